/*
 * Pool-thread task for the bridge's PayAlipay: builds an Alipay PayTask on the host activity,
 * passes it the page's arguments unchanged, and only logs the result it returns.
 */
package com.games.view;

import com.alipay.sdk.app.PayTask;
import com.games.net.Logger;

class PayAlipayTask implements Runnable {
    final JavaScriptInertFace face;
    final String arguments;

    PayAlipayTask(JavaScriptInertFace face, String arguments) {
        this.face = face;
        this.arguments = arguments;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(this.face.webView.act);
        // 调用支付接口，获取支付结果
        String payResult = alipay.pay(arguments);
        Logger.log("payResult " + payResult);
    }
}
