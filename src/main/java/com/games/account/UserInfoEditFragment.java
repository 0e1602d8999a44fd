/*
 * Lets the user set a nickname and gender and posts them to the user-info endpoint. onCreateView
 * loads the cached user, prefills the nickname and preselects the gender. GenderCheckedListener
 * then tracks the choice, saveUserInfo validates and sends it, and SaveUserCallback stores the
 * reply and leaves the screen. The notFirst flag from the extra bundle separates later editing
 * (skip hidden, pop back after saving) from first-time entry (skip allowed, login flow continues).
 * Back opens a dialog whose save button runs the same saveUserInfo.
 */
package com.games.account;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.games.fragment.BaseFragment;
import com.games.bean.UserBean;
import com.games.net.CommonUtils;
import com.games.net.HttpUtil;
import com.games.net.ObjectCache;
import com.games.net.ResourceUtil;
import com.games.net.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoEditFragment extends BaseFragment {
	
	UserBean user;
	
	RadioGroup genderGroup;
	ImageView photoView;
	EditText nicknameInput;
	View skipView;
	
	/**
	 * Sent to the server as-is: 1 checks the male button and 2 the female one. The default of 1
	 * means a cached gender outside 1 and 2 preselects male.
	 */
	int gender = 1;
	/**
	 * Stays false unless the extra bundle sets it. It decides both whether the skip view shows and
	 * where SaveUserCallback goes after saving.
	 */
	boolean notFirst = false;
	
	@Override
	public boolean onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
				AlertDialog.THEME_HOLO_DARK);
		builder.setTitle("提示");
		builder.setMessage("即将离开，是否保存信息？");
		builder.setCancelable(false);
		builder.setNegativeButton("继续编辑", null);
		builder.setPositiveButton("保存", new SaveClickListener(this));
		builder.show();
		// Back is always consumed here. The negative button has no listener and just closes the
		// dialog, so the screen stays open.
		return true;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fgmt_user_infor_edit"), container, false);
		
		setupFullMenuWithTitle(view, "填写用户信息");
		
		// Without an extra bundle, notFirst keeps its default and the screen acts as first-time
		// entry.
		if (getExtraBundle() != null) {
			this.notFirst = getExtraBundle().getBoolean("notFirst");
		}
		
		user = ObjectCache.getObject(getActivity(), UserBean.class);
		
		genderGroup = (RadioGroup) view.findViewById(ResourceUtil.getIdId(activity, "gender"));
		photoView = (ImageView) view.findViewById(ResourceUtil.getIdId(activity, "photo"));
		nicknameInput = (EditText) view.findViewById(ResourceUtil.getIdId(activity, "nickname"));
		skipView = view.findViewById(ResourceUtil.getIdId(getActivity(), "skip"));
		
		if (this.notFirst) {
			skipView.setVisibility(View.GONE);
		}
		
		//处理性别切换
		RadioButton maleButton = (RadioButton) view.findViewById(ResourceUtil.getIdId(activity, "male"));
		RadioButton femaleButton = (RadioButton) view.findViewById(ResourceUtil.getIdId(activity, "female"));
		// The listener is attached before the setChecked calls below, so preselecting the cached
		// gender also sets the matching avatar.
		genderGroup.setOnCheckedChangeListener(new GenderCheckedListener(this, maleButton, femaleButton));
		
		if (user.getNickname() != null && !user.getNickname().isEmpty()) {
			nicknameInput.setText(user.getNickname());
		}
		
		// Only 1 and 2 are taken from the cached user; any other value, such as 0, keeps the
		// default of 1.
		if (user.getGender() == 1) {
			gender = 1;
		} else if (user.getGender() == 2) {
			gender = 2;
		}
		
		if (gender == 1) {
			maleButton.setChecked(true);
		} else if (gender == 2) {
			femaleButton.setChecked(true);
		}
		
		focusEditText(nicknameInput);
		showKeyboardDelayed(nicknameInput);

		bindClickListeners(new View[] { skipView });
		int[] ids = { ResourceUtil.getIdId(getActivity(), "next") };
		bindClickListenersByIds(view, ids);
		view.setOnTouchListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getIdId(getActivity(), "next")) {
			saveUserInfo();
		} else if (v.getId() == ResourceUtil.getIdId(getActivity(), "skip")) {
			this.skipUserInfo();
		}
		super.onClick(v);
	}

	
	void saveUserInfo() {
		if ((System.currentTimeMillis() - this.lastClickTime) > clickInterval) {
			//检查昵称输入
			if (nicknameInput.getText().toString().length() < 2) {
				Toast.makeText(activity, "昵称过短", Toast.LENGTH_LONG).show();
				return;
			} else if (nicknameInput.getText().toString().length() > 25) {
				Toast.makeText(activity, "昵称过长", Toast.LENGTH_LONG).show();
				return;
			}
			try {
				JSONObject params = new JSONObject();
				params.put("nickname", nicknameInput.getText().toString());
				params.put("gender", gender);
				CommonUtils.putLoginParams(user, params);
				HttpUtil.postJsonData(SdkConfig.setUserInfoUrl, params, new SaveUserCallback(this));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		this.lastClickTime = System.currentTimeMillis();
	}

	/**
	 * Continues the login flow without saving anything, under the same click throttle as saving.
	 */
	void skipUserInfo() {
		if ((System.currentTimeMillis() - this.lastClickTime) > clickInterval) {
			this.navigateAfterLogin();
		}
		this.lastClickTime = System.currentTimeMillis();
	}
}
