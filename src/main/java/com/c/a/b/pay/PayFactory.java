package com.c.a.b.pay;

import android.content.Context;

import com.c.a.b.log.Logger;

public final class PayFactory
{
    public static Checker create(Context context)
    {
        Logger.d("MicroMsg.PaySdk.WXFactory",
                new StringBuilder().
                        append("createWXAPI, appId = ").
                        append((String) null).
                        append(", checkSignature = ").
                        append(false).
                        toString());

        return new WxApi(context);
    }
}
