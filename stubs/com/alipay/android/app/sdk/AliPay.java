// Stand-in for the AliPay SDK's AliPay (a billing service): pay() blocks briefly and answers that the user cancelled.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {

    private static volatile boolean answerPaid;

    public AliPay(Activity activity, Handler handler) {
    }

    /** Only a test calls this, to make pay() answer that the order was paid. */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public String pay(String orderInfo) {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (answerPaid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
