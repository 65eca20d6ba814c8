// The JSON reply handler under the name the app calls it by: hands android-async-http's
// JsonHttpResponseHandler callbacks on to the a(...) methods that the app overrides.
package com.a.a.a;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class n extends JsonHttpResponseHandler {

    public void a(int statusCode, Header[] headers, JSONObject response) {
    }

    public void a(int statusCode, Header[] headers, JSONArray response) {
    }

    public void a(int statusCode, Header[] headers, String responseString) {
    }

    public void a(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }

    public void a(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
    }

    public void a(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
    }

    /** Upload progress in bytes. */
    public void a(int bytesWritten, int totalSize) {
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        a(statusCode, headers, response);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        a(statusCode, headers, response);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        a(statusCode, headers, responseString);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        a(statusCode, headers, responseString, throwable);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        a(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        a(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public final void onProgress(int bytesWritten, int totalSize) {
        a(bytesWritten, totalSize);
    }
}
