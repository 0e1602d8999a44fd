/*
 * Changes the account password. The ok button and Enter in the second field both call submit,
 * which checks the two entries and posts them with the cached user's login parameters to
 * SdkConfig.setUserInfoUrl. PasswordResultListener then saves the new password and closes this
 * fragment, or shows the server message in msgView.
 */
package com.games.password;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.games.bean.UserBean;
import com.games.fragment.BaseFragment;
import com.games.net.CommonUtils;
import com.games.net.HttpUtil;
import com.games.net.ObjectCache;
import com.games.net.ResourceUtil;
import com.games.net.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordFragment extends BaseFragment {
    UserBean user;
    EditText firstPassword;
    EditText secondPassword;
    TextView msgView;

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        user = ObjectCache.getObject(activity, UserBean.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fgmt_dialog_change_password"), container, false);
        firstPassword = (EditText) root.findViewById(ResourceUtil.getIdId(activity, "password1"));
        secondPassword = (EditText) root.findViewById(ResourceUtil.getIdId(activity, "password2"));
        msgView = (TextView) root.findViewById(ResourceUtil.getIdId(activity, "msg"));
        msgView.setVisibility(View.GONE);
        // Only the second field submits on Enter.
        secondPassword.setOnKeyListener(new EnterKeyListener(this));
        bindClickListenersByIds(root, new int[]{
                ResourceUtil.getIdId(activity, "ok"), ResourceUtil.getIdId(activity, "cancel")
        });
        root.setOnTouchListener(this);
        return root;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtil.getIdId(activity, "ok")) {
            submit();
        } else if (view.getId() == ResourceUtil.getIdId(activity, "cancel")) {
            popFragment();
        }
        super.onClick(view);
    }

    /**
     * Returns false when the call is dropped or the input is rejected, and true once validation
     * passes; callers here ignore the result.
     */
    boolean submit() {
        // A call within clickInterval milliseconds of lastClickTime is dropped and restarts that
        // window, so repeated presses stay ignored until a gap of clickInterval passes.
        if (System.currentTimeMillis() - lastClickTime <= clickInterval) {
            lastClickTime = System.currentTimeMillis();
            return false;
        }
        String p1 = firstPassword.getText().toString();
        String p2 = secondPassword.getText().toString();
        // Length is checked first: with p1 = "12345" and p2 = "54321", the length message wins
        // over the mismatch message.
        if (p1.length() < 6) {
            msgView.setVisibility(View.VISIBLE);
            msgView.setText("长度需要6位及以上");
            return false;
        } else if (!p1.equals(p2)) {
            msgView.setVisibility(View.VISIBLE);
            msgView.setText("两次密码输入不一致，请重新输入");
            return false;
        }
        JSONObject params = new JSONObject();
        try {
            CommonUtils.putLoginParams(user, params);
            // Only p1 is sent, since it equals p2 by this point; the listener gets the same value
            // to store on success.
            params.put("new_password", p1);
            HttpUtil.postJsonData(SdkConfig.setUserInfoUrl, params, new PasswordResultListener(this, p1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

}
