// The request fields under the name the app calls them by: hands on to android-async-http's RequestParams.
package com.a.a.a;

import com.loopj.android.http.RequestParams;

import java.io.InputStream;

public class x extends RequestParams {

    public void a(String key, String value) {
        put(key, value);
    }

    public void a(String key, int value) {
        put(key, value);
    }

    public void a(String key, long value) {
        put(key, value);
    }

    /** A file field, sent as multipart. */
    public void a(String key, InputStream stream, String fileName) {
        put(key, stream, fileName);
    }
}
