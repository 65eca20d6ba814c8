/*
 * Wraps the callbacks of login-only requests. A 4007 reply clears the client's session before the
 * caller is told, so the caller already sees isLoggedIn as false.
 */
package com.daldenia.nyfavor.callback;

import com.daldenia.nyfavor.response.BaseResponse;

final class SessionCallback implements Callback {

    final ApiClient owner;
    private final Callback delegate;

    SessionCallback(final ApiClient owner, final Callback delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    /**
     * Failures pass straight through without touching the session.
     */
    @Override
    public final void onFailure() {
        if (this.delegate != null) {
            this.delegate.onFailure();
        }
    }

    @Override
    public final void onSuccess(final BaseResponse response) {
        // 4007 means the session is no longer valid
        if (response.getStatus() == 4007) {
            this.owner.clearSession();
        }

        if (this.delegate != null) {
            this.delegate.onSuccess(response);
        }
    }
}
