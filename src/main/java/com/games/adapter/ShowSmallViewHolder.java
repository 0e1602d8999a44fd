/*
 * Holds the views and the current SmallBean of one read-only small-account row, so that getView
 * can reuse a recycled row.
 */
package com.games.adapter;

import android.view.View;
import android.widget.TextView;

import com.games.bean.SmallBean;

class ShowSmallViewHolder {

	final ShowSmallAdapter adapter;
	ShowSmallViewHolder(ShowSmallAdapter adapter){
		this.adapter=adapter;
	}
	View allView;

	TextView yearView;
	TextView dayView;
	TextView titleView;
	TextView contentView;
	
	SmallBean bean;
}
