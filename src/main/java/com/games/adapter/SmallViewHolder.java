/*
 * Holds the views of one small-account row, including the add and normal containers that getView
 * toggles, plus the SmallBean currently bound to it.
 */
package com.games.adapter;

import android.view.View;
import android.widget.TextView;

import com.games.bean.SmallBean;

class SmallViewHolder {

	final SmallAdapter adapter;
	SmallViewHolder(SmallAdapter adapter){
		this.adapter=adapter;
	}
	View allView;
	View addView;
	View normalView;

	TextView yearView;
	TextView dayView;
	TextView titleView;
	TextView contentView;
	
	SmallBean bean;
}
