/*
 * Logs in from a QR code image picked on the device. The next button opens an image picker, and
 * onActivityResult decodes the chosen image into JSON that must hold fastid and password.
 * submitQrLogin then caches those as a new UserBean and posts them to the login endpoint, and
 * QrLoginCallback finishes the login from the cached bean. The wechat_help button opens a
 * WebViewFragment with the help URL.
 */
package com.games.account;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.games.GameSDKManager;
import com.games.bean.UserBean;
import com.games.fragment.BaseFragment;
import com.games.floatwindow.QrCodeUtil;
import com.games.net.HttpUtil;
import com.games.net.Logger;
import com.games.net.ObjectCache;
import com.games.net.ResourceUtil;
import com.games.net.SdkConfig;

import org.json.JSONObject;

/**
 * 读取二维码登陆
 */
public class ReadDemoAccountFragment extends BaseFragment {
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int resourceId = ResourceUtil.getLayoutId(getActivity(), "fgmt_fast_register");
        View pview = inflater.inflate(resourceId, container, false);
        setupMenuWithTitle(pview, "登录二维码");
        bindClickListenersByIds(pview, new int[]{
                ResourceUtil.getIdId(activity, "next"),
                ResourceUtil.getIdId(activity, "wechat_help")});
        pview.setOnTouchListener(this);
        hideKeyboardDelayed(pview);
        return pview;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        // 2837 is the request code passed to startActivityForResult in pickQrImage; results
        // carrying any other code, or no data because the picker was cancelled, are ignored here.
        if (requestCode == 2837 && data != null) {
            try {
                // the QR code holds Base64-encoded JSON with the account credentials
                String qrText = QrCodeUtil.decodeFromUri(getActivity(), data.getData());
                // The decoded QR text is read as Base64, and the bytes are then read as UTF-8
                // JSON. A bad Base64 string or invalid JSON throws and lands in the catch below,
                // which shows the same toast as a missing field.
                String json = new String(Base64.decode(qrText.getBytes(), Base64.DEFAULT), "UTF-8");
                JSONObject jobj = new JSONObject(json);
                // Both keys must be present, because submitQrLogin reads them with getString,
                // which throws on a missing key.
                if (jobj.has("fastid") && jobj.has("password")) {
                    submitQrLogin(jobj);
                } else {
                    Toast.makeText(getActivity(), "未能解析到二维码中的数据，请重新选择图片", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "未能解析到二维码中的数据，请重新选择图片", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getIdId(activity, "next")) {
            pickQrImage();
        } else if (v.getId() == ResourceUtil.getIdId(activity, "wechat_help")) {
            Bundle bundle = new Bundle();
            bundle.putString("url", SdkConfig.wechatHelpUrl);
            bundle.putString("title", "帮助");
            openFragmentWithArgs(WebViewFragment.class.getName(), bundle);
        }
        // super.onClick runs after the local handling, for both buttons and for any other clicked
        // view.
        super.onClick(v);
    }

    void pickQrImage() {
        // This uses the same debounce as the other login screens: lastClickTime is updated whether
        // or not the picker opened.
        if (System.currentTimeMillis() - lastClickTime > clickInterval) {
            Intent intent = new Intent();
// 设置文件类型
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);

            // Starting an intent that no activity can handle would throw
            // ActivityNotFoundException, so the picker is only launched when queryIntentActivities
            // finds at least one match.
            if (getActivity().getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                startActivityForResult(intent, 2837);

            } else {
                Toast.makeText(activity, "系统内未找到图片选择应用。", Toast.LENGTH_LONG).show();
            }
        }
        lastClickTime = System.currentTimeMillis();
    }

    void submitQrLogin(JSONObject jobj) {
        try {
            // The new bean replaces the cached UserBean before the request is sent, because
            // QrLoginCallback reads it back from ObjectCache when the response arrives.
            final UserBean user = new UserBean();
            user.setFastid(jobj.getString("fastid"));
            user.setPassword(jobj.getString("password"));
            ObjectCache.saveObject(getActivity(), user);
            // jobj is reused as the request body. type is added, fastid and password are written
            // back unchanged, and any other keys decoded from the QR are sent to the server as
            // well.
            jobj.put("type", "fastid");
            jobj.put("fastid", user.getFastid());
            jobj.put("password", user.getPassword());

            jobj.put("imeil", GameSDKManager.getImeil());
            jobj.put("deviceinfo", GameSDKManager.getDeviceinfo());
            jobj.put("os", GameSDKManager.getOs());

            HttpUtil.postJsonData(SdkConfig.loginUrl, jobj, new QrLoginCallback(this));

        } catch (Exception e) {
            // An exception from getString or put is only printed here: no request is sent and no
            // toast is shown.
            e.printStackTrace();
        }
    }
}
