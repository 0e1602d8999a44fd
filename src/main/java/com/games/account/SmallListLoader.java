/*
 * Posted from SmallSelectFragment.onCreateView. It builds a SmallAdapter over the fragment's
 * smallList, attaches it to the list view, and then calls loadSmalls on it.
 */
package com.games.account;

import com.games.adapter.SmallAdapter;

class SmallListLoader implements Runnable {
    final SmallSelectFragment owner;

    SmallListLoader(SmallSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adapter = new SmallAdapter(owner.activity, owner.smallList);
        owner.smallListView.setAdapter(owner.adapter);

        owner.adapter.loadSmalls();
    }
}
