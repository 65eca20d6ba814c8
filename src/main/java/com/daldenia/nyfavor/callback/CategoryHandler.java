/*
 * Handles the background refresh that ApiClient.loadCategories starts. A reply whose parsed status
 * is success is saved as raw JSON text in the client's dataStore.
 */
package com.daldenia.nyfavor.callback;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.response.CategoryListResponse;

import org.apache.http.Header;
import org.json.JSONObject;

final class CategoryHandler extends JsonHttpResponseHandler {

    final ApiClient owner;

    CategoryHandler(final ApiClient owner) {
        super();
        this.owner = owner;
    }

    /**
     * Any other status keeps the existing cache and reaches no caller.
     */
    @Override
    public final void onSuccess(int code, Header[] headers, JSONObject response) {
        CategoryListResponse resp = new CategoryListResponse();
        resp.parse(response);
        if (resp.getStatus() == BaseResponse.RET_SUCCESS) {
            this.owner.dataStore.saveCategories(response.toString());
        }
    }
}
