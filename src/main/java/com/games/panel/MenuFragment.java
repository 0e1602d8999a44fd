/*
 * Builds a tabbed menu of six clickable tabs over a ViewPager whose six pages are five web views
 * and a settings page, kept in the same index order. selectMenu is the single path that changes
 * tabs: it highlights one tab, turns the pager and records the index, which onSaveInstanceState
 * stores under "selectMenu" and onCreate reads back. Flags on GameSDKManager.appBean hide
 * individual tabs and pick the default tab. Back presses go to the page on screen, and the header
 * buttons open the user center or finish the activity.
 */
package com.games.panel;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.games.GameSDKManager;
import com.games.adapter.FragmentTabAdapter;
import com.games.account.UserCenterFragment;
import com.games.account.WebViewFragment;
import com.games.bean.UserBean;
import com.games.fragment.BaseFragment;
import com.games.net.CommonUtils;
import com.games.net.Logger;
import com.games.net.ObjectCache;
import com.games.net.ResourceUtil;
import com.games.net.SdkConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动菜单.
 **/

public class MenuFragment extends BaseFragment {
    UserBean user;
    /**
     * Index into both menuItems and the pager's pages, so it must stay within 0 to 5; 4 is used
     * when nothing else sets it.
     */
    int selectedMenu = 4;
    /**
     * Handed to the adapter; its order must match menuItems, since a tab index is used directly as
     * a page index.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    FragmentTabAdapter pagerAdapter;
    ViewPager viewPager;
    RelativeLayout[] menuItems = new RelativeLayout[6];

    @Override
    public boolean onBackPressed() {
        // Delegates to whichever page is showing, so on the settings page at index 5 this returns
        // false.
        return fragments.get(viewPager.getCurrentItem()).onBackPressed();    //取到当前页面，以检测是否满足
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restored before the base onCreate; onCreateView keeps this value only when it also
        // receives a saved state.
        if (savedInstanceState != null) {
            selectedMenu = savedInstanceState.getInt("selectMenu", 4);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.log(getClass().getSimpleName() + "::onCreateView");
        View root = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fgmt_slide_menu"), container, false);
        user = ObjectCache.getObject(activity, UserBean.class);
        viewPager = (ViewPager) root.findViewById(ResourceUtil.getIdId(activity, "viewpager"));

        menuItems[0] = (RelativeLayout) root.findViewById(ResourceUtil.getIdId(activity, "menu0"));
        menuItems[1] = (RelativeLayout) root.findViewById(ResourceUtil.getIdId(activity, "menu1"));
        menuItems[2] = (RelativeLayout) root.findViewById(ResourceUtil.getIdId(activity, "menu2"));
        menuItems[3] = (RelativeLayout) root.findViewById(ResourceUtil.getIdId(activity, "menu3"));
        menuItems[4] = (RelativeLayout) root.findViewById(ResourceUtil.getIdId(activity, "menu4"));
        menuItems[5] = (RelativeLayout) root.findViewById(ResourceUtil.getIdId(activity, "menu5"));
        // The pages and adapter are only built once, so a recreated view's pager reuses them.
        if (pagerAdapter == null) {
            // Pages are added in tab order: indexes 0 to 4 are web pages for the SdkConfig URLs,
            // and index 5 is settings.
            fragments.add(createWebFragment(SdkConfig.userUrl, "账户"));
            fragments.add(createWebFragment(SdkConfig.newsUrl, "活动"));
            fragments.add(createWebFragment(SdkConfig.openUrl, "开服"));
            fragments.add(createWebFragment(SdkConfig.giftUrl, "礼包"));
            fragments.add(createWebFragment(SdkConfig.moneyUrl, "赚钱"));
            fragments.add(new SettingFragment());
            pagerAdapter = new FragmentTabAdapter(activity.getSupportFragmentManager(), fragments);
        }
        viewPager.setAdapter(pagerAdapter);
        // selectMenu sets the page; restoring the pager's own state would run the adapter's
        // fragment transaction inside the one that rebuilds this view.
        viewPager.setSaveEnabled(false);
        // Hiding a tab removes only its button; its page stays in the adapter and can still be
        // reached through selectMenu, for example as the default menu.
        if (!GameSDKManager.appBean.isMenuAccount()) {
            menuItems[0].setVisibility(View.GONE);
        }
        if (!GameSDKManager.appBean.isMenuNews()) {
            menuItems[1].setVisibility(View.GONE);
        }
        if (!GameSDKManager.appBean.isMenuServer()) {
            menuItems[2].setVisibility(View.GONE);
        }
        if (!GameSDKManager.appBean.isMenuGift()) {
            menuItems[3].setVisibility(View.GONE);
        }
        if (!GameSDKManager.appBean.isMenuApp()) {
            menuItems[4].setVisibility(View.GONE);
        }
        if (!GameSDKManager.appBean.isMenuSetting()) {
            menuItems[5].setVisibility(View.GONE);
        }
        // A tab restored from saved state stays; otherwise the app's default menu opens.
        if (savedInstanceState == null) {
            // getDefaultMenu must return 0 to 5, since selectMenu indexes the six-element array
            // with it.
            selectedMenu = GameSDKManager.appBean.getDefaultMenu();
        }
        bindClickListeners(new View[]{
                menuItems[0], menuItems[1], menuItems[2], menuItems[3], menuItems[4], menuItems[5],
        });
        bindClickListenersByIds(root, new int[]{
                ResourceUtil.getIdId(activity, "user"), ResourceUtil.getIdId(activity, "inbox"), ResourceUtil.getIdId(activity, "outbox")
        });
        selectMenu(selectedMenu);
        hideKeyboardDelayed(root);
        root.setOnTouchListener(this);
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.log("selectMenu " + selectedMenu);
        // The key must match the one read in onCreate.
        outState.putInt("selectMenu", selectedMenu);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view) {
        Logger.log("onClick " + view.getId() + "  " + ResourceUtil.getIdId(activity, "outbox"));
        // Tabs are matched by view identity against menuItems; header buttons are matched by
        // resource ids looked up by name.
        if (view == menuItems[0]) {
            selectMenu(0);
        } else if (view == menuItems[1]) {
            selectMenu(1);
        } else if (view == menuItems[2]) {
            selectMenu(2);
        } else if (view == menuItems[3]) {
            selectMenu(3);
        } else if (view == menuItems[4]) {
            selectMenu(4);
        } else if (view == menuItems[5]) {
            selectMenu(5);
        } else if (view.getId() == ResourceUtil.getIdId(activity, "user")) {
            openFragmentWithAnims(UserCenterFragment.class.getName(), CommonUtils.getBottomAnimations(activity));
        } else if (view.getId() == ResourceUtil.getIdId(activity, "inbox")) {
        } else if (view.getId() == ResourceUtil.getIdId(activity, "outbox")) {
            // The close button finishes the activity, as LoadingFragment's button does.
            activity.finish();
        }
        super.onClick(view);
    }

    /**
     * Requires 0 <= selected <= 5, since a larger index throws ArrayIndexOutOfBoundsException
     * before the pager moves. For selected = 2, all six tabs turn transparent, tab 2 gets
     * focus_color, the pager shows page 2, and 2 is stored for the next save.
     */
    void selectMenu(int selected) {
        int color = activity.getResources().getColor(ResourceUtil.getColorId(activity, "focus_color"));
        int trans = activity.getResources().getColor(ResourceUtil.getColorId(activity, "transparent"));
        // Clearing every tab first leaves exactly one highlighted, whichever tab was lit before.
        menuItems[0].setBackgroundColor(trans);
        menuItems[1].setBackgroundColor(trans);
        menuItems[2].setBackgroundColor(trans);
        menuItems[3].setBackgroundColor(trans);
        menuItems[4].setBackgroundColor(trans);
        menuItems[5].setBackgroundColor(trans);
        menuItems[selected].setBackgroundColor(color);
        viewPager.setCurrentItem(selected);
        selectedMenu = selected;
    }

    /**
     * Builds one web page by putting title, url and approve=true into a Bundle passed through
     * setExtraBundle.
     */
    WebViewFragment createWebFragment(String url, String title) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putBoolean("approve", true);
        args.putString("url", url);
        fragment.setExtraBundle(args);
        return fragment;
    }
}
