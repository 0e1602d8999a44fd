/*
 * Base for the SDK's activities; it hosts BaseFragments in the layout's content container.
 * putFragment replaces everything with a single fragment, while addFragment layers a fragment on
 * top and records it in the back stack. fragmentList mirrors the fragments shown, and
 * mSelectFragment tracks the one that receives back, key and intent events. showLoading and
 * hideLoading build on these to put a loading fragment on top and later pop it.
 */
package com.games.act;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.games.fragment.BaseFragment;
import com.games.net.Logger;
import com.games.net.ResourceUtil;
import com.games.floatwindow.KeyboardResizer;
import com.games.panel.LoadingFragment;

import java.util.ArrayList;
import java.util.Stack;

public class BaseActivity extends FragmentActivity {

	/**
	 * When true, addFragment reuses an existing fragment of the same class instead of creating
	 * another, and a new fragment is never put on the back stack.
	 */
	private boolean singleton = false;
	protected Stack<Fragment> mStackFragment = new Stack<Fragment>();
	/**
	 * Fragments in display order with the last one on top; hasFragment, backFragment and
	 * addFragment read it.
	 */
	public ArrayList<BaseFragment> fragmentList = new ArrayList<BaseFragment>();
	public FragmentActivity act;

	public void setSingletonMode(boolean use) {
		this.singleton = use;
	}

	/**
	 * Updated by putFragment, addFragment and backFragment.
	 */
	BaseFragment mSelectFragment;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.log("onCreate::"+this.getClass().getSimpleName());
		act= this;
		fragmentList.clear();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		Logger.log(this.getClass().getSimpleName()+"::onDestroy");
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.log(this.getClass().getSimpleName()+"::onStart");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Logger.log(this.getClass().getSimpleName()+"::onRestart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.log(this.getClass().getSimpleName()+"::onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.log(this.getClass().getSimpleName()+"::onPause");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.log(this.getClass().getSimpleName()+"::onStop");
	}

	@Override
	public void finish() {
		super.finish();
	}


	protected void setContent(){
		Logger.log("setContent::"+this.getClass().getSimpleName());
		setContentView(ResourceUtil.getLayoutId(
				getApplicationContext(), "act_main"));
		KeyboardResizer.attach(this);
	}

	public boolean hasFragment(String className) {
		for (Fragment fragment : fragmentList) {
			if (fragment != null
					&& fragment.getClass().getName().equals(className)) {
				return true;

			}
		}
		
		return false;
	}

	public void backFragment(){
		// Pops the top back-stack entry, drops the last list entry and selects the new last one.
		// With one entry or none, the list access throws and the exception is only printed.
		try {
			getSupportFragmentManager().popBackStack();
			fragmentList.remove(fragmentList.size()-1);
			mSelectFragment = fragmentList.get(fragmentList.size() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public BaseFragment putFragment(String className){
		return	putFragment( className,null,null);
	}
	public BaseFragment putFragment(String className,Bundle bundle){
		return	putFragment( className,bundle,null);
	}
	public BaseFragment putFragment(String className,int[] anims){
		return	putFragment( className,null,anims);
	}
	/**
	 * Creates the fragment by reflection, so className must name a BaseFragment with a no-argument
	 * constructor; it then replaces the container contents with it.
	 */
	public BaseFragment putFragment(String className,Bundle bundle,int[] anims){
		FragmentTransaction mFragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		int fragId = ResourceUtil.getIdId(
				getApplicationContext(),"content");
		BaseFragment fragment = null;
		try {
			fragment = (BaseFragment) Class.forName(className)
					.newInstance();
			fragment.setExtraBundle(bundle);
			mFragmentTransaction
			.replace(fragId, fragment);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// A 2-element anims array sets the enter and exit animations, and a 4-element one also
		// sets the pop animations; null or any other length keeps the defaults.
		if(anims != null && anims.length ==2 ){
			mFragmentTransaction.setCustomAnimations(anims[0], anims[1]);
		}else if(anims != null && anims.length ==4){
			mFragmentTransaction.setCustomAnimations(anims[0], anims[1],anims[2],anims[3]);
		}
		mFragmentTransaction.show(fragment);
		mFragmentTransaction.commit();
		// After the commit the back stack is popped and the list is reset to this single fragment,
		// so back no longer returns to earlier screens.
		clearBackStack();
		fragmentList.clear();
		fragmentList.add(fragment);
		mSelectFragment = fragment;
		return fragment;
	}
	
	private void clearBackStack() {
	
		// Pops back to and including the first entry's name, which empties the stack when that
		// name appears only once.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {

			FragmentManager.BackStackEntry first = getSupportFragmentManager().getBackStackEntryAt(
					0);
			if (first != null) {

				getSupportFragmentManager().popBackStack(first.getName(),
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}

		}
	}
	protected int getFragmentBackStack(){
		return getSupportFragmentManager().getBackStackEntryCount();
	}
	private void printBackStack(){
		int count = getSupportFragmentManager().getBackStackEntryCount();
		for(int i=0;i<count;i++){
			Logger.log(getSupportFragmentManager().getBackStackEntryAt(i).getName());
		}
	}
	public BaseFragment addFragment(String className){
		return	addFragment( className,null,null);
	}
	public BaseFragment addFragment(String className,Bundle bundle){
		return	addFragment( className,bundle,null);
	}
	public BaseFragment addFragment(String className,int[] anims){
		return	addFragment( className,null,anims);
	}
	
	public BaseFragment addFragment(String className,Bundle bundle,int[] anims) {

		Logger.log("addFragment :: " + className);
		
		FragmentTransaction mFragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		int fragId = ResourceUtil.getIdId(
				getApplicationContext(), "content");
		int isHave = 0;
		BaseFragment fragment = null;
		// The scan covers the whole list, so with several matches the last one wins. In singleton
		// mode a match is reused; without singleton the match is ignored and a new instance is
		// added.
		for (BaseFragment frag : fragmentList) {
			if (frag != null
					&& frag.getClass().getName().equals(className)) {
				if (singleton) {
					fragment = frag;
					isHave = 1;
				}
			}
		}
		if (isHave == 0) {
			try {
				fragment = (BaseFragment) Class.forName(className)
						.newInstance();
				fragment.setExtraBundle(bundle);
				mFragmentTransaction
						.add(fragId, fragment);
				// The first fragment added to an empty list is kept off the back stack, so back
				// cannot pop the container to empty; later fragments go on it, named by class.
				if (!singleton && !fragmentList.isEmpty()) {
					mFragmentTransaction.addToBackStack(fragment
							.getClass().getName());
				}
				fragmentList.add(fragment);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(anims != null && anims.length ==2 ){
			mFragmentTransaction.setCustomAnimations(anims[0], anims[1]);
		}else if(anims != null && anims.length ==4){
			mFragmentTransaction.setCustomAnimations(anims[0], anims[1],anims[2],anims[3]);
		}
		mFragmentTransaction.show(fragment);
		mFragmentTransaction.commit();
		mSelectFragment = fragment;
		return fragment;

	}

	public BaseFragment getSelectFragment() {

		return this.mSelectFragment;
	}

	public void setSelectFragment(BaseFragment bf) {

		this.mSelectFragment = bf;
	}

	LoadingFragment loadingFragment;
	/**
	 * Adds the loading fragment only when none is listed, and keeps its reference for
	 * setLoadingText.
	 */
	public void showLoading(){
		String name = LoadingFragment.class.getName();
		if(!hasFragment(name)){
			loadingFragment = (LoadingFragment) addFragment(name);
		}
	}
	public void setLoadingText(String text){
		Logger.log("setLoadingText");
		if(loadingFragment != null)
			loadingFragment.showMessage(text);
	}
	public void hideLoading(){
		// Pops the top entry through backFragment, which is the loading fragment only if it was
		// added last.
		if(hasFragment(LoadingFragment.class.getName()))
			backFragment();
	}
}
