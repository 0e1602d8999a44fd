/*
 * Recomputes the price summary when the platform coin checkbox is toggled; updatePriceSummary
 * reads the checkbox and sets ptbFlag from it.
 */
package com.games.order.ui;

import android.widget.CompoundButton;

/**
 * 这个CheckBox显示的是平台币余额，用户可以在这里选择是否使用平台币支付
 */
class PtbCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final RechargeFragment fragment;
	
	PtbCheckListener( RechargeFragment fragment )
	{
		this.fragment = fragment;
	}
	
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		this.fragment.updatePriceSummary();
	}
}
