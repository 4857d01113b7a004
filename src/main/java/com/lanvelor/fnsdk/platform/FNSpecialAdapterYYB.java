/*
 * Handles the channel-specific calls a game makes by name through invoke, dispatching each name to
 * a private handler. init must run first, because the login and query handlers read and update
 * fields of the FNAdapterYYB it stores. Shared state covers the last listener, a screenshot bitmap
 * and the last PC login code pair. captureImage stores the bitmap, and the capturer installed by
 * setBbsCaptureListener returns it. setFreePwdLogin records a code pair only after a successful
 * request, so an identical pair can be rejected next time.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSpecialAdapter;
import com.tencent.gdt.action.ActionReporter;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.immersiveicon.ImmersiveIconApi;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.user.UserApi;

public class FNSpecialAdapterYYB extends SsjjFNSpecialAdapter {

    private Activity mActivity = null;
    private FNAdapterYYB mAdapter = null;
    /**
     * Static and overwritten on every invoke, so it always refers to the listener of the most
     * recent call on any instance.
     */
    public static SsjjFNListener fnListener=null;
    //截图
    private Bitmap shareBitmap;

    /**
     * Last username and code pair that the server accepted. The empty defaults mean the first
     * non-empty pair never counts as a repeat.
     */
    private volatile String pcUsername = "";
    private volatile String pcVerifyCode = "";

    @Override
    public void init(Activity activity, SsjjFNAdapter adapter) {
        // The cast throws ClassCastException unless the adapter is an FNAdapterYYB.
        mActivity = activity;
        mAdapter = (FNAdapterYYB) adapter;
    }

    @Override
    public boolean isSurportApi(String funcName) {
        // Lists the same eight names that invoke dispatches, so callers can probe support before
        // calling.
        return isIn(funcName, "login_qq",
                        "login_weixin",
                        "yybQueryMyInfo",
                        "set_free_password_login",
                        "func_logPayFinish",
                        "yyb_api_setBbsCaptureListener",
                        "yyb_api_captureImage",
                        "yyb_api_performFeature");
    }

    /**
     * 特殊接口调用 参数 funcName是函数名，一般最后一个参数params可以是传递的其它参数，listener为接口的回调
     */
    @Override
    public void invoke(Activity activity, String funcName, final SsjjFNParams params, final SsjjFNListener listener) {
        // Stored before dispatch, so even an unrecognised name replaces the static listener. An
        // unrecognised name then does nothing else.
        fnListener = listener;
        if ("login_qq".equals(funcName)) {
            loginQQ(activity, params, listener);
        } else if ("login_weixin".equals(funcName)) {
            loginWeiXin(activity, params, listener);
        } else if ("yybQueryMyInfo".equals(funcName)) {
            queryMyInfo(listener);
        } else if ("set_free_password_login".equals(funcName)) {
            setFreePwdLogin(activity, params, listener);
        } else if ("yyb_api_captureImage".equals(funcName)) {
            captureImage(activity, params, listener);
        } else if ("yyb_api_setBbsCaptureListener".equals(funcName)) {
            setBbsCaptureListener(activity, params, listener);
        } else if ("yyb_api_performFeature".equals(funcName)) {
            performFeature(activity, params);
        } else if ("func_logPayFinish".equals(funcName)) {
            logPayFinish(activity, params);
        }

    }

    /**
     * Reports the paid "price" times logPayPriceRate to the ad reporter, only on the first login
     * day when isLogPayJustFirstDay is set.
     */
    private void logPayFinish(Activity activity, SsjjFNParams params) {
        // Example: price "6" with rate "1.5" reports 9.0. A missing or non-numeric price makes
        // parseFloat throw.
        if (FNConfigYYB.isOpenGDTActivateNew && GdtEventHelper.isNeedPostPurchase(activity)) {
            float rate = Float.parseFloat(FNConfigYYB.logPayPriceRate);
            ActionReporter.logPurchase(Float.parseFloat(params.get("price")) * rate);
        }
    }

    private void performFeature(Activity activity, final SsjjFNParams params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String tag = "";
                if (params != null) {
                    tag = params.get("tag");
                }
                // A null params object or an empty tag falls back to "transform".
                if (TextUtils.isEmpty(tag)) {
                    tag = "transform";
                }
                LogUtil.i("传入的tag值是： " + tag);
                ImmersiveIconApi.getInstance().performFeature(tag);
            }
        });
    }

    private void queryMyInfo(SsjjFNListener listener) {
        // The listener is unused, and nothing is queried when the login type is neither QQ nor WX.
        if (mAdapter.mLoginType == FNAdapterYYB.LOGINTYPE_QQ) {
            YSDKApi.queryUserInfo(ePlatform.QQ);
        } else if (mAdapter.mLoginType == FNAdapterYYB.LOGINTYPE_WX) {
            YSDKApi.queryUserInfo(ePlatform.WX);
        }
    }

    // 使用qq登录
    private void loginQQ(Activity activity, SsjjFNParams params, final SsjjFNListener listener){
        LogUtil.i("fnsdk: loginQQ");
        mAdapter.way = FNAdapterYYB.LoginWay.LOGIN_SPECIAL_QQ;
        // Counts login attempts on the adapter and records the pre-login log before choosing a
        // route. An invalid token starts a fresh QQ login; otherwise the auto-login dialog is
        // shown and the stored ticket is reused.
        mAdapter.invokeLoginCount ++ ;
        // 记录登录前日志
        SsjjFNLogManager.getInstance().logBeforeLogin();
        if (mAdapter.isAccessTokenInvalid) {
            //token失效，调用登录接口
            mAdapter.qqLogin();
        } else {
            mAdapter.showAutoLoginDialog(activity);
            // 已获取到本地登录态 票据
            UserApi.getInstance().autoLogin();
        }

    }

    // 使用微信登陆
    private void loginWeiXin(Activity activity, SsjjFNParams params, SsjjFNListener listener){
        LogUtil.i("fnsdk: loginWeiXin");
        // Same flow as loginQQ, except that an invalid token starts a WeChat login.
        mAdapter.way = FNAdapterYYB.LoginWay.LOGIN_SPECIAL_WEIXIN;
        //记录调登录接口的次数
        mAdapter.invokeLoginCount ++ ;
        // 记录登录前日志
        SsjjFNLogManager.getInstance().logBeforeLogin();
        if (mAdapter.isAccessTokenInvalid) {
            //token失效，调用登录接口
            mAdapter.weixinLogin();
        } else {
            mAdapter.showAutoLoginDialog(activity);
            // 已获取到本地登录态 票据
            UserApi.getInstance().autoLogin();
        }

    }

    private void setFreePwdLogin(final Activity activity, final SsjjFNParams params, final SsjjFNListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // params is dereferenced without a null check, so this method needs a non-null
                // params.
                final String uid = params.get("uid");
                final String name = params.get("name");
                final String pcUsername = params.get("pcUsername");
                final String pcVerifyCode = params.get("pcVerifyCode");
                final String roleid = params.get("roleid");
                final String rolename = params.get("rolename");
                final String serverid = params.get("serverid");
                final String deviceType = params.get("deviceType");

                String errorMsg = "";
                // The fields are checked in a fixed order, and only the first failure is reported.
                // A null value and an empty string are treated alike.
                if (uid == null || "".equals(uid)) {
                    errorMsg = "uid" + "为空";
                } else if (pcUsername == null || "".equals(pcUsername)) {
                    errorMsg = "设置pc端登录账号为空";
                } else if (pcVerifyCode == null || "".equals(pcVerifyCode)) {
                    errorMsg = "设置pc端登录验证码为空";
                } else if (roleid == null || "".equals(roleid)) {
                    errorMsg = "roleid" + "为空";
                } else if (rolename == null || "".equals(rolename)) {
                    errorMsg = "rolename" + "为空";
                } else if (serverid == null || "".equals(serverid)) {
                    errorMsg = "serverid" + "为空";
                } else if (deviceType == null || "".equals(deviceType)) {
                    errorMsg = "deviceType" + "为空";
                } else if (FNSpecialAdapterYYB.this.pcUsername.equals(pcUsername) && FNSpecialAdapterYYB.this.pcVerifyCode.equals(pcVerifyCode)) {
                    errorMsg = "您已经设置过该验证码，换个验证码试下";
                }
                if (!"".equals(errorMsg)) {
                    if (listener != null) {
                        // Validation errors and server failures both use code 30002; success uses
                        // 30001.
                        listener.onCallback(30002, errorMsg, null);
                    }
                } else {
                    FNFreePwdLogin.getInstance().request(uid,
                            name,
                            pcUsername,
                            pcVerifyCode,
                            roleid,
                            rolename,
                            serverid,
                            deviceType,
                            new FNFreePwdLogin.FNFreePwdLoginListener() {
                                @Override
                                public void onSucceed() {
                                    if (listener != null) {
                                        listener.onCallback(30001, "pc端登录口令设置成功", null);
                                    }
                                    // The pair is recorded only on success, so a failed attempt
                                    // can be retried with the same code.
                                    FNSpecialAdapterYYB.this.pcUsername = params.get("pcUsername");
                                    FNSpecialAdapterYYB.this.pcVerifyCode = params.get("pcVerifyCode");
                                }

                                @Override
                                public void onFailed(int errCode, String errMsg) {
                                    if (listener != null) {
                                        listener.onCallback(30002, errMsg, null);
                                    }
                                }
                            });
                }
            }
        });
    }

    private void setBbsCaptureListener(final Activity activity, final SsjjFNParams params, final SsjjFNListener listener) {
        LogUtil.i("调用小助手setBbsCaptureListener接口...");
        // The SDK calls caputureImage when it needs a screenshot. The game is first notified with
        // code 0 and the original params, and the method then returns whatever shareBitmap holds
        // at that moment, which may be null.
        YSDKApi.setScreenCapturer(new IScreenImageCapturer() {
            @Override
            public Bitmap caputureImage() {
                if (listener != null) {
                    listener.onCallback(0, "onCaputureImage", params);
                }
                LogUtil.i("yyb caputureImage, bitmap is null ? " + (shareBitmap == null));
                return shareBitmap;
            }
        });
    }

    private void captureImage(final Activity activity, final SsjjFNParams params, final SsjjFNListener listener) {
        LogUtil.i("调用小助手captureImage接口...");
        if (params != null) {
            try {
                // A wrong type throws ClassCastException, which is caught and logged, so the
                // previously stored bitmap is kept.
                shareBitmap = (Bitmap) params.getObj("yyb_param_captureImage_bitmap");
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
    }

}
