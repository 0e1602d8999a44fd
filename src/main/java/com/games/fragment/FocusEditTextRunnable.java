/*
 * Moves input focus to one EditText and makes the previously tracked one non-focusable, so only
 * one field takes focus through this path.
 */
package com.games.fragment;

import android.widget.EditText;

class FocusEditTextRunnable implements Runnable{
    final BaseFragment fragment;
    final EditText editText;

    FocusEditTextRunnable(BaseFragment fragment, EditText text){
        this.fragment = fragment;
        this.editText = text;
    }

    @Override
    public void run() {
        // Does nothing when the target is already the tracked field; fragment.focusedEditText is
        // updated only after the new field has requested focus.
        if(fragment.focusedEditText != editText){

            if(fragment.focusedEditText != null){
                fragment.focusedEditText.setFocusable(false);
                fragment.focusedEditText.setFocusableInTouchMode(false);
                fragment.focusedEditText.clearFocus();
            }
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            fragment.focusedEditText = editText;
        }
    }
}
