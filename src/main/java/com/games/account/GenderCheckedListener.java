/*
 * Keeps UserInfoEditFragment's gender and avatar in step with the radio group. The male button
 * sets gender 1 and the avatar_x image, and the female button sets gender 2 and avatar_y. Any
 * other checked id, such as -1 after the group is cleared, changes nothing.
 */
package com.games.account;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.games.net.ResourceUtil;

class GenderCheckedListener implements android.widget.RadioGroup.OnCheckedChangeListener {
final UserInfoEditFragment owner;
final RadioButton maleButton, femaleButton;

GenderCheckedListener(UserInfoEditFragment f, RadioButton mbtn, RadioButton fbtn) {
	this.owner = f;
	this.maleButton = mbtn;
	this.femaleButton = fbtn;
}

@Override
public void onCheckedChanged(RadioGroup g, int id) {
	if (id == maleButton.getId()) {
		owner.gender = 1;
		owner.photoView.setImageResource(ResourceUtil.getDrawableId(owner.activity, "avatar_x"));
	} else if (id == femaleButton.getId()) {
		owner.gender = 2;
		owner.photoView.setImageResource(ResourceUtil.getDrawableId(owner.activity, "avatar_y"));
	}
}
}
