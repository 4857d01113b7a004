/*
 * Stand-in for Tencent's YSDK, which can't be had here (a sign-in service: not rebuilt).
 */
package com.tencent.ysdk.module.user.impl.wx;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.tencent.ysdk.module.AntiAddiction.listener.LoginAntiAddictCallBack;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserApi;

/**
 * A WeChat login passes an anti-addiction check, whose outcome is the system property
 * ysdk.antiaddict: instruction (the default), realname, request:FLAG or visitor.
 */
public class WXUserModule {
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 5) {
                UserLoginResult result = (UserLoginResult) msg.obj;
                result.ret = 1;
                result.flag = msg.arg1;
                result.msg = "user need login again";
                dispatchLoginResult(result, null);
            }
        }
    };

    public void login(UserLoginResult result) {
        if (result.ret != 0) {
            dispatchLoginResult(result, null);
            return;
        }
        LoginAntiAddictCallBack check = new WxAntiAddictCallback(
                new LoginCallbackContext(this, new LoginParams(result, "wx:" + result.openId)));
        // The real anti-addiction outcome comes from YSDK's servers; here the ysdk.antiaddict
        // property picks it, and a request: value that is not an integer throws
        // NumberFormatException.
        String outcome = System.getProperty("ysdk.antiaddict", "instruction");
        if ("realname".equals(outcome)) {
            check.onRegisterRealName();
        } else if (outcome.startsWith("request:")) {
            check.onRequestLogin(Integer.parseInt(outcome.substring("request:".length())));
        } else if ("visitor".equals(outcome)) {
            check.onVisitorLogin();
        } else {
            check.onExecuteInstruction(new AntiAddictRet());
        }
    }

    static void saveLoginResult(WXUserModule module, UserLoginResult result) {
        UserApi.getInstance().saveLoginResult(result);
    }

    void dispatchLoginResult(UserLoginResult result, String session) {
        UserApi.getInstance().notifyLogin(result);
    }

    void notifyLoginResult(String session, UserLoginResult result, Object extra, Object options, boolean fromLogin) {
        Log.i("YSDK", "wx login " + session + ": ret=" + result.ret + ", flag=" + result.flag);
    }

    static class LoginParams {
        final UserLoginResult result;
        final String session;
        final Object options = null;

        LoginParams(UserLoginResult result, String session) {
            this.result = result;
            this.session = session;
        }
    }

    static class LoginCallbackContext {
        final WXUserModule module;
        final LoginParams loginParams;

        LoginCallbackContext(WXUserModule module, LoginParams loginParams) {
            this.module = module;
            this.loginParams = loginParams;
        }
    }
}
