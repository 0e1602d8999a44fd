/*
 * Hosts one fragment chosen by the launching intent, falling back to WelcomeFragment. It finishes
 * with a slide-out animation whenever the selected fragment does not consume back.
 */
package com.games.act;

import android.os.Bundle;

import com.games.account.WelcomeFragment;
import com.games.net.CommonUtils;
import com.games.net.ResourceUtil;
import com.games.panel.MenuFragment;

public class ToolsActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent();
		if(savedInstanceState == null){
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				// The "fragment" extra holds a fully qualified BaseFragment class name. Only
				// MenuFragment opens with left animations, and a missing extra or bundle gives
				// WelcomeFragment.
				String className = bundle.getString(
						"fragment", null);
				if (className != null) {
					if(className.equals(MenuFragment.class.getName()))
						putFragment(className,CommonUtils.getLeftAnimations(act));
					else
						putFragment(className);
				}else
					putFragment(WelcomeFragment.class.getName());
			}else
				putFragment(WelcomeFragment.class.getName());
		}
	}

	public void onBackPressed() {
		if (mSelectFragment != null) {
			if(!mSelectFragment.onBackPressed()){
				finish();
				overridePendingTransition(ResourceUtil.getAnimId(this, "nothing_300"), ResourceUtil.getAnimId(this, "left_to_center_out"));
			}
		}else{
			finish();
			overridePendingTransition(ResourceUtil.getAnimId(this, "nothing_300"), ResourceUtil.getAnimId(this, "left_to_center_out"));
		}
	}
}
