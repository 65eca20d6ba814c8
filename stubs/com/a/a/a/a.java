// The HTTP client under the name the app calls it by: hands on to android-async-http's AsyncHttpClient.
package com.a.a.a;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

public class a extends AsyncHttpClient {

    /** Starts from no default headers. */
    public void a() {
        removeAllHeaders();
    }

    /** The user agent sent with every request. */
    public void a(String userAgent) {
        setUserAgent(userAgent);
    }

    /** Cancels the requests that this context started. */
    public void a(Context context) {
        cancelRequests(context, true);
    }

    /** GET with query fields. */
    public void a(Context context, String url, x params, n handler) {
        get(context, url, params, handler);
    }

    /** GET without fields. */
    public void a(Context context, String url, n handler) {
        get(context, url, handler);
    }

    /** POST, as a form or, with a stream among the fields, multipart. */
    public void b(Context context, String url, x params, n handler) {
        post(context, url, params, handler);
    }
}
