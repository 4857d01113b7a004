/*
 * Runs each special function of the YYB adapters once, printing every listener call and, through
 * ShadowLog, every Android log line to standard output. The two server jobs answer on worker
 * threads, so the run waits on a semaphore that their callbacks release, up to fifteen seconds
 * each. It asserts nothing; a run only shows the flow.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.graphics.Bitmap;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * The game's part: builds an activity, inits the adapters as the SDK core does and invokes each
 * special function once, printing what the listener gets and the log. The README runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class YybExample {

    @Test
    public void run() throws Exception {
        // Sends Robolectric's captured log lines to standard output as they are written.
        ShadowLog.stream = System.out;
        final Semaphore answered = new Semaphore(0);
        SsjjFNListener listener = new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams params) {
                System.out.println("=> listener: code=" + code + ", msg=" + msg + ", params=" + params);
                answered.release();
            }
        };
        // With this off, func_logPayFinish logs nothing, as YybInvokeTest shows.
        FNConfigYYB.isOpenGDTActivateNew = true;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FNAdapterYYB adapter = new FNAdapterYYB();
        adapter.init(activity);
        FNSpecialAdapterYYB special = new FNSpecialAdapterYYB();
        special.init(activity, adapter);

        SsjjFNParams params = new SsjjFNParams();
        params.put("uid", "10001");
        params.put("name", "player");
        params.put("pcUsername", "pc_player");
        params.put("pcVerifyCode", "123456");
        params.put("roleid", "r1");
        params.put("rolename", "hero");
        params.put("serverid", "s1");
        params.put("deviceType", "android");
        params.put("price", "6");
        params.put("tag", "transform");
        // yyb_api_captureImage expects the bitmap under this key, beside the string params.
        params.addObj("yyb_param_captureImage_bitmap", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

        String[] funcs = {"login_qq", "login_weixin", "yybQueryMyInfo", "func_logPayFinish",
                "yyb_api_setBbsCaptureListener", "yyb_api_captureImage", "yyb_api_performFeature"};
        for (String func : funcs) {
            System.out.println("== " + func + " (supported: " + special.isSurportApi(func) + ")");
            // All calls share one params object, so every function sees every key.
            special.invoke(activity, func, params, listener);
        }
        // Asks YSDK for the bitmap that yyb_api_captureImage stored.
        System.out.println("== share button: bitmap " + YSDKApi.captureScreen());
        System.out.println("== set_free_password_login");
        // Drops permits from earlier callbacks, so the wait below stands only for the
        // free-password answer.
        answered.drainPermits();
        special.invoke(activity, "set_free_password_login", params, listener);
        // Gives up after fifteen seconds, so the run ends even if no answer comes.
        answered.tryAcquire(15, TimeUnit.SECONDS);
        System.out.println("== real-name tip config");
        FNHttpUtils.getRealNameAntiAddictTipConfig(activity, new FNHttpUtils.ConfigCallback() {
            @Override
            public void onCallback(boolean isOpen) {
                System.out.println("=> real-name tips open: " + isOpen);
                answered.release();
            }
        });
        answered.tryAcquire(15, TimeUnit.SECONDS);
    }
}
