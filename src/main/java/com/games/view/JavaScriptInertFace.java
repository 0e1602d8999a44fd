/*
 * JavaScript bridge exposed to pages as wjz. Its methods are called off the UI thread, so title,
 * reload and back changes are posted to the main thread. QQ and WeChat payments launch a view
 * intent, Alipay payment runs on a pool thread, and the other calls use the host activity for
 * clipboard, toasts, app launch, uninstall, version lookup and network state.
 */
package com.games.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.games.net.AppUtils;
import com.games.net.HttpUtil;
import com.games.net.ThreadPoolHelper;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

/**
 * js代理
 */
class JavaScriptInertFace {

    final HunkWebView webView;

    JavaScriptInertFace(HunkWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void finish() {
        this.webView.act.finish();
    }

    @JavascriptInterface
    public void setTitle(String title) {
        // TitleRunnable is posted so that the title change happens on the UI thread.
        this.webView.act.runOnUiThread(new TitleRunnable(this, title));
    }

    @JavascriptInterface
    public void refreshPage() {
        this.webView.act.runOnUiThread(new ReloadRunnable(this));
    }

    @JavascriptInterface
    public void actionCopy(String text) {
        ClipboardManager clip = (ClipboardManager) this.webView.act.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("text", text);
        clip.setPrimaryClip(mClipData);
    }

    @JavascriptInterface
    public void PayQQ(String arguments) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(arguments));
        // Only activities in the default category count; an empty list means no installed app
        // accepts this URL, and the user gets an install hint instead.
        List<ResolveInfo> activities = this.webView.act.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (activities.size() > 0) {//可以找到能处理该Intent的acticity
            this.webView.act.startActivity(intent);
        }else {//找不到有acticity来处理该Intent
            Toast.makeText(this.webView.act, "请先安装QQ", Toast.LENGTH_LONG).show();
        }
    }

    @JavascriptInterface
    public void PayWechat(String arguments) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(arguments));

        // Same check as PayQQ, but with a WeChat install hint when nothing matches.
        List<ResolveInfo> activities = this.webView.act.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (activities.size() > 0) {//可以找到能处理该Intent的acticity
            this.webView.act.startActivity(intent);
        }else {//找不到有acticity来处理该Intent
            Toast.makeText(this.webView.act, "请先安装微信", Toast.LENGTH_LONG).show();
        }
    }


    @JavascriptInterface
    public void PayAlipay(final String arguments) {
        // Runs on the shared thread pool, and its result is only logged; nothing is returned to
        // the page.
        ThreadPoolHelper.getInstance().execute(new PayAlipayTask(this, arguments));
    }

    /**
     * 根据包名打开应用程序
     */
    @JavascriptInterface
    public boolean openApp(String packagename) {
        //跳转到系统的设置
        if (packagename.equals("packgeName")) {
            // The literal packgeName works as a sentinel that opens system settings instead of
            // launching a package.
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            this.webView.act.startActivity(intent);
            return true;
        }
        Intent resolveIntent = this.webView.act.getPackageManager().getLaunchIntentForPackage(packagename);
        // getLaunchIntentForPackage gives null when the package is absent or has no launcher
        // activity, so false tells the page nothing opened.
        if (resolveIntent == null) {
            return false;
        }
        this.webView.act.startActivity(resolveIntent);
        return true;
    }
    /**
     * 根据包名删除应用程序
     */
    @JavascriptInterface
    public boolean removeApp(String packagename) {
        if (packagename.equals("packgeName")) {
            // The same sentinel here asks to uninstall the settings package.
            Uri packageURI = Uri.parse("package:com.android.settings");
            Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
            this.webView.act.startActivity(intent);
            return true;
        }

        // Uninstall is only requested for installed packages; true means the dialog was started,
        // not that removal finished.
        if (AppUtils.isAppInstalled(this.webView.act, packagename)) {
            Uri packageURI = Uri.parse("package:" + packagename);
            Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
            this.webView.act.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }



    @JavascriptInterface
    public void Toast(String msg) {
        Toast.makeText(this.webView.act, msg, Toast.LENGTH_LONG).show();
    }

    /**
     *
     * @param packagenames 多个包名
     * @return 返回版本号
     */
    @JavascriptInterface
    public String checkVersion(String[] packagenames) {
        // Results keep the input order: index i holds the version code of packagenames[i], so two
        // names give a two-element JSON array string.
        final int CNT = packagenames.length;
        JSONArray versionArr = new JSONArray();
        for (int i = 0; i < CNT; ++i) {
            try {
                versionArr.put(i, AppUtils.getVersionCodeForPackage(this.webView.getContext(), packagenames[i]));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return versionArr.toString();
    }

    /**
     * 回调
     * 切换至上一活动
     */
    @JavascriptInterface
    public void callBack() {
        // A Handler on the main looper makes CallbackRunnable's UI work run on the main thread.
        final Handler handler = new Handler(this.webView.act.getMainLooper());
        handler.post(new CallbackRunnable(this));
    }

    /**
     * 返回网络状态
     *
     * @return 200 网络正常 201 网络异常
     */
    @JavascriptInterface
    public int getNetState() {
        // Only two codes are possible: 200 when a network is available, otherwise 201.
        if (HttpUtil.isNetworkAvailable(this.webView.getContext())) {
            return 200;
        }
        return 201;
    }

}
