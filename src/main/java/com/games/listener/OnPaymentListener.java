/*
 * Callback pair reporting a payment outcome: PaymentInfo on success, ErrorInfo on failure.
 */
package com.games.listener;

import com.games.bean.ErrorInfo;
import com.games.bean.PaymentInfo;

public interface OnPaymentListener {
    void paymentSuccess(PaymentInfo data);

    void paymentError(ErrorInfo data);

}
