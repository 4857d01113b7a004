/*
 * Fetches from the server whether the real-name and anti-addiction notice is enabled for this game
 * and channel. The answer goes to a ConfigCallback as a single boolean. The request is built with
 * the FNHttp builder, and the listener turns the response body into that boolean.
 */
package com.lanvelor.fnsdk.platform;

import android.content.Context;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.http.FNHttp;
import com.lanvelor.fnsdk.core.http.FNHttpOnResponseListener;
import com.lanvelor.fnsdk.core.http.FNHttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class FNHttpUtils {
    public static void getRealNameAntiAddictTipConfig(Context ctx,final ConfigCallback listener) {
        FNHttp.create().url("http://fnapi.example/sdk/api/realname_notice_cfg.php")
                .method("GET").addParam("fnpid", FNConfigYYB.fn_platformId)
                .addParam("client_id", FNConfigYYB.fn_gameId)
                .onResponse(new FNHttpOnResponseListener() {
                    @Override
                    public void onResponse(FNHttpResponse response) {
                        // Defaults to closed; it stays false when the body is empty or cannot be
                        // parsed.
                        boolean open = false;
                        if (!TextUtils.isEmpty(response.data)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.data);
                                // getInt throws JSONException when "open" is missing or not
                                // numeric, and the catch then leaves open false. Only the value 1
                                // enables the notice.
                                int param = jsonObject.getInt("open");
                                if (param == 1) {
                                    open = true;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs whatever the parse result was, so each delivered response produces
                        // exactly one callback.
                        listener.onCallback(open);
                    }
                })
                .exec(ctx);
    }

    public interface ConfigCallback {
        void onCallback(boolean isOpen);
    }

}
