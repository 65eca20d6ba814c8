/*
 * Runs the AliPay pay call on its own thread with the order string, then posts the result string
 * it returns to the activity's handler as a message.
 */
package com.daldenia.nyfavor.activity;

import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

final class AliPayThread extends Thread {

    final SubmitOrderActivity activity;
    private final String message;

    AliPayThread(SubmitOrderActivity submitorderactivity, String s) {
        super();
        activity = submitorderactivity;
        message = s;
    }

    public final void run() {
        String s = (new AliPay(activity, activity.handler)).pay(message);
        Message message1 = new Message();
        // A handler such as SubmitOrderHandler shows a toast for what 1.
        message1.what = 1;
        message1.obj = s;
        activity.handler.sendMessage(message1);
    }
}
