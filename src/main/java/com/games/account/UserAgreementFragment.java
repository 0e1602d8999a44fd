/*
 * Shows the user agreement page in a HunkWebView under a titled menu bar. The page starts loading
 * from SdkConfig.userAgreementUrl as soon as the view is built.
 */
package com.games.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.games.fragment.BaseFragment;
import com.games.net.ResourceUtil;
import com.games.net.SdkConfig;
import com.games.view.HunkWebView;

public class UserAgreementFragment extends BaseFragment {

    HunkWebView webView;

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fgmt_user_agreement"), container, false);
        setupMenuWithTitle(v, "用户协议");

        webView = v.findViewById(ResourceUtil.getIdId(activity, "webview"));
        webView.loadUrl(SdkConfig.userAgreementUrl);

        // The fragment handles touches on the root view, as the other screens in this package do.
        v.setOnTouchListener(this);

        return v;
    }

}
