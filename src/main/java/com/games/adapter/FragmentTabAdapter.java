/*
 * Feeds a fixed list of BaseFragment pages to a ViewPager through FragmentPagerAdapter; a page
 * position indexes straight into the list, and the page count is the list size.
 */
package com.games.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.games.fragment.BaseFragment;

import java.util.List;

/**
 * Fragment管理类
 * 
 * 
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {

	private List<BaseFragment> fragments;

	public FragmentTabAdapter(FragmentManager fm, List<BaseFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
