/*
 * Lists the user's small accounts and lets the user pick one or add one. loadSmalls posts the
 * login parameters to the list endpoint, and LoadSmallCallback swaps in the new list through
 * setData. getView shows each row either as an account or, for usid -1, as the add button, and
 * gives every row the shared SmallClickListener. addSmall posts to the add endpoint, and on
 * success AddSmallCallback calls loadSmalls so the new account appears.
 */
package com.games.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.games.act.BaseActivity;
import com.games.bean.SmallBean;
import com.games.bean.UserBean;
import com.games.net.CommonUtils;
import com.games.net.HttpUtil;
import com.games.net.ObjectCache;
import com.games.net.ResourceUtil;
import com.games.net.SdkConfig;

import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小号适配器
 * 
 */
public class SmallAdapter extends BaseListAdapter {

	/**
	 * Bean times are in seconds; they are multiplied by 1000 before these formatters see them.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy/MM");
	SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
	/**
	 * Replaced in the constructor by the ObjectCache copy. Its login params go with every request,
	 * and SmallBindCallback updates its usid.
	 */
	UserBean user = new UserBean();

	/**
	 * Swaps the list without notifying; callers must call notifyDataSetChanged afterwards, as
	 * LoadSmallCallback does.
	 */
	public void setData(List<?> data) {
		this.data = data;
	}

	public SmallAdapter(BaseActivity activity, List<?> data) {
		super(activity, data);
		user = ObjectCache.getObject(activity, UserBean.class);
	}

	/**
	 * One listener serves all rows; it tells account rows from the add row by the bean's usid.
	 */
	View.OnClickListener clickListener = new SmallClickListener(this);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SmallBean bean = (SmallBean) data.get(position);
		SmallViewHolder holder;
		if (convertView == null) {
			holder = new SmallViewHolder(this);
			int layoutId = ResourceUtil.getLayoutId(activity, "item_small");
			convertView = inflater.inflate(layoutId, parent, false);
			holder.allView = convertView.findViewById(ResourceUtil.getIdId(
					activity, "all"));
			holder.addView = convertView.findViewById(ResourceUtil.getIdId(
					activity, "add"));
			holder.normalView = convertView.findViewById(ResourceUtil.getIdId(
					activity, "normal"));
			holder.titleView = (TextView) convertView
					.findViewById(ResourceUtil.getIdId(activity, "title"));
			holder.contentView = (TextView) convertView
					.findViewById(ResourceUtil.getIdId(activity, "content"));
			holder.dayView = (TextView) convertView.findViewById(ResourceUtil
					.getIdId(activity, "day"));
			holder.yearView = (TextView) convertView.findViewById(ResourceUtil
					.getIdId(activity, "year"));

			convertView.setTag(holder);
		} else {
			holder = (SmallViewHolder) convertView.getTag();
		}
		// The bean is rebound on every call because a recycled holder would otherwise keep the
		// previous row's account.
		holder.bean = bean;
		holder.allView.setOnClickListener(clickListener);

		// Both visibilities are set on every bind so that a recycled row never shows the add view
		// and the normal view together.
		if (bean.getUsid() != -1) {
			holder.addView.setVisibility(View.GONE);
			holder.normalView.setVisibility(View.VISIBLE);
			holder.titleView.setText(bean.getName());
			if(bean.getLastlogintime()==0){
				holder.contentView.setText("未登录");
			}else{
				holder.contentView.setText("更新于 "
						+ dateFormat.format(bean.getLastlogintime() * 1000l));
			}
			holder.yearView.setText(monthFormat.format(bean.getCdt() * 1000l));
			holder.dayView.setText(dayFormat.format(bean.getCdt() * 1000l));
		} else {
			holder.addView.setVisibility(View.VISIBLE);
			holder.normalView.setVisibility(View.GONE);
		}
		return convertView;
	}

	void addSmall() {
		JSONObject params = new JSONObject();
		try {
			CommonUtils.putLoginParams(user, params);
			HttpUtil.postJsonData(SdkConfig.addSmallUrl, params,
					new AddSmallCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void loadSmalls() {
		JSONObject params = new JSONObject();
		try {
			CommonUtils.putLoginParams(user, params);
			HttpUtil.postJsonData(SdkConfig.smallUrl, params,
					new LoadSmallCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
