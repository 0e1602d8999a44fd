/*
 * Gives the concrete list adapters their shared plumbing: the item list, the owning activity, and
 * an inflater built from that activity, which together answer the list's count, item and id
 * queries.
 */
package com.games.adapter;

import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.games.act.BaseActivity;

import java.util.List;

/**
 * 基础适配器
 * 
 *
 */
public abstract class BaseListAdapter extends BaseAdapter {

	LayoutInflater inflater;
	protected List<?> data;

	public BaseActivity activity;

	/**
	 * 
	 * @param activity
	 * @param data  数据集合
	 * 
	 */
	public BaseListAdapter(BaseActivity activity, List<?> data) {
		this.data = data;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {

		// A null list counts as empty, so the list shows no rows instead of failing.
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return data != null ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

}
