/*
 * Shows a read-only list of small accounts, one SmallBean per row. Rows are recycled through a
 * ShowSmallViewHolder tag. Each row shows the account name, then either the last login time or a
 * not-logged-in note, and finally the creation month and day.
 */
package com.games.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.games.act.BaseActivity;
import com.games.bean.SmallBean;
import com.games.bean.UserBean;
import com.games.net.ObjectCache;
import com.games.net.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 小号适配器-展示
 * 
 */
public class ShowSmallAdapter extends BaseListAdapter {

	/**
	 * These formatters use the device's default time zone. Bean times are in seconds and are
	 * multiplied by 1000 before formatting.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy/MM");
	SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
	UserBean user = new UserBean();


	public ShowSmallAdapter(BaseActivity activity, List<?> data) {
		super(activity, data);
		// Replaces the default UserBean with the one that ObjectCache returns for this class.
		user = ObjectCache.getObject(activity, UserBean.class);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SmallBean bean = (SmallBean) data.get(position);
		ShowSmallViewHolder holder;
		if (convertView == null) {
			holder = new ShowSmallViewHolder(this);
			int layoutId = ResourceUtil
					.getLayoutId(activity, "item_show_small");
			convertView = inflater.inflate(layoutId, parent, false);
			holder.allView = convertView.findViewById(ResourceUtil.getIdId(
					activity, "all"));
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
			holder = (ShowSmallViewHolder) convertView.getTag();
		}
		holder.bean = bean;
		holder.titleView.setText(bean.getName());
		// A lastlogintime of 0 is shown as the 未登录 label rather than being formatted as an epoch
		// date.
		if(bean.getLastlogintime()==0){
			holder.contentView.setText("未登录");
		}else{
			holder.contentView
					.setText("更新于 " + dateFormat.format(bean.getLastlogintime() * 1000l));
		}
		// The creation time cdt is split into a yyyy/MM label and a dd label; for example, a cdt
		// of 60 becomes 60000 ms before it is formatted.
		holder.yearView.setText(monthFormat.format(bean.getCdt() * 1000l));
		holder.dayView.setText(dayFormat.format(bean.getCdt() * 1000l));
		return convertView;
	}


}
