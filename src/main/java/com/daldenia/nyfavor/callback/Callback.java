/*
 * Receives a BaseResponse when a request succeeds, or a bare failure signal.
 */
package com.daldenia.nyfavor.callback;

import com.daldenia.nyfavor.response.BaseResponse;

/** 回调接口 */
public interface Callback {
    void onSuccess(final BaseResponse response);

    void onFailure();
}
