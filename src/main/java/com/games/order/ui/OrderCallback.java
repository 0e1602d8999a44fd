/*
 * Handles the server's reply to an order submission. On code 1 it hides the loading view and
 * queues the switch to the result screen. When an amount is still owed, it starts the chosen
 * third-party payment: QQ and WeChat open the pay_task URI in an installed app, and Alipay runs
 * AlipayTask on the thread pool. Any other code clears the fragment's paying flag so the user can
 * submit again, and shows the server message.
 */
package com.games.order.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.games.bean.OrderBean;
import com.games.net.Logger;
import com.games.net.ThreadPoolHelper;
import com.games.listener.CompleteLister;
import com.google.gson.Gson;

import java.util.List;

class OrderCallback implements CompleteLister 
{
	final RechargeFragment fragment;
	
	OrderCallback( RechargeFragment fragment )
	{
		this.fragment = fragment;
	}
	
	@Override
	public void Complete( String data )
	{
		Gson gson = new Gson();
		OrderBean orderBean = gson.fromJson(data, OrderBean.class);
		
		Logger.log("  Complete  ");
		
		if( orderBean.getCode() == 1 )
		{
			//订单生成成功
			this.fragment.hideLoading();
			// With zero delay this still runs only after the current UI task finishes, so the
			// payment app or Alipay task below is launched first.
			this.fragment.summaryText.postDelayed(new EndPaymentTask(this,orderBean),0);
			// A pay_amount of 0 means nothing is left to pay through a third-party app, so only
			// the result screen opens.
			if( orderBean.getPay_amount() > 0 )
			{
				//这里还需再支付的则跳转到第三方支付界面
				if( this.fragment.payType.equals("qq") )
				{
						Intent intent = new Intent(Intent.ACTION_VIEW);
				        intent.setData(Uri.parse(orderBean.getPay_task()));
				        PackageManager manager = this.fragment.getActivity().getPackageManager();
				        // Checking that some installed app can handle the URI first avoids the
				        // ActivityNotFoundException that startActivity would throw.
				        List<ResolveInfo> infos = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
				        if (infos.size() > 0)
				        {
				        	this.fragment.startActivity(intent);
				        }else
				        { 
				        	Toast.makeText(this.fragment.getActivity(), "请先安装QQ", Toast.LENGTH_LONG).show();
				        }
				}else if( this.fragment.payType.equals("wechat") )
				{
					Intent intent = new Intent(Intent.ACTION_VIEW);
			        intent.setData(Uri.parse(orderBean.getPay_task()));
			        PackageManager manager = this.fragment.getActivity().getPackageManager();
			        List<ResolveInfo> infos = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			        if (infos.size() > 0) 
			        {
			        	this.fragment.startActivity(intent);
			        }else
			        { 
			        	Toast.makeText(this.fragment.getActivity(), "请先安装微信", Toast.LENGTH_LONG).show();
			        }
				}else if( this.fragment.payType.equals("alipay") )
				{
					//执行支付宝支付
					ThreadPoolHelper.getInstance().execute(new AlipayTask(this,orderBean));
				}
			}
		}else
		{
			// Clearing the flag lets submitPayment accept the next tap.
			this.fragment.paying = false;
			this.fragment.setLoadingText(orderBean.getMsg());
			Toast.makeText(this.fragment.getActivity(), orderBean.getMsg(), Toast.LENGTH_LONG).show();
		}
	}
   
}
