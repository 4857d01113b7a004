/*
 * Stand-in for Tencent's YSDK, which can't be had here (a sign-in service: not rebuilt).
 */
package com.tencent.ysdk.module.user.impl.wx;

import com.tencent.ysdk.framework.common.ePlatform;

/**
 * ret 0 is a login of openId on platform; without an open id the login fails with ret 1.
 */
public class UserLoginResult {
    public int ret;
    public int flag;
    public String msg;
    public final ePlatform platform;
    public final String openId;

    public UserLoginResult(ePlatform platform, String openId) {
        this.platform = platform;
        this.openId = openId;
        boolean signedIn = openId != null && openId.length() > 0;
        ret = signedIn ? 0 : 1;
        msg = signedIn ? "login success" : "no account signed in";
    }
}
