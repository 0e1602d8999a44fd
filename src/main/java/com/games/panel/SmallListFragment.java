/*
 * Shows the SmallBean list: each view creation posts the cached user's login parameters to
 * SdkConfig.smallUrl, and SmallListCallback fills listView from the reply.
 */
package com.games.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.games.bean.SmallBean;
import com.games.bean.UserBean;
import com.games.fragment.BaseFragment;
import com.games.net.CommonUtils;
import com.games.net.HttpUtil;
import com.games.net.ObjectCache;
import com.games.net.ResourceUtil;
import com.games.net.SdkConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看小号列表
 **/

public class SmallListFragment extends BaseFragment {
    ListView listView;
    /**
     * Starts empty and is replaced, not appended to, when a reply with data arrives.
     */
    List<SmallBean> smallList = new ArrayList<>();
    UserBean user;

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Loaded in onCreate, which runs before onCreateView, so loadSmallList can use it.
        user = ObjectCache.getObject(activity, UserBean.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fgmt_show_small"), container, false);
        setupMenuWithTitle(root, "小号列表");
        listView = (ListView) root.findViewById(ResourceUtil.getIdId(activity, "list_view"));
        // Called after listView is bound, since the callback sets its adapter; a recreated view
        // sends a new request.
        loadSmallList();
        root.setOnTouchListener(this);
        return root;
    }

    void loadSmallList() {
        JSONObject params = new JSONObject();
        try {
            CommonUtils.putLoginParams(user, params);
            HttpUtil.postJsonData(SdkConfig.smallUrl, params, new SmallListCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
