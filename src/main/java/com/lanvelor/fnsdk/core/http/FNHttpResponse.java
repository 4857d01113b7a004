/*
 * Carries an FNHttp result to its listener in one public field.
 */
package com.lanvelor.fnsdk.core.http;

public class FNHttpResponse {
    /** The response body, empty when the request failed. */
    public String data = "";
}
