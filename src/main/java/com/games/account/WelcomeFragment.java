/*
 * Hosts the main tabbed panel: five menu buttons over a ViewPager of five WebViewFragment pages,
 * each opened with the approve flag so the cached user's ids are added to its url.
 * GameSDKManager.appBean decides which menu buttons show and which tab opens first. selectedMenu
 * is the one selected index; it is saved across recreation and applied through selectMenu, which
 * keeps the highlight and the pager in step. The remaining buttons close the activity, open
 * UserCenterFragment with bottom animations, or finish the activity.
 */
package com.games.account;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.games.GameSDKManager;
import com.games.adapter.FragmentTabAdapter;
import com.games.fragment.BaseFragment;
import com.games.bean.UserBean;
import com.games.net.CommonUtils;
import com.games.net.Logger;
import com.games.net.ObjectCache;
import com.games.net.ResourceUtil;
import com.games.net.SdkConfig;

import java.util.ArrayList;
import java.util.List;

public class WelcomeFragment extends BaseFragment {

	UserBean user;
	/**
	 * One menu view for each of the five pages created below; selectMenu indexes the same positions
	 * in both.
	 */
	LinearLayout[] menuViews = new LinearLayout[5];
	ViewPager viewPager;
	FragmentTabAdapter pagerAdapter;
	/**
	 * Pages in menu order, so position 0 is the account page and position 4 the money page,
	 * matching menuViews.
	 */
	List<BaseFragment> fragments = new ArrayList<BaseFragment>();

	int selectedMenu = 0;

	@Override
	public boolean onBackPressed() {
		// Back first closes the activity through closeActivity.
		closeActivity();
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Restored here; onCreateView keeps it instead of the app's default menu.
			selectedMenu = savedInstanceState.getInt("selectMenu", 0);
		}
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.log(this.getClass().getSimpleName() + "::onCreateView");
		View view = inflater.inflate(
				ResourceUtil.getLayoutId(getActivity(), "fgmt_welcome"),
				container, false);
		user = ObjectCache.getObject(activity, UserBean.class);
		viewPager = (ViewPager) view
				.findViewById(ResourceUtil.getIdId(activity, "viewpager"));
		menuViews[0] = (LinearLayout) view.findViewById(ResourceUtil.getIdId(
				activity, "menu1"));
		menuViews[1] = (LinearLayout) view.findViewById(ResourceUtil.getIdId(
				activity, "menu2"));
		menuViews[2] = (LinearLayout) view.findViewById(ResourceUtil.getIdId(
				activity, "menu3"));
		menuViews[3] = (LinearLayout) view.findViewById(ResourceUtil.getIdId(
				activity, "menu4"));
		menuViews[4] = (LinearLayout) view.findViewById(ResourceUtil.getIdId(
				activity, "menu5"));

		// 不同的标签页选择
		if (!GameSDKManager.appBean.isMenuAccount()) {
			// Hiding a menu only removes its button. Its page stays in the pager at the same
			// position, so indices still match menuViews.
			menuViews[0].setVisibility(View.GONE);
		}
		if (!GameSDKManager.appBean.isMenuNews()) {
			menuViews[1].setVisibility(View.GONE);
		}
		if (!GameSDKManager.appBean.isMenuServer()) {
			menuViews[2].setVisibility(View.GONE);
		}
		if (!GameSDKManager.appBean.isMenuGift()) {
			menuViews[3].setVisibility(View.GONE);
		}
		if (!GameSDKManager.appBean.isMenuApp()) {
			menuViews[4].setVisibility(View.GONE);
		}
		// A tab restored from saved state stays; otherwise the app's default menu opens.
		if (savedInstanceState == null) {
			// The default menu must be 0 to 4, since selectMenu indexes menuViews directly. For
			// example, 2 highlights the third button and opens the openUrl page.
			selectedMenu = GameSDKManager.appBean.getDefaultMenu();
		}
		
		// The pages and adapter are only built once, so a recreated view's pager reuses them.
		if (pagerAdapter == null) {
			// 设置默认的标签页
			fragments.add(createWebPage(SdkConfig.userUrl, "账户"));
			fragments.add(createWebPage(SdkConfig.newsUrl, "活动"));
			fragments.add(createWebPage(SdkConfig.openUrl, "开服"));
			fragments.add(createWebPage(SdkConfig.giftUrl, "礼包"));
			fragments.add(createWebPage(SdkConfig.moneyUrl, "赚钱"));
			// The adapter works through the activity's support fragment manager and holds the page
			// list built above.
			pagerAdapter = new FragmentTabAdapter (activity.getSupportFragmentManager(), fragments);
		}
		viewPager.setAdapter(pagerAdapter);
		// selectMenu sets the page; restoring the pager's own state would run the adapter's
		// fragment transaction inside the one that rebuilds this view.
		viewPager.setSaveEnabled(false);

		bindClickListeners(new View[] { menuViews[0], menuViews[1], menuViews[2], menuViews[3], menuViews[4] });
		int[] ids = { ResourceUtil.getIdId(activity, "close"),
				ResourceUtil.getIdId(activity, "user"),
				ResourceUtil.getIdId(activity, "inbox"),
				ResourceUtil.getIdId(activity, "outbox") };
		bindClickListenersByIds(view, ids);
		// Called after the adapter is set so setCurrentItem has pages to move to.
		selectMenu(selectedMenu);
		
		hideKeyboardDelayed(view);
		view.setOnTouchListener(this);
		return view;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outBundle) {
		outBundle.putInt("selectMenu", selectedMenu);
		super.onSaveInstanceState(outBundle);
	}

	@Override
	public void onClick(View v) {
		if (v == menuViews[0]) {
			selectMenu(0);
		} else if (v == menuViews[1]) {
			selectMenu(1);
		} else if (v == menuViews[2]) {
			selectMenu(2);
		} else if (v == menuViews[3]) {
			selectMenu(3);
		} else if (v == menuViews[4]) {
			selectMenu(4);
		} else if (v.getId() == ResourceUtil.getIdId(activity, "close")) {
			closeActivity();
		} else if (v.getId() == ResourceUtil.getIdId(activity, "user")) {
			openFragmentWithAnims(UserCenterFragment.class.getName(),
					CommonUtils.getBottomAnimations(activity));
		} else if (v.getId() != ResourceUtil.getIdId(activity, "inbox")
				&& v.getId() == ResourceUtil.getIdId(activity, "outbox")) {
			activity.finish();
		} 
		super.onClick(v);
	}

	/**
	 * Clears the background of all five menu views, highlights the chosen one and moves the pager;
	 * index must be 0 to 4.
	 */
	void selectMenu(int index) {
		int color = activity.getResources().getColor(
				ResourceUtil.getColorId(activity, "focus_color"));
		int trans = activity.getResources().getColor(
				ResourceUtil.getColorId(activity, "transparent"));
		menuViews[0].setBackgroundColor(trans);
		menuViews[1].setBackgroundColor(trans);
		menuViews[2].setBackgroundColor(trans);
		menuViews[3].setBackgroundColor(trans);
		menuViews[4].setBackgroundColor(trans);
		// An index outside 0 to 4 throws here, before the pager moves or selectedMenu changes.
		menuViews[index].setBackgroundColor(color);

		viewPager.setCurrentItem(index);
		// Updated last, so onSaveInstanceState records the tab that is highlighted and shown.
		selectedMenu = index;
	}

	/**
	 * Builds a page fragment with its title, its url and approve set to true. Each page's
	 * onCreateView therefore appends the game id, uid and token to the url, for example
	 * SdkConfig.giftUrl followed by "/gameid/7/uid/42/token/abc".
	 */
	WebViewFragment createWebPage(String url, String title) {
		WebViewFragment fragment = new WebViewFragment();
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putBoolean("approve", true);
		bundle.putString("url", url);
		fragment.setExtraBundle(bundle);
		return fragment;
	}
}
