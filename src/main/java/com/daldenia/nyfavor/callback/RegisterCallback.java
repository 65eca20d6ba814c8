/*
 * Wraps the caller's callback for ApiClient.register, so a successful registration also logs the
 * new account in.
 */
package com.daldenia.nyfavor.callback;

import com.daldenia.nyfavor.model.Account;
import com.daldenia.nyfavor.response.AuthResponse;
import com.daldenia.nyfavor.response.BaseResponse;

final class RegisterCallback implements Callback {

    final ApiClient owner;
    private final Callback delegate;

    RegisterCallback(final ApiClient owner, final Callback delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    /**
     * Failures are passed on without touching the session.
     */
    @Override
    public final void onFailure() {
        if (this.delegate != null) {
            this.delegate.onFailure();
        }
    }

    @Override
    public final void onSuccess(final BaseResponse response) {
        // On success with an account, it persists the account first and then sets the in-memory
        // session. Both happen before the caller's onSuccess, which then sees isLoggedIn as true.
        if (response.getStatus() == BaseResponse.RET_SUCCESS && (response instanceof AuthResponse)) {
            Account auth = ((AuthResponse) response).getAuth();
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
