/*
 * request posts the platform id, game id and the caller's eight fields as a form through FNHttp,
 * and the JSON code in the answer decides which listener method runs. The listener runs on
 * FNHttp's worker thread, never on the caller's thread, so a caller that touches views must switch
 * threads itself.
 */
package com.lanvelor.fnsdk.platform;

import com.lanvelor.fnsdk.core.http.FNHttp;
import com.lanvelor.fnsdk.core.http.FNHttpOnResponseListener;
import com.lanvelor.fnsdk.core.http.FNHttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the user's PC free-password login on the FN server. The answer is JSON: code 1 is success,
 * any other code is a failure with its msg.
 */
public class FNFreePwdLogin {
    private static final String URL = "http://fnapi.example/sdk/api/pc_free_password_login.php";
    private static final int CODE_SUCCEED = 1;
    /** An empty or unreadable answer. */
    private static final int CODE_BAD_RESPONSE = -1;

    private static final FNFreePwdLogin instance = new FNFreePwdLogin();

    public static FNFreePwdLogin getInstance() {
        return instance;
    }

    public void request(String uid, String name, String pcUsername, String pcVerifyCode, String roleid,
                        String rolename, String serverid, String deviceType, final FNFreePwdLoginListener listener) {
        // Null arguments go out as empty values, since addParam turns null into an empty string.
        FNHttp.create().url(URL).method("POST")
                .addParam("fnpid", FNConfigYYB.fn_platformId)
                .addParam("client_id", FNConfigYYB.fn_gameId)
                .addParam("uid", uid)
                .addParam("name", name)
                .addParam("pcUsername", pcUsername)
                .addParam("pcVerifyCode", pcVerifyCode)
                .addParam("roleid", roleid)
                .addParam("rolename", rolename)
                .addParam("serverid", serverid)
                .addParam("deviceType", deviceType)
                .onResponse(new FNHttpOnResponseListener() {
                    @Override
                    public void onResponse(FNHttpResponse response) {
                        try {
                            // A failed request leaves data empty, and parsing an empty string
                            // throws, so network errors also end in CODE_BAD_RESPONSE.
                            JSONObject json = new JSONObject(response.data);
                            // A missing or non-numeric code throws as well, for example an answer
                            // of {"msg":"ok"}.
                            int code = json.getInt("code");
                            if (code == CODE_SUCCEED) {
                                listener.onSucceed();
                            } else {
                                // optString gives an empty message when msg is absent; code 2 with
                                // msg roleid is missing calls onFailed(2, "roleid is missing").
                                listener.onFailed(code, json.optString("msg"));
                            }
                        } catch (JSONException e) {
                            listener.onFailed(CODE_BAD_RESPONSE, "服务器返回数据异常");
                        }
                    }
                })
                .exec(null);
    }

    public interface FNFreePwdLoginListener {
        void onSucceed();

        void onFailed(int errCode, String errMsg);
    }
}
