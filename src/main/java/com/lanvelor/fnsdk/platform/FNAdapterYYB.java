/*
 * Registers one YSDK user listener in init, and every login result YSDK reports goes through
 * onLoginResult. That method dismisses any auto-login dialog, records the login type and whether
 * the ticket is valid, stores the first login time on success, and forwards code, message, openid
 * and flag to FNSpecialAdapterYYB.fnListener when it is set. qqLogin and weixinLogin only start a
 * login; the outcome arrives through that callback.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.impl.wx.UserLoginResult;

/**
 * The YYB channel's adapter: starts YSDK logins and hands each login result to the listener of
 * the most recent invoke.
 */
public class FNAdapterYYB extends SsjjFNAdapter {

    public enum LoginWay {
        LOGIN_SPECIAL_QQ,
        LOGIN_SPECIAL_WEIXIN
    }

    public static final int LOGINTYPE_QQ = 1;
    public static final int LOGINTYPE_WX = 2;

    public LoginWay way = null;
    public int invokeLoginCount = 0;
    // 首次登录前没有票据
    public boolean isAccessTokenInvalid = true;
    /**
     * 0 until a login succeeds, then LOGINTYPE_QQ or LOGINTYPE_WX; a failed login keeps the
     * previous value.
     */
    public int mLoginType = 0;

    private Activity mActivity = null;
    private Dialog mAutoLoginDialog = null;

    @Override
    public void init(Activity activity) {
        mActivity = activity;
        YSDKApi.setUserListener(new UserListener() {
            @Override
            public void onLoginNotify(UserLoginResult ret) {
                onLoginResult(ret);
            }
        });
    }

    public void qqLogin() {
        YSDKApi.login(ePlatform.QQ);
    }

    public void weixinLogin() {
        YSDKApi.login(ePlatform.WX);
    }

    public void showAutoLoginDialog(Activity activity) {
        // Kept in mAutoLoginDialog so the next login result dismisses it.
        mAutoLoginDialog = new AlertDialog.Builder(activity).setMessage("正在自动登录，请稍候...").show();
    }

    private void onLoginResult(UserLoginResult ret) {
        LogUtil.i("yyb login result: ret=" + ret.ret + ", flag=" + ret.flag + ", msg=" + ret.msg);
        if (mAutoLoginDialog != null) {
            mAutoLoginDialog.dismiss();
            mAutoLoginDialog = null;
        }
        if (ret.ret == 0) {
            // Any platform other than QQ counts as WX.
            mLoginType = ret.platform == ePlatform.QQ ? LOGINTYPE_QQ : LOGINTYPE_WX;
            isAccessTokenInvalid = false;
            GdtEventHelper.saveFirstLoginTime(mActivity);
        } else {
            isAccessTokenInvalid = true;
        }
        SsjjFNParams params = new SsjjFNParams();
        // openid can be null after a failed login, as the tests show when no account is signed in.
        params.put("openid", ret.openId);
        params.put("flag", String.valueOf(ret.flag));
        if (FNSpecialAdapterYYB.fnListener != null) {
            FNSpecialAdapterYYB.fnListener.onCallback(ret.ret, ret.msg, params);
        }
    }
}
