/*
 * Plays the game's side of the SDK: onCreate calls init and then login with itself as the login
 * listener. Only a successful login goes on to store the role, show the float button and start a
 * purchase with itself as the payment listener. Each listener method just prints what it received.
 */
package com.games.example;

import android.app.Activity;
import android.os.Bundle;

import com.games.GameSDKManager;
import com.games.bean.ErrorInfo;
import com.games.bean.LoginInfo;
import com.games.bean.PaymentInfo;
import com.games.bean.RoleInfo;
import com.games.listener.OnLoginListener;
import com.games.listener.OnPaymentListener;

/**
 * The host's part, as a game does it: init, login, then set the role, show the float button and
 * buy something. It prints what its listeners receive.
 */
public class ExampleGameActivity extends Activity implements OnLoginListener, OnPaymentListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameSDKManager.init(this, "1", "100");
		GameSDKManager.login(this, this);
	}

	@Override
	public void loginSuccess(LoginInfo data) {
		System.out.println("[game] loginSuccess userid=" + data.getUserid() + " sign=" + data.getSign());
		RoleInfo role = new RoleInfo();
		role.setRoleid("hero-1");
		role.setServerid("s1");
		GameSDKManager.setRoleInfo(role);
		GameSDKManager.showFloat(this);
		// The amount is in cents, so 600 is a price of 6.00; order-42 travels to the recharge
		// screen as the attach extra.
		GameSDKManager.pay(this, 600, "钻石", "60颗钻石", "http://127.0.0.1/notify", "order-42", this);
	}

	@Override
	public void loginError(ErrorInfo data) {
		System.out.println("[game] loginError " + data.getCode() + " " + data.getMsg());
	}

	@Override
	public void paymentSuccess(PaymentInfo data) {
		System.out.println("[game] paymentSuccess orderid=" + data.getOrderid() + " amount=" + data.getAmount());
	}

	@Override
	public void paymentError(ErrorInfo data) {
		System.out.println("[game] paymentError " + data.getCode() + " " + data.getMsg());
	}
}
