/*
 * Stand-in for Tencent's YSDK, which can't be had here (a sign-in service: not rebuilt).
 */
package com.tencent.ysdk.module.AntiAddiction.listener;

import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;

public interface LoginAntiAddictCallBack {
    void onExecuteInstruction(AntiAddictRet ret);

    void onRegisterRealName();

    void onRequestLogin(int flag);

    void onVisitorLogin();
}
