/*
 * Hosts the floating menu: it opens MenuFragment on a fresh start. It closes with a slide-out
 * animation when back is not consumed and no fragment back stack remains.
 */
package com.games.act;

import android.os.Bundle;

import com.games.net.Logger;
import com.games.net.ResourceUtil;
import com.games.panel.MenuFragment;

public class FloatActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent();
		// Runs only on a fresh start, because after recreation the FragmentManager restores the
		// fragments.
		if(savedInstanceState == null)
		putFragment(MenuFragment.class.getName());
	}
	
	public void onBackPressed() {
		if (mSelectFragment != null) {
			if(!mSelectFragment.onBackPressed()){
				Logger.log(" getFragmentBackStack() ::  "+getFragmentBackStack());
				// While back-stack entries remain, the default handling pops the top one instead
				// of finishing.
				if (getFragmentBackStack() == 0){
					finish();
					overridePendingTransition(ResourceUtil.getAnimId(this, "nothing_300"), ResourceUtil.getAnimId(this, "left_to_center_out"));
				}
				else
					super.onBackPressed();
			}
		}else{
			finish();
			overridePendingTransition(ResourceUtil.getAnimId(this, "nothing_300"), ResourceUtil.getAnimId(this, "left_to_center_out"));
		}
	}

}
