/*
 * Shows the settings page: a speed slider shown only when appBean allows game speed, a
 * floating-view switch, and a clean button for a stored usid. The SettingBean is reloaded from
 * ObjectCache on each view creation and shared with FloatSwitchListener, so both save the same
 * object.
 */
package com.games.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Switch;

import com.games.GameSDKManager;
import com.games.bean.SettingBean;
import com.games.fragment.BaseFragment;
import com.games.net.ObjectCache;
import com.games.net.ResourceUtil;
import com.games.net.SdkConfig;

/**
 * 设置菜单
 **/
public class SettingFragment extends BaseFragment {
    SettingBean setting;
    SeekBar speedBar;
    Button cleanButton;
    Switch floatSwitch;

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fgmt_setting"), container, false);
        setting = ObjectCache.getObject(activity, SettingBean.class);

        cleanButton = (Button) root.findViewById(ResourceUtil.getIdId(activity, "clean_small"));
        floatSwitch = (Switch) root.findViewById(ResourceUtil.getIdId(activity, "switch_float"));
        View speedLayout = root.findViewById(ResourceUtil.getIdId(activity, "speed_layout"));
        if (GameSDKManager.appBean.isGameSpeed()) {
            speedLayout.setVisibility(View.VISIBLE);
        } else {
            speedLayout.setVisibility(View.GONE);
        }
        speedBar =(SeekBar) root.findViewById(ResourceUtil.getIdId(activity, "seekbar"));
        // Progress is set before the listener is attached, so restoring SdkConfig.speedLevel does
        // not call SoUtils.setVelocity again.
        speedBar.setProgress(SdkConfig.speedLevel);
        speedBar.setOnSeekBarChangeListener(new SpeedSeekListener(this));
        floatSwitch.setOnCheckedChangeListener(new FloatSwitchListener(this));
        // The listener is already attached here, so if the stored value differs from the switch's
        // current state, the listener fires and saves that same value back.
        floatSwitch.setChecked(setting.isFloatView());
        // A usid of 0 means there is nothing to clean, so the button stays hidden and gets no
        // click listener.
        if (setting.getUsid() == 0) {
            cleanButton.setVisibility(View.GONE);
        } else {
            bindClickListeners(new View[]{cleanButton});
        }
        root.setOnTouchListener(this);
        return root;
    }

    @Override
    public void onClick(View view) {
        if (view == cleanButton) {
            setting.setUsid(0);
            ObjectCache.saveObject(activity, setting);
            cleanButton.setVisibility(View.GONE);
        }
        super.onClick(view);
    }

}
