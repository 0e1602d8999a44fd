/*
 * Shows an account list and a remember-my-choice checkbox. Filling the list is deferred to
 * SmallListLoader, which creates the SmallAdapter over smallList once the view exists.
 * SmallRememberListener rewrites the checkbox label when it is toggled. Back presses are consumed
 * with a toast, so the user cannot leave this screen that way without choosing.
 */
package com.games.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.games.adapter.SmallAdapter;
import com.games.bean.SmallBean;
import com.games.bean.UserBean;
import com.games.fragment.BaseFragment;
import com.games.net.ObjectCache;
import com.games.net.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class SmallSelectFragment extends BaseFragment {

    UserBean user;
    ListView smallListView;
    CheckBox rememberCheckBox;

    SmallAdapter adapter;
    /**
     * Created empty here and handed to the adapter by SmallListLoader. Nothing in this class adds
     * to it.
     */
    List<SmallBean> smallList = new ArrayList<>();

    /**
     * Back stays on this screen: it shows a toast asking the user to choose an account and returns
     * true.
     */
    @Override
    public boolean onBackPressed() {
        Toast.makeText(activity, "请选择一个账号", Toast.LENGTH_LONG).show();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fgmt_select_small"), container, false);

        user = ObjectCache.getObject(activity, UserBean.class);

        smallListView = v.findViewById(ResourceUtil.getIdId(activity, "list_view"));

        rememberCheckBox = v.findViewById(ResourceUtil.getIdId(activity, "remember_small"));
        rememberCheckBox.setOnCheckedChangeListener(new SmallRememberListener(this));

        // A zero-delay post runs the loader on a later pass of the message loop, after
        // onCreateView has returned the view.
        v.postDelayed(new SmallListLoader(this), 0);

        // Hides any keyboard left open by an earlier screen.
        hideKeyboardDelayed(v);
        v.setOnTouchListener(this);

        return v;
    }

}
