/*
 * Funnels every callback of the asynchronous JSON HTTP client into one BaseResponse and one
 * listener call. A JSON object with status 200 is parsed by the response itself, while other
 * bodies and statuses only set a status code and message. Failures are split into timeout and HTTP
 * error. All overrides are final, so subclasses can only add hooks such as progress.
 */
package com.daldenia.nyfavor.storage;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;

public class ApiResponseHandler extends JsonHttpResponseHandler {
    /**
     * Protected so a subclass can cast it to a richer callback type.
     */
    protected Callback listener;

    /**
     * Shared by every callback of this handler; each outcome overwrites its status and message
     * before delivery.
     */
    private BaseResponse response;

    public ApiResponseHandler(BaseResponse response, Callback listener) {
        if (response == null) {
            throw new IllegalArgumentException("必须传入有效的Response对象");
        }
        if (listener == null) {
            throw new IllegalArgumentException("必须传入有效的OnResponseListener对象");
        }

        this.response = response;
        this.listener = listener;
        this.listener.onFailure();
    }

    /**
     * Uses the cause's message when there is a cause; with status 404 and a causeless throwable
     * whose message is "Not Found", the text ends in 404 and then Not Found.
     */
    private static String buildErrorMessage(int statusCode, Throwable throwable) {
        String errorMsg = "";
        if (throwable != null) {
            errorMsg = throwable.getCause() != null ? throwable.getCause().getMessage() : throwable.getMessage();
        }
        return "HTTP状态码: " + statusCode + " 异常Throwable: " + errorMsg;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);

        response.setStatusAndMessage(BaseResponse.RET_DATA_ERROR, "服务器返回数据错误");
        listener.onSuccess(response);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);

        // Status 0 means no HTTP response arrived and is reported as a timeout; any real code is
        // an HTTP error.
        if (statusCode == 0) {
            response.setStatusAndMessage(BaseResponse.RET_TIMEOUT, buildErrorMessage(statusCode, throwable));
        } else {
            response.setStatusAndMessage(BaseResponse.RET_HTTP_ERROR, buildErrorMessage(statusCode, throwable));
        }
        // Failures also go through onSuccess; the listener tells them apart only by the status.
        listener.onSuccess(response);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);

        if (statusCode == 0) {
            response.setStatusAndMessage(BaseResponse.RET_TIMEOUT, buildErrorMessage(statusCode, throwable));
        } else {
            response.setStatusAndMessage(BaseResponse.RET_HTTP_ERROR, buildErrorMessage(statusCode, throwable));
        }
        listener.onSuccess(response);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);

        if (statusCode == 0) {
            response.setStatusAndMessage(BaseResponse.RET_TIMEOUT, buildErrorMessage(statusCode, throwable));
        } else {
            response.setStatusAndMessage(BaseResponse.RET_HTTP_ERROR, buildErrorMessage(statusCode, throwable));
        }
        listener.onSuccess(response);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONArray responseArray) {
        super.onSuccess(statusCode, headers, responseArray);

        response.setStatusAndMessage(BaseResponse.RET_DATA_ERROR, "服务器返回数据错误");
        listener.onSuccess(response);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onSuccess(statusCode, headers, data);

        // Only exactly 200 is parsed; another success code such as 204 gets RET_UNSET.
        if (statusCode == HttpURLConnection.HTTP_OK) {
            response.parse(data);
        } else {
            response.setStatusAndMessage(BaseResponse.RET_UNSET, "内部错误，请联系开发者");
        }
        listener.onSuccess(response);
    }
}
