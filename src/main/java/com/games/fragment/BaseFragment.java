/*
 * Base for the SDK's screens: it logs each lifecycle callback with the subclass name, consumes
 * touches, receives clicks in onClick and gives subclasses shared helpers. Navigation and loading
 * calls delegate to the host BaseActivity in activity, which onCreate sets, so these helpers
 * depend on onCreate having run. After a login, navigateAfterLogin either opens the sub-account
 * picker or posts a usid; LoginResultListener then ends the flow through leaveLoginFlow on
 * success. Keyboard and focus work is posted to a view's message queue through small Runnable
 * classes that read and update focusedEditText. lastClickTime and clickInterval support the click
 * debounce in subclasses.
 */
package com.games.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.games.act.BaseActivity;
import com.games.act.ToolsActivity;
import com.games.account.SmallSelectFragment;
import com.games.bean.AppBean;
import com.games.bean.RoleInfo;
import com.games.bean.SettingBean;
import com.games.bean.UserBean;
import com.games.net.CommonUtils;
import com.games.net.HttpUtil;
import com.games.net.Logger;
import com.games.net.ObjectCache;
import com.games.net.ResourceUtil;
import com.games.net.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFragment extends Fragment implements OnClickListener, OnTouchListener {

    /**
     * The EditText last focused by FocusEditTextRunnable; it is null until the first focusEditText
     * run completes.
     */
    EditText focusedEditText;
    /**
     * Public so that subclasses and listener classes can reach the host. It is null before
     * onCreate.
     */
    public BaseActivity activity;
    /**
     * Any bundle a caller attaches; this class only stores and returns it.
     */
    private Bundle extraBundle;

    public void setExtraBundle(Bundle ext) {
        this.extraBundle = ext;
    }

    public Bundle getExtraBundle() {
        return this.extraBundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.log(this.getClass().getSimpleName() + "::onCreate");
        super.onCreate(savedInstanceState);
        // The cast fails with ClassCastException if the host activity is not a BaseActivity.
        this.activity = (BaseActivity) this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.log(this.getClass().getSimpleName() + "::onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.log(this.getClass().getSimpleName() + "::onViewCreated");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.log(this.getClass().getSimpleName() + "::onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.log(this.getClass().getSimpleName() + "::onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The logged flag is true when data is null, not when data is present.
        Logger.log(this.getClass().getSimpleName() + "::onActivityResult::requestCode(" + requestCode + ")::resultCode(" + resultCode + ") data is " + (data == null));
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        Logger.log(this.getClass().getSimpleName() + "::onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Logger.log(this.getClass().getSimpleName() + "::onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        Logger.log(this.getClass().getSimpleName() + "::onDetach");
        super.onDetach();
    }

    @Override
    public void onPause() {
        Logger.log(this.getClass().getSimpleName() + "::onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger.log(this.getClass().getSimpleName() + "::onResume");
        super.onResume();
    }

    @Override
    public void onStart() {
        Logger.log(this.getClass().getSimpleName() + "::onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Logger.log(this.getClass().getSimpleName() + "::onStop");
        super.onStop();
    }

    @Override
    public void onAttach(Activity activity) {
        Logger.log(this.getClass().getSimpleName() + "::onAttach");
        super.onAttach(activity);
    }

    /**
     * Does nothing unless a subclass overrides it; RegisterFragment, for example, reads plugin
     * callbacks from it.
     */
    public void handleIntent(Intent intent) {

    }


    /**
     * Called on the back key; true when the screen has handled it itself.
     */
    public abstract boolean onBackPressed();

    /**
     * Returning true consumes every touch on any view this listener is set on, so the touch is not
     * dispatched further.
     */
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Empty default hook for key events.
     */
    public void handleKeyEvent(int eventCode, KeyEvent event) {
    }

    //用于在需要的界面移除上部条
    public void removeActionBar(View mBaseView) {
        Logger.log("removeActionVar");
        // The action_bar lookup is used directly, so mBaseView must contain that view.
        mBaseView.findViewById(ResourceUtil.getIdId(BaseFragment.this.getActivity(), "action_bar")).setVisibility(View.GONE);
    }

    /**
     * The title is set after setup, so pageTitle is already bound; setTitle before any setup
     * method does nothing.
     */
    public void setupMenuWithTitle(View resource, String title) {
        this.setupMenuHideClose(resource);
        setTitle(title);
    }

    public void setupFullMenuWithTitle(View resource, String title) {
        this.setupFullMenu(resource);
        setTitle(title);
    }

    public void setupMenuHideBackWithTitle(View resource, String title) {
        this.setupMenuHideBack(resource);
        setTitle(title);
    }

    /**
     * The three setup variants differ only in which buttons they hide: this one hides both back
     * and close, setupMenuHideClose hides close, and setupMenuHideBack hides back. Each wires both
     * buttons to the shared backClickListener, which is created with the fragment, and records
     * menu_title for setTitle.
     */
    public void setupFullMenu(View resource) {
        final View closeView = resource.findViewById(ResourceUtil.getIdId(this.getActivity(), "menu_close"));
        final View backView = resource.findViewById(ResourceUtil.getIdId(this.getActivity(), "menu_back"));
        backView.setOnClickListener(backClickListener);
        closeView.setOnClickListener(backClickListener);
        pageTitle = (TextView) resource.findViewById(ResourceUtil.getIdId(this.getActivity(), "menu_title"));
        closeView.setVisibility(View.GONE);
        backView.setVisibility(View.GONE);
    }

    public void setupMenuHideClose(View resource) {
        final View closeView = resource.findViewById(ResourceUtil.getIdId(this.getActivity(), "menu_close"));
        final View backView = resource.findViewById(ResourceUtil.getIdId(this.getActivity(), "menu_back"));
        backView.setOnClickListener(backClickListener);
        closeView.setOnClickListener(backClickListener);
        pageTitle = (TextView) resource.findViewById(ResourceUtil.getIdId(this.getActivity(), "menu_title"));
        closeView.setVisibility(View.GONE);
    }

    public void setupMenuHideBack(View resource) {
        final View closeView = resource.findViewById(ResourceUtil.getIdId(this.getActivity(), "menu_close"));
        final View backView = resource.findViewById(ResourceUtil.getIdId(this.getActivity(), "menu_back"));
        backView.setOnClickListener(backClickListener);
        closeView.setOnClickListener(backClickListener);
        pageTitle = (TextView) resource.findViewById(ResourceUtil.getIdId(this.getActivity(), "menu_title"));
        backView.setVisibility(View.GONE);
    }


    // 控制menu title
    TextView pageTitle = null;

    /**
     * pageTitle stays null until a setup method runs; before that, titles are silently dropped.
     */
    public void setTitle(String title) {
        if (pageTitle != null) {
            pageTitle.setText(title);
        }
    }

    // 通用的事件监听器
    OnClickListener backClickListener = new BackClickListener(this);

    public void bindClickListeners(View... resources) {
        for (View resource : resources) {
            resource.setOnClickListener(this);
        }
    }


    /**
     * Each id must resolve to a view inside resource; findViewById returns null for a missing id,
     * and the call then throws.
     */
    public void bindClickListenersByIds(View resource, int... ids) {
        for (int id : ids) {
            resource.findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * With small accounts enabled, a cached SettingBean usid of 0 means none is chosen yet, so the
     * picker replaces this screen. Any other value, such as 42, is posted at once. Without small
     * accounts, the cached UserBean's own usid is posted. The cached beans read on each path must
     * be present.
     */
    public void navigateAfterLogin() {
        AppBean app = ObjectCache.getObject(activity, AppBean.class);
        SettingBean setting = ObjectCache.getObject(activity, SettingBean.class);
        if (app != null && app.isSmallAccount()) {//需要创建和选择子账号时
            if (setting.getUsid() == 0) { // 未选择子账号
                replaceFragment(SmallSelectFragment.class.getName());
            } else {// 已有子账号
                saveUsidToServer(setting.getUsid());
            }
        } else {// 不需创建子账号
            UserBean user = ObjectCache.getObject(activity, UserBean.class);
            saveUsidToServer(user.getUsid());
        }
    }

    void saveUsidToServer(int usid) {
        // The user is read from the cache now and handed to LoginResultListener, which sets the
        // usid on that same object and saves it on success. On JSONException nothing is posted and
        // nothing is shown.
        final UserBean user = ObjectCache.getObject(activity, UserBean.class);
        JSONObject data = new JSONObject();
        try {
            CommonUtils.putLoginParams(user, data);
            data.put("usid", usid);
            HttpUtil.postJsonData(SdkConfig.loginSmallUrl, data, new LoginResultListener(this, user, usid));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void leaveLoginFlow() {
        // An empty RoleInfo replaces any cached one. ToolsActivity starts only when a cached
        // AppBean asks for the welcome screen, and finish runs after startActivity, so the launch
        // is requested before this activity closes.
        RoleInfo info = new RoleInfo();
        ObjectCache.saveObject(activity, info);
        AppBean app = ObjectCache.getObject(activity, AppBean.class);
        if (app != null && app.isShowWelcome()) {
            Intent intent = new Intent(activity, ToolsActivity.class);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    public void closeActivity() {
        activity.finish();
    }

    public void focusEditText(EditText editText) {
        // Posting with zero delay runs the focus change after work already queued on the view,
        // instead of inside the current call.
        editText.postDelayed(new FocusEditTextRunnable(this, editText), 0);
    }

    protected void showKeyboardDelayed(final EditText editText) {
        // ShowKeyboardRunnable runs 100 ms later on editText's queue; hideKeyboardDelayed below
        // uses 200 ms.
        editText.postDelayed(new ShowKeyboardRunnable(this, editText), 100);
    }

    protected void hideKeyboardDelayed(final View view) {
        view.postDelayed(new HideKeyboardRunnable(this), 200);
    }

    public void hideKeyboard() {
        try {
            // getActivity returns null once the fragment is detached; the resulting exception is
            // caught and printed.
            InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The open methods stack a fragment through the host's addFragment overloads, while the
     * replace methods use putFragment. Each returns whatever fragment the host reports.
     */
    public BaseFragment openFragment(String className) {
        return this.activity.addFragment(className);
    }

    public BaseFragment openFragmentWithArgs(String className, Bundle args) {
        return this.activity.addFragment(className, args);
    }

    public BaseFragment openFragmentWithAnims(String className, int[] anims) {
        return this.activity.addFragment(className, anims);
    }

    public BaseFragment openFragmentWithArgsAndAnims(String className, Bundle args, int[] anims) {
        return this.activity.addFragment(className, args, anims);
    }

    public BaseFragment replaceFragment(String className) {
        return activity.putFragment(className);
    }

    public BaseFragment replaceFragmentWithArgs(String className, Bundle args) {
        return activity.putFragment(className, args);
    }

    /**
     * Delegates to the host's backFragment.
     */
    public void popFragment() {
        this.activity.backFragment();
    }


    /**
     * The loading helpers forward to the host activity, so they need activity to be set.
     */
    public void showLoading() {
        activity.showLoading();
    }

    public void setLoadingText(String text) {
        activity.setLoadingText(text);
    }

    public void hideLoading() {
        activity.hideLoading();
    }

    /**
     * Starts at construction time, so a click within 300 ms of creation is skipped. Subclasses
     * reset it after every click, whether or not the action ran.
     */
    public long lastClickTime = System.currentTimeMillis();
    /**
     * Debounce window in milliseconds: an action runs only when now minus lastClickTime is greater
     * than 300.
     */
    public final long clickInterval = 300;


}
