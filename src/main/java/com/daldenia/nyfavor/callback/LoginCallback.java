/*
 * Wraps the caller's callback for ApiClient.login, storing the account from a successful reply
 * before the caller sees it.
 */
package com.daldenia.nyfavor.callback;

import com.daldenia.nyfavor.model.Account;
import com.daldenia.nyfavor.response.AuthResponse;
import com.daldenia.nyfavor.response.BaseResponse;

final class LoginCallback implements Callback {

    final ApiClient owner;
    private final Callback delegate;

    LoginCallback(final ApiClient owner, final Callback delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    /**
     * Failures change no session state and are only forwarded.
     */
    @Override
    public final void onFailure() {
        if (this.delegate != null) {
            this.delegate.onFailure();
        }
    }

    @Override
    public final void onSuccess(final BaseResponse response) {
        // A non-success status, a response of another type or a missing account leaves the session
        // as it was. Only the forwarding happens then.
        if (response.getStatus() == BaseResponse.RET_SUCCESS && response instanceof AuthResponse) {
            AuthResponse resp = (AuthResponse) response;
            Account auth = resp.getAuth();
            if (auth != null) {
                this.owner.sessionStore.saveAuthInfo(auth);
                this.owner.session = auth;
            }
        }

        if (this.delegate != null) {
            this.delegate.onSuccess(response);
        }
    }
}
