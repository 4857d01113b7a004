/*
 * Receives FNHttp's result once per request, on the request's worker thread.
 */
package com.lanvelor.fnsdk.core.http;

public interface FNHttpOnResponseListener {
    void onResponse(FNHttpResponse response);
}
