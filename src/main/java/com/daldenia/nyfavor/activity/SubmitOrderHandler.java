/*
 * Handles messages for the order screen. For what 1 or 2, message.obj is read as a JsonResult
 * string and its message is shown as a short toast.
 */
package com.daldenia.nyfavor.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.daldenia.nyfavor.crypto.JsonResult;

final class SubmitOrderHandler extends Handler {

    final SubmitOrderActivity activity;

    SubmitOrderHandler(SubmitOrderActivity submitorderactivity) {
        super();
        activity = submitorderactivity;
    }

    public final void handleMessage(Message message) {
        // Parsing happens before the switch, so each message, whatever its what, must carry a
        // String or null in obj, or the cast throws.
        JsonResult jsonresult = new JsonResult((String)message.obj);
        switch(message.what) {
            case 1:
            case 2:
                String s = jsonresult.getMessage();
                Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
