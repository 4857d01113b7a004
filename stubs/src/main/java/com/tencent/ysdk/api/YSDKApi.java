/*
 * Stand-in for Tencent's YSDK, which can't be had here (a sign-in service: not rebuilt).
 */
package com.tencent.ysdk.api;

import android.graphics.Bitmap;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.impl.wx.UserLoginResult;
import com.tencent.ysdk.module.user.impl.wx.WXUserModule;

/**
 * The signed-in account is the system property ysdk.openid; a login without it fails.
 */
public class YSDKApi {
    private static IScreenImageCapturer screenCapturer;

    public static void setUserListener(UserListener listener) {
        UserApi.getInstance().setUserListener(listener);
    }

    public static void login(ePlatform platform) {
        // The real YSDK signs in through QQ or WeChat; here the account is the ysdk.openid system
        // property, and an unset or empty one gives ret 1.
        UserLoginResult result = new UserLoginResult(platform, System.getProperty("ysdk.openid"));
        if (platform == ePlatform.WX) {
            new WXUserModule().login(result);
        } else {
            if (result.ret == 0) {
                UserApi.getInstance().saveLoginResult(result);
            }
            UserApi.getInstance().notifyLogin(result);
        }
    }

    public static void queryUserInfo(ePlatform platform) {
        Log.i("YSDK", "queryUserInfo " + platform);
    }

    public static void setScreenCapturer(IScreenImageCapturer capturer) {
        screenCapturer = capturer;
    }

    /** What the share button does: asks the registered capturer for the picture to share. */
    public static Bitmap captureScreen() {
        return screenCapturer == null ? null : screenCapturer.caputureImage();
    }
}
