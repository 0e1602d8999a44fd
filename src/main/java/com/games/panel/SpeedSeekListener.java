/*
 * Forwards every slider change, whether from the user or from code, to SoUtils.setVelocity and
 * keeps it in the static SdkConfig.speedLevel, which SettingFragment reads back when it rebuilds
 * the slider.
 */
package com.games.panel;

import android.widget.SeekBar;

import com.daliplay.assist.SoUtils;
import com.games.net.SdkConfig;

/**
 * 游戏加速拖动条
 **/

class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SettingFragment host;

    SpeedSeekListener(SettingFragment host) {
        this.host = host;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        SoUtils.setVelocity(progress);
        SdkConfig.speedLevel = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
