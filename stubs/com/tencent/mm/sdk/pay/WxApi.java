// Stand-in for the WeChat pay SDK's API object: nothing is registered or paid here, so check answers
// false; only a test's own call may change that.
package com.tencent.mm.sdk.pay;

import android.content.Context;

final class WxApi implements Checker {

    static boolean paid;

    WxApi(Context context) {
    }

    @Override
    public boolean check(String value) {
        return paid;
    }
}
