/*
 * Shows a loading message with a button that closes the host activity; showMessage and showButton
 * use views bound in onCreateView, so they may only be called after it has run.
 */
package com.games.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.games.fragment.BaseFragment;
import com.games.net.ResourceUtil;

/**
 * 加载信息显示
 **/

public class LoadingFragment extends BaseFragment {
    TextView message;
    Button button;

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fgmt_loading"), container, false);

        message = (TextView) root.findViewById(ResourceUtil.getIdId(activity, "text"));
        button = (Button) root.findViewById(ResourceUtil.getIdId(activity, "btn"));
        bindClickListeners(new View[]{button});
        root.setOnTouchListener(this);
        return root;
    }

    /**
     * Setting a message also reveals the button, which is the only control here that closes the
     * activity.
     */
    public void showMessage(String msg) {
        message.setText(msg);
        showButton();
    }

    public void showButton() {
        button.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Finishes the host activity instead of popping only this fragment.
        if (view == button) {
            activity.finish();
        }
        super.onClick(view);
    }
}
