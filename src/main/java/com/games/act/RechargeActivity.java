/*
 * Hosts RechargeFragment, opening it on a fresh start and letting it handle back before the
 * default handling runs.
 */
package com.games.act;

import android.os.Bundle;

import com.games.order.ui.RechargeFragment;

public class RechargeActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent();
		if(savedInstanceState == null)
		putFragment(RechargeFragment.class.getName());
	}
	public void onBackPressed() {
		if (mSelectFragment != null) {
			if(!mSelectFragment.onBackPressed())
			super.onBackPressed();
		}else
			super.onBackPressed();
	}
}
