/*
 * Routes clicks on a fragment's menu back or close view to the host activity's onBackPressed.
 */
package com.games.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener {
    final BaseFragment outerFragment;

    BackClickListener(BaseFragment fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        outerFragment.getActivity().onBackPressed();
    }
}
