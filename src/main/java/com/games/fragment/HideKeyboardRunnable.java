/*
 * Hides the soft keyboard for the fragment's window, run later from a posted message.
 */
package com.games.fragment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardRunnable implements Runnable{
    final BaseFragment fragment;
    HideKeyboardRunnable(BaseFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void run() {
        // Once the fragment has detached, getActivity is null; the resulting exception is caught
        // and printed.
        try {
            InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(fragment.getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
