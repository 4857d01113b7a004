/*
 * Reacts to each anti-addiction verdict on a WeChat login by changing the login result held in the
 * context. It then either saves, dispatches and notifies that result, or posts it to the module's
 * handler. Every branch works on the same result object, so its changes are visible to anything
 * else holding the context.
 */
package com.tencent.ysdk.module.user.impl.wx;

import android.os.Message;

import com.tencent.ysdk.module.AntiAddiction.listener.LoginAntiAddictCallBack;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;

/**
 * Handles the anti-addiction outcome of a WeChat login.
 */
class WxAntiAddictCallback implements LoginAntiAddictCallBack {
	final WXUserModule.LoginCallbackContext context;

	WxAntiAddictCallback(WXUserModule.LoginCallbackContext context) {
		this.context = context;
	}

	@Override
	public void onExecuteInstruction(AntiAddictRet ret) {
		WXUserModule.saveLoginResult(context.module, context.loginParams.result);
		context.module.dispatchLoginResult(context.loginParams.result,
				context.loginParams.session);
		context.module.notifyLoginResult(context.loginParams.session,
				context.loginParams.result, null, context.loginParams.options, true);
	}

	@Override
	public void onRegisterRealName() {
		// Changes the shared result in place, so code 3103 replaces what the login produced;
		// unlike the other branches, it is not saved.
		UserLoginResult loginRet = context.loginParams.result;
		loginRet.ret = 1;
		loginRet.flag = 3103;
		loginRet.msg = "user need register realname";
		context.module.dispatchLoginResult(loginRet, context.loginParams.session);
		context.module.notifyLoginResult(context.loginParams.session, loginRet, null, context.loginParams.options, true);
	}

	@Override
	public void onRequestLogin(int flag) {
		// Sends the result to the module's handler as message 5, with the flag in arg1, so the
		// follow-up runs on that handler's thread.
		Message msg = new Message();
		msg.what = 5;
		msg.arg1 = flag;
		msg.obj = context.loginParams.result;
		context.module.handler.sendMessage(msg);

	}

	@Override
	public void onVisitorLogin() {
		// Visitor access is treated as success: the codes are reset to zero before the result is
		// saved and reported.
		context.loginParams.result.ret = 0;
		context.loginParams.result.flag = 0;
		context.loginParams.result.msg = "visitor login";
		WXUserModule.saveLoginResult(context.module, context.loginParams.result);
		context.module.dispatchLoginResult(context.loginParams.result, context.loginParams.session);
		context.module.notifyLoginResult(context.loginParams.session, context.loginParams.result, null, context.loginParams.options, true);
	}

}
