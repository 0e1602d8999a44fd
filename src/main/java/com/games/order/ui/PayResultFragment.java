/*
 * Shows the outcome of a payment order and lets the user keep paying or return to the game. The
 * order id comes from saved state or the extra bundle. loadOrderStatus posts it,
 * OrderStatusCallback stores the parsed reply in status and calls showStatus, and while status is
 * 0 it keeps polling through handler every 500 ms. onStop drops the queued poll and onStart
 * restarts polling for a still-pending order. The confirm button either restarts payment by pay
 * type or reports the result to the game's payment listener and finishes the activity.
 */
package com.games.order.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.games.GameSDKManager;
import com.games.bean.ErrorInfo;
import com.games.bean.GameBean;
import com.games.bean.OrderStatusBean;
import com.games.bean.PaymentInfo;
import com.games.bean.UserBean;
import com.games.fragment.BaseFragment;
import com.games.net.AppUtils;
import com.games.net.CommonUtils;
import com.games.net.HttpUtil;
import com.games.net.Logger;
import com.games.net.ObjectCache;
import com.games.net.ResourceUtil;
import com.games.net.SdkConfig;
import com.games.net.ThreadPoolHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResultFragment extends BaseFragment implements
		GestureDetector.OnGestureListener {
	TextView confirmButton;
	View payButton;
	View moneyLayout;
	View orderButton;
	View orderLayout;
	TextView moneyText;
	View rootView;
	GameBean game;
	UserBean user;

	/**
	 * Latest parsed order status, written by OrderStatusCallback and read by the AlipayRunnable;
	 * it is null until the first reply, which the click, pay and finish paths check for.
	 */
	OrderStatusBean status;

	ImageView payIcon;
	String orderId;

	/**
	 * Maps the server's pay_type codes to display names for the order details; a code not in the
	 * map yields null.
	 */
	HashMap<String, String> payTypeNames = new HashMap<String, String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Restores the order id kept by onSaveInstanceState; onCreateView replaces it only if the
		// extra bundle carries one.
		if (savedInstanceState != null) {
			orderId = savedInstanceState.getString("orderid");
		}
		payTypeNames.put("qq", "QQ钱包");
		payTypeNames.put("wechat", "微信支付");
		payTypeNames.put("alipay", "支付宝");
		game = ObjectCache.getObject(activity, GameBean.class);
		user = ObjectCache.getObject(activity, UserBean.class);
		// finish() only schedules the close; super.onCreate and the rest of the lifecycle still
		// run.
		if(user == null || !user.isLogin()){
			getActivity().finish();
		}
		super.onCreate(savedInstanceState);

	}

	/**
	 * Back reports the current result to the game and closes the activity.
	 */
	@Override
	public boolean onBackPressed() {
		finishWithResult();
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(ResourceUtil.getLayoutId(getActivity(),
						"fgmt_recharge_complete"), container, false);

		confirmButton = (TextView) rootView.findViewById(ResourceUtil
				.getIdId(activity, "btn"));
		payButton = rootView.findViewById(ResourceUtil.getIdId(activity,
				"pay_btn"));
		orderButton = rootView.findViewById(ResourceUtil.getIdId(activity,
				"order_btn"));
		moneyText = (TextView) rootView.findViewById(ResourceUtil.getIdId(
				activity, "money"));
		payIcon = (ImageView) rootView.findViewById(ResourceUtil.getIdId(
				activity, "pay_result"));
		moneyLayout = rootView.findViewById(ResourceUtil.getIdId(activity,
				"layout_money"));
		orderLayout = rootView.findViewById(ResourceUtil.getIdId(activity,
				"layout_order"));
		setupMenuHideBackWithTitle(rootView, "支付");
		// The extra bundle's id wins only when non-null, so an id restored from saved state
		// survives a missing extra.
		Bundle extra = getExtraBundle();
		if (extra != null && extra.getString("orderid") != null) {
			orderId = extra.getString("orderid");
		}
		// First status request; its reply drives showStatus and, for a pending order, the polling
		// loop.
		loadOrderStatus(orderId);
		bindClickListeners(new View[] { confirmButton, orderButton, payButton });
		rootView.setOnTouchListener(this);
		activity.setSelectFragment(this);
		return rootView;

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("orderid", orderId);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		// Restarts polling cancelled by onStop, but only for an order last seen as pending; before
		// any reply, the request from onCreateView is already in flight.
		if (status != null && status.getStatus() == 0) {
			loadOrderStatus(orderId);
		}
		super.onStart();
	}

	@Override
	public void onStop() {
		// Removes any queued poll so no status request fires while the fragment is stopped.
		handler.removeMessages(1);
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		// Confirm means "continue paying" while the order is pending (status 0) and "return to
		// game" otherwise; before the first reply it does nothing.
		if (v == confirmButton) {
			if (status != null) {
				if (status.getStatus() == 0) {
					startPay();
				} else {
					finishWithResult();
				}
			}
		} else if (v == orderButton) {
			// Made visible before animating so the slide-in is drawn; it moves up from one
			// measured height below to its resting place over 200 ms.
			orderLayout.setVisibility(View.VISIBLE);
			TranslateAnimation slideIn = new TranslateAnimation(0, 0,
					orderLayout.getMeasuredHeight(), 0);
			slideIn.setDuration(200);
			orderLayout.startAnimation(slideIn);
		} else if (v == payButton) {
			// Reverse slide down; the listener sets the layout GONE only when it ends, so the view
			// does not vanish before the animation plays.
			TranslateAnimation slideOut = new TranslateAnimation(0, 0, 0,
					orderLayout.getMeasuredHeight());
			slideOut.setDuration(200);
			slideOut.setAnimationListener(new HideLayoutAnimationListener(this));
			orderLayout.startAnimation(slideOut);
		}
		super.onClick(v);
	}

	void startPay() {
		if (status == null) {
			return;
		}
		// qq and wechat open pay_task as a URI with ACTION_VIEW, alipay runs the SDK call on the
		// thread pool, and any other type does nothing.
		if (status.getPay_type().equals("qq")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(status.getPay_task()));
			startActivity(intent);
		} else if (status.getPay_type().equals("wechat")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(status.getPay_task()));
			startActivity(intent);
		} else if (status.getPay_type().equals("alipay")) {
			// The Alipay call blocks, so it runs on a pool thread; its result is only logged, and
			// the screen learns the outcome from the server status.
			ThreadPoolHelper.getInstance().execute(new AlipayRunnable(this));
		}
	}

	void finishWithResult() {
		Logger.log(" ************************************** ");
		// Only status 1 counts as success; a pending order, any other status or no reply yet is
		// reported to the game as error -1.
		if (status != null && status.getStatus() == 1) {
			PaymentInfo paymentInfo = new PaymentInfo(status);
			GameSDKManager.getPaymentListener().paymentSuccess(paymentInfo);
		} else {
			ErrorInfo paymentError = new ErrorInfo(-1, "用户取消");
			GameSDKManager.getPaymentListener().paymentError(paymentError);
		}
		// The game's listener is called before the activity closes.
		activity.finish();
	}

	/**
	 * Message 1 on this handler triggers loadOrderStatus; OrderStatusCallback queues it with a 500
	 * ms delay and onStop removes it.
	 */
	Handler handler = new PayResultHandler(this);

	void loadOrderStatus(String orderid) {
		JSONObject data = new JSONObject();
		try {
			CommonUtils.putLoginParams(user, data);
			// The server looks up the order by this id along with the login params added above.
			data.put("orderid", orderid);
			HttpUtil.postJsonData(SdkConfig.orderStatusUrl, data,
					new OrderStatusCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Status 1 shows the success icon and a return-to-game button; anything else shows the waiting
	 * icon and a continue-paying button, which onClick routes to startPay.
	 */
	void showStatus(OrderStatusBean status) {
		if (status.getStatus() == 1) {
			payIcon.setImageResource(ResourceUtil.getDrawableId(activity,
					"pay_success"));
			confirmButton.setVisibility(View.VISIBLE);
			confirmButton.setText("返回游戏");
			confirmButton.setBackgroundResource(ResourceUtil.getDrawableId(
					activity, "share_yellow"));
			// Zero paid keeps the money row's space but hides it (INVISIBLE, not GONE).
			if (status.getPay_amount() != 0) {
				moneyLayout.setVisibility(View.VISIBLE);
				// Amounts arrive in cents: a pay_amount of 1250 becomes 1250 / 100d = 12.5 and is
				// shown as "12.5".
				moneyText.setText("" + status.getPay_amount() / 100d);
			} else {
				moneyLayout.setVisibility(View.INVISIBLE);
			}
		} else {
			payIcon.setImageResource(ResourceUtil.getDrawableId(activity,
					"pay_wait"));
			confirmButton.setText("继续支付");
			confirmButton.setVisibility(View.VISIBLE);
			confirmButton.setBackgroundResource(ResourceUtil.getDrawableId(
					activity, "share_yellow"));
			moneyLayout.setVisibility(View.INVISIBLE);
		}
		fillOrderDetails(status);
	}

	void fillOrderDetails(OrderStatusBean status) {
		// Fills the order-detail fields. Amounts are cents divided by 100 with "元" appended, and
		// the discount is multiplied by 10 before AppUtils.formatDecimal, so 0.85 becomes 8.5 then
		// "折". Any exception, such as an absent view id or a null game, is printed, and the fields
		// after the failing one stay unfilled.
		try {
			((TextView) rootView.findViewById(ResourceUtil.getIdId(activity,
					"od_orderid"))).setText(status.getOrderid());
			((TextView) rootView.findViewById(ResourceUtil.getIdId(activity,
					"od_gamename"))).setText(game.getName());
			((TextView) rootView.findViewById(ResourceUtil.getIdId(activity,
					"od_productname"))).setText(status.getProductname());
			((TextView) rootView.findViewById(ResourceUtil.getIdId(activity,
					"od_productdesc"))).setText(status.getProductdesc());
			((TextView) rootView.findViewById(ResourceUtil.getIdId(activity,
					"od_order_amount")))
					.setText(status.getOrder_amount() / 100d + "元");
			((TextView) rootView.findViewById(ResourceUtil.getIdId(activity,
					"od_discount"))).setText(AppUtils.formatDecimal(status
					.getDiscount() * 10d) + "折");
			// A non-zero gcuid is shown as "有" (has one), zero as "无" (none).
			if (status.getGcuid() != 0) {
				((TextView) rootView.findViewById(ResourceUtil.getIdId(activity,
						"od_gcuid"))).setText("有");
			} else {
				((TextView) rootView.findViewById(ResourceUtil.getIdId(activity,
						"od_gcuid"))).setText("无");
			}
			// Balance is transaction_amount minus pay_amount in cents: 3000 and 1000 give 2000,
			// shown as "20.0元"; zero or negative shows "无".
			int balance = status.getTransaction_amount()
					- status.getPay_amount();
			if (balance > 0) {
				((TextView) rootView.findViewById(ResourceUtil.getIdId(activity,
						"od_balance"))).setText(balance / 100d + "元");
			} else {
				((TextView) rootView.findViewById(ResourceUtil.getIdId(activity,
						"od_balance"))).setText("无");
			}
			// The pay method's name is shown only when money was actually paid; with pay_amount 0
			// the field shows " - ".
			if(status.getPay_amount()>0){
				((TextView) rootView.findViewById(ResourceUtil.getIdId(activity,
						"od_pay_tpye"))).setText(payTypeNames.get(status
						.getPay_type()));
			}else{
				((TextView) rootView.findViewById(ResourceUtil.getIdId(activity,
						"od_pay_tpye"))).setText(" - ");
			}
			
			((TextView) rootView.findViewById(ResourceUtil.getIdId(activity,
					"od_pay_amount"))).setText(status.getPay_amount() / 100d
					+ "元");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each gesture callback toasts its own name; those returning a boolean return false, leaving
	 * the event unconsumed.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		Toast.makeText(getActivity(), "onDown", Toast.LENGTH_LONG).show();
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		Toast.makeText(getActivity(), "onShowPress", Toast.LENGTH_LONG).show();

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		Toast.makeText(getActivity(), "onSingleTapUp", Toast.LENGTH_LONG)
				.show();
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		Toast.makeText(getActivity(), "onScroll", Toast.LENGTH_LONG).show();
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		Toast.makeText(getActivity(), "onLongPress", Toast.LENGTH_LONG).show();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Toast.makeText(getActivity(), "onFling", Toast.LENGTH_LONG).show();
		return false;
	}
}
