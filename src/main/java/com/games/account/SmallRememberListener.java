/*
 * Swaps the remember checkbox text with its state. Checked explains that the default can later be
 * cleared by tapping the avatar in the floating ball, and unchecked shows the plain
 * remember-my-choice prompt.
 */
package com.games.account;

import android.widget.CompoundButton;

class SmallRememberListener implements CompoundButton.OnCheckedChangeListener {
    final SmallSelectFragment owner;

    SmallRememberListener(SmallSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            owner.rememberCheckBox.setText("悬浮球，点击头像可清除默认小号");
        } else {
            owner.rememberCheckBox.setText("记住我的选择");
        }
    }
}
