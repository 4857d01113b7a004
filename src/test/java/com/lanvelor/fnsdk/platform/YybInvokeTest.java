/*
 * Drives FNSpecialAdapterYYB.invoke for each supported function and checks what its listener, the
 * adapter's fields, the YSDK log and the GDTAction log show. System properties set what the YSDK
 * classes report: ysdk.openid is the signed-in account and ysdk.antiaddict picks an anti-addiction
 * outcome. setUp clears the saved login and resets FNConfigYYB's pay settings so each test starts
 * alike. Every listener call is appended to results as code, message, openid and flag.
 */
package com.lanvelor.fnsdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YybInvokeTest {
    /**
     * Filled on the calling thread; the functions here call back before invoke returns, except the
     * request outcome, which waits for the main looper.
     */
    private final List<String> results = new ArrayList<String>();
    private Activity activity;
    private FNAdapterYYB adapter;
    private FNSpecialAdapterYYB special;

    @Before
    public void setUp() throws Exception {
        System.setProperty("ysdk.openid", "player1");
        System.clearProperty("ysdk.antiaddict");
        // The YSDK stand-in keeps its saved login for the whole JVM; each test starts without one.
        Field saved = UserApi.class.getDeclaredField("saved");
        saved.setAccessible(true);
        saved.set(UserApi.getInstance(), null);
        FNConfigYYB.isOpenGDTActivateNew = true;
        FNConfigYYB.isLogPayJustFirstDay = false;
        FNConfigYYB.logPayPriceRate = "1";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        newAdapters();
    }

    /**
     * Fresh adapters drop login state such as mLoginType and the ticket flag; YSDK's saved login
     * is separate and stays.
     */
    private void newAdapters() {
        adapter = new FNAdapterYYB();
        adapter.init(activity);
        special = new FNSpecialAdapterYYB();
        special.init(activity, adapter);
    }

    private void invoke(String funcName, SsjjFNParams params) {
        special.invoke(activity, funcName, params, (code, msg, p) ->
                results.add(code + " " + msg + (p == null ? "" : " " + p.get("openid") + " " + p.get("flag"))));
    }

    private String lastResult() {
        return results.get(results.size() - 1);
    }

    private static List<String> logs(String tag) {
        List<String> msgs = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            msgs.add(item.msg);
        }
        return msgs;
    }

    @Test
    public void supportsTheListedFunctions() {
        assertTrue(special.isSurportApi("login_weixin"));
        assertTrue(special.isSurportApi("func_logPayFinish"));
        assertFalse(special.isSurportApi("pay"));
    }

    @Test
    public void qqLoginRunsFullLoginThenAutoLoginWithDialog() {
        invoke("login_qq", null);
        // The first login has no ticket, so it runs in full without the auto-login dialog.
        assertEquals("0 login success player1 0", lastResult());
        assertFalse(adapter.isAccessTokenInvalid);
        assertNull(ShadowDialog.getLatestDialog());

        // With a ticket the saved login is used again, whatever account the platform holds now.
        System.setProperty("ysdk.openid", "player2");
        invoke("login_qq", null);
        assertEquals("0 login success player1 0", lastResult());
        // The auto-login dialog was shown and then dismissed by the login result.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, adapter.invokeLoginCount);
    }

    @Test
    public void loginWithoutAccountFailsAndKeepsTokenInvalid() {
        System.clearProperty("ysdk.openid");
        invoke("login_qq", null);
        // A failed login reports code 1, a null openid and flag 0.
        assertEquals("1 no account signed in null 0", lastResult());
        assertTrue(adapter.isAccessTokenInvalid);
    }

    @Test
    public void weixinLoginPassesEachAntiAddictionOutcome() {
        System.setProperty("ysdk.antiaddict", "realname");
        invoke("login_weixin", null);
        assertEquals("1 user need register realname player1 3103", lastResult());
        assertTrue(adapter.isAccessTokenInvalid);
        // autoLogin reports no account, so the failed realname login was not saved.
        UserApi.getInstance().autoLogin();
        assertEquals("1 no account signed in null 0", lastResult());

        System.setProperty("ysdk.antiaddict", "request:7");
        invoke("login_weixin", null);
        // The request outcome posts its result to the main looper, so nothing arrives until it
        // idles.
        assertEquals(2, results.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 user need login again player1 7", lastResult());

        System.setProperty("ysdk.antiaddict", "visitor");
        invoke("login_weixin", null);
        assertEquals("0 visitor login player1 0", lastResult());
        // A visitor login succeeds and is saved, so autoLogin repeats it.
        UserApi.getInstance().autoLogin();
        assertEquals("0 visitor login player1 0", lastResult());

        // New adapters and no anti-addiction outcome give a plain successful login on WX.
        newAdapters();
        System.clearProperty("ysdk.antiaddict");
        invoke("login_weixin", null);
        assertEquals("0 login success player1 0", lastResult());
        assertEquals(FNAdapterYYB.LOGINTYPE_WX, adapter.mLoginType);
    }

    @Test
    public void queryMyInfoAsksThePlatformOfTheLastLogin() {
        invoke("yybQueryMyInfo", null);
        // Before any login mLoginType is 0 and nothing is queried.
        assertEquals(0, logs("YSDK").size());
        invoke("login_weixin", null);
        invoke("yybQueryMyInfo", null);
        assertTrue(logs("YSDK").contains("queryUserInfo WX"));
    }

    @Test
    public void captureTellsTheListenerAndReturnsTheStoredBitmap() {
        invoke("yyb_api_setBbsCaptureListener", null);
        // With no image stored captureScreen returns null, and the listener still gets the capture
        // callback.
        assertNull(YSDKApi.captureScreen());
        assertEquals("0 onCaputureImage", lastResult());

        SsjjFNParams params = new SsjjFNParams();
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        params.addObj("yyb_param_captureImage_bitmap", bitmap);
        invoke("yyb_api_captureImage", params);
        // captureScreen returns the very bitmap passed through addObj, not a copy.
        assertSame(bitmap, YSDKApi.captureScreen());
    }

    @Test
    public void performFeatureUsesTheTagOrTransform() {
        SsjjFNParams params = new SsjjFNParams();
        params.put("tag", "gift");
        invoke("yyb_api_performFeature", params);
        invoke("yyb_api_performFeature", null);
        // Without params the tag falls back to transform.
        assertEquals(List.of("performFeature gift", "performFeature transform"), logs("YSDK"));
    }

    private List<String> payFinish(String price) {
        SsjjFNParams params = new SsjjFNParams();
        params.put("price", price);
        // Cleared so the returned GDTAction lines come only from this call.
        ShadowLog.clear();
        invoke("func_logPayFinish", params);
        return logs("GDTAction");
    }

    @Test
    public void payFinishReportsThePriceTimesTheRate() {
        FNConfigYYB.logPayPriceRate = "0.5";
        // Price 6 times rate 0.5 reports a purchase of 3.0.
        assertEquals(List.of("PURCHASE 3.0"), payFinish("6"));
        FNConfigYYB.isOpenGDTActivateNew = false;
        // With GDT reporting off, nothing is logged.
        assertEquals(0, payFinish("6").size());
    }

    @Test
    public void payFinishOnlyOnTheFirstLoginDayWhenConfigured() {
        FNConfigYYB.isLogPayJustFirstDay = true;
        // With no stored first login time, no purchase is reported.
        assertEquals(0, payFinish("6").size());
        invoke("login_qq", null);
        // The login stored today as the first login time, so the pay is reported.
        assertEquals(1, payFinish("6").size());

        // Two days in milliseconds: 2 × 24 × 3600 × 1000 = 172,800,000.
        long twoDaysAgo = System.currentTimeMillis() - 2 * 24 * 3600 * 1000L;
        // Moves the stored first login two days back; the next login leaves it there, so the pay
        // is no longer reported.
        activity.getSharedPreferences("fngdt", 0).edit().putLong("flogin", twoDaysAgo).commit();
        invoke("login_weixin", null);
        assertEquals(0, payFinish("6").size());
    }
}
