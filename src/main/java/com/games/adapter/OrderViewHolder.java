/*
 * Caches the four views of one order row so that recycled rows skip repeated view lookups.
 */
package com.games.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OrderViewHolder {

	final OrderAdapter adapter;

	OrderViewHolder(OrderAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView icon;
	TextView title;
	TextView content;
	TextView payButton;
}
