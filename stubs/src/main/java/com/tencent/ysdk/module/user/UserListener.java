/*
 * Stand-in for Tencent's YSDK, which can't be had here (a sign-in service: not rebuilt).
 */
package com.tencent.ysdk.module.user;

import com.tencent.ysdk.module.user.impl.wx.UserLoginResult;

public interface UserListener {
    void onLoginNotify(UserLoginResult ret);
}
