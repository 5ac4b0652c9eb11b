/*
 * Immutable message carrying the signed-in Account, with its token and user, and the
 * AuthLoginActivity.Source naming the screen where the login began.
 */
package com.sollalix.mohism.event;

import com.sollalix.mohism.model.Account;
import com.sollalix.mohism.ui.user.AuthLoginActivity;

/** An account signed in, from the given screen. */
public class LoginSuccessEvent {
    private final Account account;
    private final AuthLoginActivity.Source source;

    public LoginSuccessEvent(Account account, AuthLoginActivity.Source source) {
        this.account = account;
        this.source = source;
    }

    public Account getAccount() {
        return account;
    }

    public AuthLoginActivity.Source getSource() {
        return source;
    }
}
