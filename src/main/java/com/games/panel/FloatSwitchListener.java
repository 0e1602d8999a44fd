/*
 * Mirrors the floating-view switch into the host fragment's shared SettingBean and saves that bean
 * through ObjectCache on each toggle, including toggles made in code.
 */
package com.games.panel;

import android.widget.CompoundButton;

import com.games.net.ObjectCache;

/**
 * 浮标开关
 **/
class FloatSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingFragment host;

    FloatSwitchListener(SettingFragment host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        host.setting.setFloatView(isChecked);
        ObjectCache.saveObject(host.activity, host.setting);
    }
}
