/*
 * Hides the owner's order-details layout once its slide-out animation ends, so the layout stays
 * visible while the animation plays and is then left GONE.
 */
package com.games.order.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class HideLayoutAnimationListener implements AnimationListener {
	final PayResultFragment owner;
	
	HideLayoutAnimationListener(PayResultFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		owner.orderLayout.setVisibility(View.GONE);
	}
}
