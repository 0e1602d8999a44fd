/*
 * Renders order rows and lets unpaid ones resume payment. getView reuses rows through an
 * OrderViewHolder tag and shows the product name, the creation time and a pay-type icon. It arms
 * the pay button with a shared listener only for orders still awaiting payment, and stores the
 * bean on the button so the listener can reach it. handlePay then opens the stored pay_task as a
 * URI for qq or wechat, or runs an alipay PayRunnable on the thread pool.
 */
package com.games.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.games.act.BaseActivity;
import com.games.bean.OrderStatusBean;
import com.games.net.ResourceUtil;
import com.games.net.ThreadPoolHelper;

import java.util.HashMap;
import java.util.List;

public class OrderAdapter extends BaseListAdapter {
	/**
	 * Maps the pay_type strings found on orders to drawable ids; it is filled once, in the
	 * constructor.
	 */
	HashMap<String, Integer> payIcons = new HashMap<String, Integer>();

	/**
	 * One listener is shared by every row; it finds its order through the button's tag.
	 */
	View.OnClickListener payClickListener = new OrderClickListener(this);

	public OrderAdapter(BaseActivity activity, List<?> data) {
		super(activity, data);
		payIcons.put("qq", ResourceUtil.getDrawableId(activity, "ic_qq"));
		payIcons.put("wechat", ResourceUtil.getDrawableId(activity, "ic_pay_wechat"));
		payIcons.put("alipay", ResourceUtil.getDrawableId(activity, "ic_alipay"));
		payIcons.put("ptb", ResourceUtil.getDrawableId(activity, "ic_money"));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder;
		OrderStatusBean bean = (OrderStatusBean) data.get(position);
		if (convertView == null) {
			holder = new OrderViewHolder(this);
			int layoutId = ResourceUtil.getLayoutId(activity, "item_order");
			convertView = inflater.inflate(layoutId, parent, false);
			holder.icon = (ImageView) convertView.findViewById(ResourceUtil
					.getIdId(activity, "pay_type_ic"));
			holder.title = (TextView) convertView.findViewById(ResourceUtil
					.getIdId(activity, "title"));
			holder.content = (TextView) convertView.findViewById(ResourceUtil
					.getIdId(activity, "content"));
			holder.payButton = (TextView) convertView.findViewById(ResourceUtil
					.getIdId(activity, "pay"));
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}

		holder.title.setText(bean.getProductname());
		holder.content.setText(bean.getCreate_time() + "");
		// A pay_type outside the four mapped keys shows no icon.
		holder.icon.setImageResource(payIcons.containsKey(bean.getPay_type()) ? payIcons.get(bean.getPay_type()) : 0);
		// 是否需要支付
		if (bean.getStatus() != 0 || bean.getPay_task() == null
				|| bean.getPay_task().equals("None")) {
			// The listener has to be cleared because a recycled row may still carry the one set
			// for an earlier unpaid order.
			holder.payButton.setOnClickListener(null);
			holder.payButton.setText("成功");
		} else {
			holder.payButton.setOnClickListener(payClickListener);
			holder.payButton.setText("继续付款");
		}
		holder.payButton.setTag(bean);
		return convertView;
	}

	/**
	 * 继续付款
	 * 
	 * @param bean
	 */
	void handlePay(OrderStatusBean bean) {
		if (bean.getPay_task().equals("None")) {
			return;
		}
		if (bean.getPay_type().equals("qq")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(bean.getPay_task()));
			activity.startActivity(intent);
		} else if (bean.getPay_type().equals("wechat")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(bean.getPay_task()));
			activity.startActivity(intent);
		} else if (bean.getPay_type().equals("alipay")) {
			ThreadPoolHelper.getInstance().execute(new PayRunnable(this, bean));
		}
	}
}
