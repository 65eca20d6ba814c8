/*
 * Sends Logger a fixed debug line naming a null appId and no signature check, then returns a new
 * WxApi for the context as a Checker.
 */
package com.tencent.mm.sdk.pay;

import android.content.Context;

import com.tencent.mm.sdk.log.Logger;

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
