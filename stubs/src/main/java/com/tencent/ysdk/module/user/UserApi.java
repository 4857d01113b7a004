/*
 * Stand-in for Tencent's YSDK, which can't be had here (a sign-in service: not rebuilt).
 */
package com.tencent.ysdk.module.user;

import com.tencent.ysdk.module.user.impl.wx.UserLoginResult;

/**
 * Keeps the login listener and the last saved login result, which autoLogin signs in with again.
 */
public class UserApi {
    private static final UserApi instance = new UserApi();
    private UserListener listener;
    private UserLoginResult saved;

    public static UserApi getInstance() {
        return instance;
    }

    public void setUserListener(UserListener listener) {
        this.listener = listener;
    }

    public void saveLoginResult(UserLoginResult result) {
        saved = result;
    }

    public void notifyLogin(UserLoginResult result) {
        if (listener != null) {
            listener.onLoginNotify(result);
        }
    }

    public void autoLogin() {
        notifyLogin(saved != null ? saved : new UserLoginResult(null, null));
    }
}
