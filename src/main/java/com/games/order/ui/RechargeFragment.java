/*
 * Shows the recharge screen for one purchase and submits the order. onCreate reads the purchase
 * from the intent extras and closes the screen if extras, role, amount or login are missing.
 * onCreateView binds the views, then sends three requests whose callbacks fill app and game,
 * ptbInfo and coupons, and call back into bindViews, updatePtbText or refreshCouponList.
 * updatePriceSummary derives the amount due together with the couponId and ptbFlag that
 * submitPayment later sends, and runs after every input change. The paying flag blocks a second
 * submission until an order reply fails.
 */
package com.games.order.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.games.GameSDKManager;
import com.games.bean.AppBean;
import com.games.bean.CouponsBean;
import com.games.bean.ErrorInfo;
import com.games.bean.GameBean;
import com.games.bean.PtbBean;
import com.games.bean.RoleInfo;
import com.games.bean.UserBean;
import com.games.fragment.BaseFragment;
import com.games.net.AppUtils;
import com.games.net.CommonUtils;
import com.games.net.HttpUtil;
import com.games.net.Logger;
import com.games.net.ObjectCache;
import com.games.net.ResourceUtil;
import com.games.net.SdkConfig;
import com.games.net.TimeFormatter;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏充值界面
 **/
public class RechargeFragment extends BaseFragment 
{
	
	/**
	 * 游戏价格
	 */
	int amount;
	/**
	 * 商品名
	 */
	String productName;
	/**
	 * 商品描述
	 */
	String description;
	
	/**
	 * 自定义保存信息
	 */
	String attach;
	
	/**
	 * 回调地址
	 */
	String callbackUrl;
	
	/**
	 * 付费方式
	 */
	String payType;
	
	/**
	 * 使用的代金券ID	
	 */
	int couponId = 0;

	/**
	 * 使用的平台币标记，1代表打开，0代表关闭
	 */
	int ptbFlag = 0;
	
	/**
	 * Null until GameInfoCallback runs; while null, coupon and platform coin pricing are skipped
	 * and submitPayment ignores taps.
	 */
	AppBean app;
	/**
	 * Supplies the discount factor; 0.8 is shown as 8折 and cuts the price to 80 percent.
	 */
	GameBean game;
	UserBean user;
	RoleInfo role;
	
	/**
	 * Set when an order is sent; only a failed order reply resets it.
	 */
	boolean paying = false;
	
	ArrayList<CouponsBean> coupons = new ArrayList<CouponsBean>();
	
	/**
	 * Null until PtbCallback stores a reply; its amount is in hundredths of a yuan, like every
	 * amount here.
	 */
	PtbBean ptbInfo;

	/**
	 * Also serves as the view that OrderCallback posts EndPaymentTask to.
	 */
	TextView summaryText;
	TextView finalMoneyText;
	
	TextView payButton;
	
	TextView originalPriceText;
	TextView discountText;
	TextView thriftText;
	TextView moneyText;
	TextView ptbConsumeText;
	
	CheckBox ptbCheckBox;
	
	RadioGroup couponsGroup;
	RadioGroup payTypeGroup;
	
	View ptbLayout;
	View couponsLayout;
	View payLayout;
	
	View rootView;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each check below ends the screen and returns; onCreateView then builds nothing.
		Bundle param = activity.getIntent().getExtras();
		if(param == null)
		{
			Toast.makeText(activity, "非法调用", Toast.LENGTH_LONG).show();
			activity.finish();
			return;
		}
		role = ObjectCache.getObject(activity, RoleInfo.class);
		if(role == null)
		{
			Toast.makeText(activity, "请先设置角色信息", Toast.LENGTH_LONG).show();
			activity.finish();
			return;
		}
		// Amounts are in hundredths of a yuan, so 600 is shown as 6.0元.
		amount = param.getInt("amount",0);
		productName = param.getString("name","");
		description = param.getString("description","");
		callbackUrl = param.getString("callbackurl","");
		attach = param.getString("attach","");
		
		if(amount == 0)
		{
			Toast.makeText(activity, "充值金额不能为空", Toast.LENGTH_LONG).show();
			activity.finish();
			return;
		}
		// game may still be null here; discount handling is skipped until GameInfoCallback sets
		// it.
		game = ObjectCache.getObject(activity, GameBean.class);
		user = ObjectCache.getObject(activity, UserBean.class);
		if(user == null || !user.isLogin())
		{
			activity.finish();
			return;
		}
	}

	/**
	 * 通知支付监听用户已取消支付
	 * @return
	 */
	@Override
	public boolean onBackPressed()
	{
		// Reports cancellation to the SDK's payment listener with code -1.
		ErrorInfo errorInfo = new ErrorInfo(-1,"用户取消");
		GameSDKManager.getPaymentListener().paymentError(errorInfo);
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// onCreate may already have finished the activity, and role or user may then be missing,
		// so no view is built.
		if(activity.isFinishing()) return null;
		int id = ResourceUtil.getLayoutId(getActivity(),"fgmt_recharge_main");
		rootView = inflater.inflate(id, container, false);
		
		setupMenuWithTitle(rootView, "支付");

		// Views must be bound before loadData, since loadPtbBalance and loadCoupons write to
		// ptbCheckBox, ptbLayout and couponsLayout.
		bindViews(rootView);
		
		loadData();
		
		rootView.setOnTouchListener(this);
		return rootView;
	}
	
	@Override
	public void onClick(View v) 
	{
		// The reload and setup buttons have no fields, so they are matched by resource id, while
		// the pay button is matched by reference.
		if(v.getId() == ResourceUtil.getIdId(activity, "reload_coupons"))
		{
			loadCoupons();
		}
		else if(v.getId() == ResourceUtil.getIdId(activity, "reload_ptb"))
		{
			loadPtbBalance();
		}
		else if(v == payButton )
		{
			submitPayment();
		}
		else if(v.getId() == ResourceUtil.getIdId(activity, "setup_app"))
		{
			onSetupAppClicked();
		}
		super.onClick(v);
	}


	/**
	 * 从服务器加载当前游戏的信息，例如使用何种功能
	 */
	void loadGameInfo()
	{
		JSONObject obj = new JSONObject();

		// The body is empty; GameInfoCallback caches the reply and rebinds the views.
		HttpUtil.postJsonData(SdkConfig.appInfoUrl, obj, new GameInfoCallback(this));
	}


	/**
	 * 根据当前参数，向服务器提交订单，进行支付
	 * 这里将根据服务器返回的各个参数控制接下来的执行流程
	 * 可能会跳转到其他APP，成功之后需要跳转到支付结果界面
	 */
	void submitPayment()
	{
		// Taps are ignored until app is set, and while an earlier order is still pending.
		if( app == null ) return;
		
		if( paying ) return;
		
		showLoading();
		
		paying = true;
		
		// wechat is used when none of the three listed buttons is checked.
		payType = "wechat";
		if(payTypeGroup.getCheckedRadioButtonId() == 
				ResourceUtil.getIdId(activity, "pay_wechat"))
		{
			payType = "wechat";
		}else if(payTypeGroup.getCheckedRadioButtonId() == 
				ResourceUtil.getIdId(activity, "pay_alipay"))
		{
			payType = "alipay";
		}else if(payTypeGroup.getCheckedRadioButtonId() == 
				ResourceUtil.getIdId(activity, "pay_qq"))
		{
			payType = "qq";
		}
		
		JSONObject obj = new JSONObject();
		try {
			CommonUtils.putLoginParams(user, obj);
			obj.put("uid", user.getUid());
			obj.put("usid", user.getUsid());
			obj.put("roleid", role.getRoleid());
			obj.put("serverid", role.getServerid());
			obj.put("attach", attach);
			obj.put("name", productName);
			obj.put("description", description);
			// ptbFlag becomes 1 only in updatePriceSummary after a balance reply, so ptbInfo is
			// non-null whenever it is read here.
			if( ptbFlag == 1 && ptbInfo.getAmount() == 0 )
			{
				//如果选中了平台币，但是平台币余额为0，则无需在这里计算平台币
				obj.put("ptb", 0);
			}else
			{
				obj.put("ptb", ptbFlag);
			}
			// couponId and ptbFlag come from the last updatePriceSummary run, so they match what
			// the screen shows.
			obj.put("coupon", couponId);
			obj.put("pay_type", payType);
			obj.put("callbackurl", callbackUrl);
			obj.put("amount", amount);

			HttpUtil.postJsonData(SdkConfig.orderUrl, obj, new OrderCallback(this));
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}

	
	/**
	 * 打开充值结果Fragment
	 */
	void openPaymentResult(String orderid)
	{
		Bundle arg = new Bundle();
		arg.putString("orderid", orderid);

		// Only the order id is passed to PayResultFragment.
		replaceFragmentWithArgs(PayResultFragment.class.getName(),arg);
	}
	
	
	/**
	 * 设置第三方支付的点击回调，默认不做处理
	 */
	void onSetupAppClicked()
	{
	}

	/**
	 * Runs from onCreateView and again from GameInfoCallback. Each run re-finds the views,
	 * attaches new listeners, checks WeChat again and empties the coupon group, then recomputes
	 * the prices.
	 */
	void bindViews(View rootView)
	{
		TextView gameNameTv = (TextView)rootView.findViewById(ResourceUtil.getIdId(activity, "game_name"));
		if(game != null)
		{
			gameNameTv.setText(game.getName()+" "+productName);
		}
		TextView descriptionTv = (TextView)rootView.findViewById(ResourceUtil.getIdId(activity, "description"));
		descriptionTv.setText(description);
		
		originalPriceText = (TextView)rootView.findViewById(ResourceUtil.getIdId(activity, "original_price"));
		// amount 1250 is shown as 原价：12.5元.
		originalPriceText.setText("原价："+amount/100.0+"元");
		
		discountText = (TextView)rootView.findViewById(ResourceUtil.getIdId(activity, "discount"));
		if(game != null)
		{
			// A factor of 0.85 becomes 8.5 before formatting, followed by 折.
			discountText.setText(""+AppUtils.formatDecimal(game.getDiscount()*10)+"折");
		}
		
		thriftText = (TextView)rootView.findViewById(ResourceUtil.getIdId(activity, "thrift"));

		moneyText = (TextView)rootView.findViewById(ResourceUtil.getIdId(activity, "money"));
		
		ptbConsumeText = (TextView)rootView.findViewById(ResourceUtil.getIdId(activity, "ptb_consume"));

		finalMoneyText = (TextView)rootView.findViewById(ResourceUtil.getIdId(activity, "finally_money"));
		
		summaryText = (TextView)rootView.findViewById(ResourceUtil.getIdId(activity, "text"));
		
		couponsGroup = (RadioGroup)rootView.findViewById(ResourceUtil.getIdId(activity, "coupons_group"));
		
		payTypeGroup = (RadioGroup)rootView.findViewById(ResourceUtil.getIdId(activity, "pay_group"));
		
		payTypeGroup.check(ResourceUtil.getIdId(activity, "pay_wechat"));

		payLayout = rootView.findViewById(ResourceUtil.getIdId(activity, "layout_pay"));
		
		ptbLayout = rootView.findViewById(ResourceUtil.getIdId(activity, "layout_ptb"));
		couponsLayout = rootView.findViewById(ResourceUtil.getIdId(activity, "layout_coupons"));
		
		ptbCheckBox = (CheckBox)rootView.findViewById(ResourceUtil.getIdId(activity, "ptb_checkbox"));
		// A new listener replaces the one from the previous bind, so toggles are not handled
		// twice.
		ptbCheckBox.setOnCheckedChangeListener(new PtbCheckListener(this));
		
		//默认不显示代金券
		couponsGroup.removeAllViews();
		
		payButton = (TextView)rootView.findViewById(ResourceUtil.getIdId(activity, "pay_btn"));

		bindClickListeners(new View[]{payButton});
		
		bindClickListenersByIds(rootView, new int[]{
				ResourceUtil.getIdId(activity, "reload_coupons"),
				ResourceUtil.getIdId(activity, "reload_ptb"),
				ResourceUtil.getIdId(activity, "setup_app")});

		// Recomputed here so the pay button and totals are never left blank after a rebind.
		updatePriceSummary();
	}

	
	/**
	 * 从服务器加载支付相关数据
	 */
	void loadData()
	{
		// No request waits for another, so on a first visit app is still null and the support
		// checks in loadPtbBalance and loadCoupons let both requests through.
		loadGameInfo();
		loadPtbBalance();
		loadCoupons();
	}
	
	/**
	 * 加载平台币信息
	 */
	void loadPtbBalance()
	{
		// A null app counts as supported; only an explicit no hides the section.
		if( app != null && !app.isSupportPtb() )
		{
			ptbLayout.setVisibility(View.GONE);
			return;
		}
		// The placeholder stays until PtbCallback succeeds.
		ptbCheckBox.setText("余额("+"???"+")");

		JSONObject obj = new JSONObject();
		try 
		{
			CommonUtils.putLoginParams(user, obj);

			HttpUtil.postJsonData(SdkConfig.ptbUrl, obj, new PtbCallback(this));
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 更新平台币数据
	 */
	void updatePtbText()
	{
		// A balance of 1250 is shown as 余额(12.5).
		ptbCheckBox.setText("余额("+ptbInfo.getAmount()/100.0+")");
		updatePriceSummary();
	}
	
	/**
	 * 加载代金券列表
	 */
	void loadCoupons()
	{
		if( app != null && !app.isSupportConpons() )
		{
			couponsLayout.setVisibility(View.GONE);
			return;
		}
		JSONObject obj = new JSONObject();
		try 
		{
			CommonUtils.putLoginParams(user, obj);
			// The order amount and server id are sent so the list matches this purchase.
			obj.put("money", amount);
			obj.put("serverid", role.getServerid());
			
			Logger.log(SdkConfig.couponsUrl);
			HttpUtil.postJsonData(SdkConfig.couponsUrl, obj, new CouponsCallback(this));
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 刷新代金券列表
	 */
	void refreshCouponList()
	{
		LayoutInflater inflater = LayoutInflater.from(activity); 
				
		// A reply can arrive when the group has not been found yet; nothing is drawn then.
		if( couponsGroup == null ) return;
		
		couponsGroup.removeAllViews();
		
		// One Date object is reused for every coupon to convert its expiry.
		Date date = new Date(),nowDate = new Date();
		
		long now = nowDate.getTime();
		
		int id = ResourceUtil.getLayoutId(activity, "item_coupon");
		int defaultChild = 0;
		
		for( CouponsBean coupon: coupons )
		{
			RadioButton button = (RadioButton)inflater.inflate(id, couponsGroup,false);
			// valid_date is in seconds; 0 means no expiry and is shown as 永久.
			date.setTime(coupon.getValid_date()*1000L);
			Logger.log(coupon.getValid_date()+" "+date.getTime()+" "+now);
			if( date.getTime() == 0 )
			{
				button.setText(coupon.getTitle()+"(永久)");
			}else if ( date.getTime() < now )
			{
				button.setText(coupon.getTitle()+"(过期)");
				button.setEnabled(false);
			}else
			{
				button.setText(coupon.getTitle()+"(剩"+TimeFormatter.formatRelativeTime(date)+")");
			}
			// Each button needs its own id, because the group checks and reports buttons by id.
			int childId = CommonUtils.nextId();
			
			// The first enabled coupon becomes the default; with an expired coupon followed by a
			// valid one, the second one is checked.
			if( defaultChild == 0 && button.isEnabled() )
			{
				defaultChild = childId; 
			}

			button.setId(childId);
			button.setTag(coupon);
			couponsGroup.addView(button);
		}

		// The trailing 不使用 button has no tag, so checking it sets couponId to 0. It is the default
		// when the list is empty or every coupon has expired.
		RadioButton button = (RadioButton)inflater.inflate(id, couponsGroup,false);
		int childId = CommonUtils.nextId();
		
		if( defaultChild == 0 )
		{
			defaultChild = childId; 
		}

		button.setId(childId);
		button.setText("不使用");
		couponsGroup.addView(button);
		

		// updatePriceSummary is called directly below, so the totals are correct even if no
		// listener saw this check.
		couponsGroup.check(defaultChild);
		couponsGroup.setOnCheckedChangeListener(new CouponGroupListener(this));
		
		updatePriceSummary();
	}
	
	/**
	 * 更新价格显示，可能会被调用多次，需要防止错乱
	 */
	void updatePriceSummary()
	{
		// Example: amount 1000 at discount 0.8 gives 800; a 300 coupon leaves 500; a balance of
		// 200 leaves 300, shown as 支付(3.0元).
		int finalAmount = amount;
		String summary = "";
		if( game != null && game.getDiscount() != 1)
		{
			// The cast drops the fraction: 999 at 0.85 gives 849.15, stored as 849.
			finalAmount = (int)(finalAmount*game.getDiscount());
			summary += "折扣"+(game.getDiscount()*10);
		}
		if( app != null && app.isSupportConpons() && couponsGroup.getCheckedRadioButtonId() != -1)
		{
			RadioButton button;
			// The 不使用 button has no tag, so the null branch resets couponId to 0.
			button = (RadioButton)couponsGroup.findViewById(couponsGroup.getCheckedRadioButtonId());
			try
			{
				CouponsBean couponsBean = (CouponsBean)button.getTag();
				if( couponsBean != null )
				{
					finalAmount = finalAmount - couponsBean.getMoney();
					couponId = couponsBean.getId();
					summary += "使用["+couponsBean.getTitle()+"]抵扣"+"["+(couponsBean.getMoney()/100.0)+"元]"+"\n";
				}else
				{
					couponId = 0;
				}
			}catch ( Exception e )
			{
				e.printStackTrace();
			}
		}
		
		// The saving covers the discount and the coupon only, not platform coins.
		thriftText.setText(((amount-finalAmount)/100.0)+"");
		ptbConsumeText.setText("");

		if( app != null && app.isSupportPtb() )
		{
			if( ptbCheckBox.isChecked() && ptbInfo != null )
			{
				//平台币余额超出待付金额的部分
				int ptbRemain = ptbInfo.getAmount() - finalAmount;
				//勾选了平台币,根据平台币金额扣款
				finalAmount = finalAmount - ptbInfo.getAmount();
				summary += "使用"+(ptbInfo.getAmount()/100.0)+"余额"+"\n";
				ptbFlag = 1;
				// When the balance is larger than the amount due, only the due part is shown as
				// consumed: a balance of 1000 against 300 due leaves 700 and shows - 3.0.
				if( ptbRemain > 0 )
				{
					ptbConsumeText.setText("- "+((ptbInfo.getAmount()-ptbRemain)/100.0));
				}else
				{
					ptbConsumeText.setText("- "+(ptbInfo.getAmount()/100.0));
				}
			}else
			{
				ptbFlag = 0;
			}
		}
		summaryText.setText(summary);
		
		if( finalAmount > 0 )
		{
			finalMoneyText.setText("还需再支付"+(finalAmount/100.0)+"元");
			payButton.setText("支付("+(finalAmount/100.0)+"元)");
			// The third-party payment choices are shown only while money is still owed.
			payLayout.setVisibility(View.VISIBLE);
		}else
		{
			finalMoneyText.setText("无需另外支付费用");
			payButton.setText("完成支付");
			// A negative result, where the balance covers more than is due, is set to 0 so
			// moneyText never shows a negative amount.
			finalAmount = 0 ;
			payLayout.setVisibility(View.GONE);
		}

		moneyText.setText(finalAmount/100.0+"");
	}

}
