/*
 * Shows the personal center: avatar and gender icon, nickname, bound mobile, QQ and WeChat, plus
 * rows for upgrading, changing the password, clearing the default account and listing orders. The
 * user is read from ObjectCache once in onCreate. refreshView rebuilds every row from that object
 * and binds clicks again on each onResume. onClick routes taps by view id or by stored view
 * reference, either to other fragments or to clearing usid in the cached SettingBean.
 */
package com.games.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.games.bean.SettingBean;
import com.games.bean.UserBean;
import com.games.fragment.BaseFragment;
import com.games.order.ui.OrderListFragment;
import com.games.panel.SmallListFragment;
import com.games.net.CommonUtils;
import com.games.net.Logger;
import com.games.net.ObjectCache;
import com.games.net.ResourceUtil;

public class UserCenterFragment extends BaseFragment {

    UserBean user;
    ImageView photoView;
    ImageView sexView;
    SettingBean setting;
    View rootView;
    View cleanSmallView;
    View orderListView;

    @Override
    public void onCreate(Bundle bundle) {
        // Read once per fragment instance. refreshView uses only this field and does not ask
        // ObjectCache for the user again on resume.
        user = ObjectCache.getObject(activity, UserBean.class);
        super.onCreate(bundle);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field because refreshView, which runs later from onResume, looks up all rows
        // through it.
        this.rootView = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fgmt_user_center"), container, false);
        setupMenuWithTitle(rootView, "个人中心");
        this.bindClickListenersByIds(rootView, new int[]{
                ResourceUtil.getIdId(activity, "small_list")
        });
        rootView.setOnTouchListener(this);

        return rootView;
    }

    @Override
    public void onResume() {
        // Runs on every resume, so coming back from a screen opened here redraws the rows and
        // reapplies their click bindings.
        refreshView();
        super.onResume();
    }

    void refreshView() {
        Logger.log("initView");

        photoView = rootView.findViewById(ResourceUtil.getIdId(activity, "photo"));
        sexView = rootView.findViewById(ResourceUtil.getIdId(activity, "sex"));
        // Gender 0 hides the sex icon while keeping its space, and 1 or 2 choose a matching avatar
        // and icon. Any other value leaves both views as they were.
        if (user.getGender() == 0) {
            photoView.setImageResource(ResourceUtil.getDrawableId(activity, "avatar_x"));
            sexView.setVisibility(View.INVISIBLE);
        } else if (user.getGender() == 1) {
            photoView.setImageResource(ResourceUtil.getDrawableId(activity, "avatar_x"));
            sexView.setImageResource(ResourceUtil.getDrawableId(activity, "ic_male"));
        } else if (user.getGender() == 2) {
            photoView.setImageResource(ResourceUtil.getDrawableId(activity, "avatar_y"));
            sexView.setImageResource(ResourceUtil.getDrawableId(activity, "ic_female"));
        }

        // Any of mobile, QQ or WeChat bound
        boolean boundAccount = false;
        // Only a mobile number makes the change-password row visible, while boundAccount also
        // counts QQ and WeChat.
        boolean boundMobile = false;

        TextView nickName = rootView.findViewById(ResourceUtil.getIdId(activity, "nickname"));
        if (user.getNickname() == null || user.getNickname().isEmpty()) {
            nickName.setText("未设置，点击设置");
            // Makes the label clickable only while no nickname is set. The tap reaches the
            // nickname branch of onClick.
            this.bindClickListeners(new View[]{
                    nickName,
            });
        } else {
            nickName.setText(user.getNickname());
        }

        TextView phoneText = rootView.findViewById(ResourceUtil.getIdId(activity, "phone"));
        if (user.getMobile() == null || user.getMobile().isEmpty()) {
            phoneText.setText("未绑定");
        } else {
            boundAccount = true;
            boundMobile = true;
            phoneText.setText(user.getMobile());
            phoneText.setTextColor(getActivity().getResources().getColor(ResourceUtil.getColorId(activity, "link_font")));
        }

        TextView qqText = rootView.findViewById(ResourceUtil.getIdId(activity, "qq"));
        if (user.getQq() == null || user.getQq().isEmpty()) {
            qqText.setText("未绑定");
        } else {
            boundAccount = true;
            qqText.setText("已绑定");
            qqText.setTextColor(getActivity().getResources().getColor(ResourceUtil.getColorId(activity, "link_font")));
        }

        TextView wechatText = rootView.findViewById(ResourceUtil.getIdId(activity, "wechat"));
        if (user.getWechat() == null || user.getWechat().isEmpty()) {
            wechatText.setText("未绑定");
        } else {
            boundAccount = true;
            wechatText.setText("已绑定");
            wechatText.setTextColor(getActivity().getResources().getColor(ResourceUtil.getColorId(activity, "link_font")));
        }

        TextView upgrade = rootView.findViewById(ResourceUtil.getIdId(activity, "updata_account"));
        // The upgrade row is hidden without a fastid, or when any account is bound. Example: a
        // fastid set with mobile, QQ and WeChat all empty sets the upgrade text and leaves the
        // row's visibility as it is.
        if (user.getFastid() == null || user.getFastid().isEmpty()) {
            upgrade.setVisibility(View.GONE);
        } else {
            if (boundAccount) {
                upgrade.setVisibility(View.GONE);
            } else {
                upgrade.setText("升级账户");
            }
        }

        View changePass = rootView.findViewById(ResourceUtil.getIdId(activity, "layout_password"));
        if (boundMobile) {
            changePass.setVisibility(View.VISIBLE);
        } else {
            changePass.setVisibility(View.GONE);
        }

        cleanSmallView = rootView.findViewById(ResourceUtil.getIdId(activity, "clean_small"));
        setting = ObjectCache.getObject(activity, SettingBean.class);
        // 0 is the value the clear tap writes, so that value hides the row. Any other usid shows
        // it.
        if (setting.getUsid() == 0) {
            cleanSmallView.setVisibility(View.GONE);
        } else {
            cleanSmallView.setVisibility(View.VISIBLE);
        }

        // Stored in a field because onClick matches this row by reference.
        orderListView = rootView.findViewById(ResourceUtil.getIdId(activity, "order_list"));

        // These four rows are bound on every refresh, in addition to small_list, which is bound in
        // onCreateView.
        this.bindClickListeners(new View[]{
                upgrade, changePass, cleanSmallView, orderListView
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getIdId(getActivity(), "next")) {

        } else if (v.getId() == ResourceUtil.getIdId(activity, "layout_password")) {
            openPasswordChange();
        } else if (v.getId() == ResourceUtil.getIdId(activity, "small_list")) {
            openFragmentWithAnims(SmallListFragment.class.getName(),
                    CommonUtils.getRightAnimations(activity));
        } else if (v.getId() == ResourceUtil.getIdId(activity, "nickname")) {
            Bundle bundle = new Bundle();
            // PasswordSubmitCallback opens the same edit screen without arguments, so notFirst
            // true tells that screen it was opened from here.
            bundle.putBoolean("notFirst", true);
            openFragmentWithArgsAndAnims(UserInfoEditFragment.class.getName(), bundle,
                    CommonUtils.getRightAnimations(activity));
        } else if (v == cleanSmallView) {
            // Writes usid 0, saves the settings at once, and then hides the row, matching the rule
            // in refreshView.
            setting.setUsid(0);
            ObjectCache.saveObject(activity, setting);
            cleanSmallView.setVisibility(View.GONE);
        } else if (v == orderListView) {
            openFragmentWithAnims(OrderListFragment.class.getName(),
                    CommonUtils.getRightAnimations(activity));
        }

        // Runs after every branch, including those that open another fragment.
        super.onClick(v);
    }

    /**
     * Opens PasswordFragment from com.games.password, not the registration screen of the same name
     * in this package.
     */
    void openPasswordChange() {
        openFragmentWithAnims(com.games.password.PasswordFragment.class.getName(),
                CommonUtils.getRightAnimations(activity));
    }

}
