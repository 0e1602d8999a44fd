/*
 * Shows a page in a HunkWebView, with a title bar when a title is given. The url and title come
 * from the extra bundle; when its approve flag is set, the cached user's game id, user id and
 * token are appended as path segments. Saved state carries url and title across recreation. Back
 * first walks the page history, and onDestroy detaches and destroys the web view.
 */
package com.games.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.games.GameSDKManager;
import com.games.fragment.BaseFragment;
import com.games.bean.UserBean;
import com.games.net.Logger;
import com.games.net.ObjectCache;
import com.games.net.ResourceUtil;
import com.games.view.HunkWebView;

public class WebViewFragment extends BaseFragment {

	HunkWebView webView;
	String url = null;
	String title = null;
	UserBean user;
	RelativeLayout rootLayout;
	/**
	 * Filled as game id, uid, token. For example, 7, 42 and abc append
	 * "/gameid/7/uid/42/token/abc" to the page url.
	 */
	String urlFormat = "/gameid/%s/uid/%s/token/%s";

	@Override
	public boolean onBackPressed() {
		// Returns true only when the web view stepped back in its own history.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			return false;
		}
		return true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Restored values hold only when there is no extra bundle, because onCreateView overwrites
		// both from it.
		if (savedInstanceState != null) {
			url = savedInstanceState.getString("url", null);
			title = savedInstanceState.getString("title", null);
		}
		Logger.log("onCreate onCreate onCreate");
		// Loaded before onCreateView, which reads its uid and token for approve pages.
		user = ObjectCache.getObject(getActivity(), UserBean.class);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		Logger.log(this.getClass().getSimpleName() + "::onCreateView");
		View view = inflater.inflate(
				ResourceUtil.getLayoutId(getActivity(), "fgmt_webview"),
				container, false);
		if (getExtraBundle() != null) {
			title = getExtraBundle().getString("title");
			url = getExtraBundle().getString("url");
			// The suffix is added only to a non-empty url.
			if (url != null && !url.isEmpty()) {
				if (getExtraBundle().getBoolean("approve")) {
					// appends the game id, user id and login token to the page url
					url += String.format(urlFormat, GameSDKManager.getGameid(), user.getUid(), user.getToken());
				}
			}
		}
		
		webView = (HunkWebView) view.findViewById(ResourceUtil.getIdId(activity,
				"webview"));

		Logger.log("Title : " + title);
		if (url != null) {
			webView.loadUrl(url);
		}
		
		if (title != null && !title.isEmpty()) {
			setupMenuWithTitle(view, title);
			webView.setTitleView((TextView) view
					.findViewById(ResourceUtil.getIdId(getActivity(),
							"menu_title")));
		} else {
			removeActionBar(view);
		}
		
		view.setOnTouchListener(this);
		rootLayout = (RelativeLayout) view;
		return view;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outBundle) {
		outBundle.putString("url", url);
		outBundle.putString("title", title);
		super.onSaveInstanceState(outBundle);
	}
	
	@Override
	public void onDestroy() {
		try {
			// If the view was never created, these fields are null and the resulting exception is
			// caught and printed before super.onDestroy runs.
			rootLayout.removeView(webView);
			webView.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Logger.log("onResume");
		// The page reloads on every resume, so returning to this fragment shows a fresh load.
		webView.loadUrl(url);
	}
}
