/*
 * Adds upload progress reporting to the API handler by turning byte counts into a whole percentage
 * for the indexed callback.
 */
package com.daldenia.nyfavor.storage;

import com.daldenia.nyfavor.callback.IndexedCallback;
import com.daldenia.nyfavor.response.BaseResponse;

public final class ProgressResponseHandler extends ApiResponseHandler {
    public ProgressResponseHandler(BaseResponse response, IndexedCallback listener) {
        super(response, listener);
    }

    @Override
    public final void onProgress(int progress, int total) {
        // 50 of 200 gives 25; the cast truncates, so 199 of 200 gives 99.
        super.onProgress(progress, total);

        // 进度的回调
        ((IndexedCallback) listener).onCount((int) ((float) progress / total * 100));
    }
}
