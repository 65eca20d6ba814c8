/*
 * Saves a fresh area list in the background: when a reply parses with a success status, its raw
 * JSON text is saved through the client's dataStore.
 */
package com.daldenia.nyfavor.callback;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.daldenia.nyfavor.response.AreaListResponse;
import com.daldenia.nyfavor.response.BaseResponse;

import org.apache.http.Header;
import org.json.JSONObject;

final class AreaHandler extends JsonHttpResponseHandler {

    final ApiClient owner;

    AreaHandler(final ApiClient owner) {
        super();
        this.owner = owner;
    }

    /**
     * Any other status leaves the cached copy unchanged, and no caller is notified either way.
     */
    @Override
    public final void onSuccess(int code, Header[] headers, JSONObject response) {
        AreaListResponse resp = new AreaListResponse();
        resp.parse(response);
        if (resp.getStatus() == BaseResponse.RET_SUCCESS) {
            this.owner.dataStore.saveAreas(response.toString());
        }
    }
}
