/*
 * Recomputes the price summary whenever the user checks a different coupon radio button; the
 * fragment reads the checked button itself.
 */
package com.games.order.ui;

import android.widget.RadioGroup;

/**
 * 当选中代金券时，价格的显示也必须有变化
 */
class CouponGroupListener implements RadioGroup.OnCheckedChangeListener
{
	final RechargeFragment fragment;
	
	CouponGroupListener( RechargeFragment fragment )
	{
		this.fragment = fragment;
	}
	
	public void onCheckedChanged( RadioGroup group, int checkId )
	{
		this.fragment.updatePriceSummary();
	}
}
