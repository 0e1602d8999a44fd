/*
 * Callback pair reporting a login outcome: LoginInfo on success, ErrorInfo on failure.
 */
package com.games.listener;

import com.games.bean.ErrorInfo;
import com.games.bean.LoginInfo;

public interface OnLoginListener {
    void loginSuccess(LoginInfo data);

    void loginError(ErrorInfo data);

}
