/*
 * WebView set up for the SDK's web pages. Every constructor runs the same setup, which enables
 * JavaScript and DOM storage, turns off caching, appends app version info to the user agent, and
 * wires in the client, chrome client, long-press blocker and a JavaScript bridge named wjz. The
 * host activity and optional title view kept here are read by those helpers.
 */
package com.games.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.games.act.BaseActivity;
import com.games.net.AppUtils;

public class HunkWebView extends WebView{
    Activity act;
    TextView titleView;

    public HunkWebView(Context context) {
        super(context);
        initView();
    }

    public HunkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HunkWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void init(Activity act){
        this.act = act;
    }


    private void initView() {
        // The cast requires the view's context to be a BaseActivity; any other context throws
        // ClassCastException during construction.
        init((BaseActivity)getContext());
        WebSettings webViewSettings = getSettings();
        webViewSettings.setJavaScriptEnabled(true);// 启用JS
        webViewSettings.setDomStorageEnabled(true);// 启用本地存储
        webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setUserAgent(webViewSettings);
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        setBackgroundColor(0xff515151);// 默认空白页颜色

        setWebViewClient(new HunkWebViewClient(this));
        setWebChromeClient(new HunkChromeClient(this));
        addJavascriptInterface(new JavaScriptInertFace(this), "wjz");
        setOnLongClickListener(new WebLongClickListener(this));

    }

    void setUserAgent(WebSettings webViewSettings){
        String oldUA = webViewSettings.getUserAgentString();
        // Example: versionName 1.2 and versionCode 5 append (games.example android versionName:1.2
        // versionCode:5) directly after the old string, with no space between.
        String newUA = oldUA + String.format("(games.example android versionName:%s versionCode:%d)", AppUtils.getVersionName(getContext()), AppUtils.getVersionCode(getContext()));
        webViewSettings.setUserAgentString(newUA);
    }

    public void setTitleView(TextView titleView){
        this.titleView = titleView;
    }

}
