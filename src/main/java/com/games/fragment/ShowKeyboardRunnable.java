/*
 * Forces the soft keyboard open for one EditText and is posted after a delay by
 * showKeyboardDelayed.
 */
package com.games.fragment;

import android.content.Context;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardRunnable implements Runnable{
    final BaseFragment fragment;
    final EditText editText;
    ShowKeyboardRunnable(BaseFragment fragment, EditText editText){
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public void run() {

        try {
            // The window is switched to always-visible soft input before showSoftInput is called.
            // Any failure, such as a null activity after detach, is only printed.
            fragment.getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            InputMethodManager inputManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
