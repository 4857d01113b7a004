/*
 * Builds one HTTP request with chained setters, and exec sends it on a new thread per call. send
 * joins the params into one URL-encoded string, which goes in the URL for every method but POST,
 * where it is the form body instead, and reads the reply as UTF-8. Any exception is logged and
 * leaves data empty before the listener is called on that thread.
 */
package com.lanvelor.fnsdk.core.http;

import android.content.Context;

import com.lanvelor.fnsdk.core.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request, sent on a worker thread; the listener is called there once, with the body or
 * with empty data when the request fails. GET params go in the query, POST params in a form body.
 */
public class FNHttp {
    private String url;
    private String method = "GET";
    /**
     * Insertion order is the order sent; adding a key again replaces its value but keeps its first
     * position.
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private FNHttpOnResponseListener listener;

    public static FNHttp create() {
        return new FNHttp();
    }

    public FNHttp url(String url) {
        this.url = url;
        return this;
    }

    public FNHttp method(String method) {
        this.method = method;
        return this;
    }

    public FNHttp addParam(String key, String value) {
        // A null value goes out empty: addParam("b", null) yields b= in the query.
        params.put(key, value == null ? "" : value);
        return this;
    }

    public FNHttp onResponse(FNHttpOnResponseListener listener) {
        this.listener = listener;
        return this;
    }

    /** ctx may be null. */
    public void exec(Context ctx) {
        // Every exec gets its own thread, so separate requests finish in no fixed order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FNHttpResponse response = new FNHttpResponse();
                try {
                    response.data = send();
                } catch (Exception e) {
                    LogUtil.e("fnhttp " + url + ": " + e);
                }
                listener.onResponse(response);
            }
        }).start();
    }

    private String send() throws Exception {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            // Keys and values are encoded separately, so uid=1 and name=a b become uid=1&name=a+b.
            query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        boolean post = "POST".equals(method);
        // Only an exact, case-sensitive POST sends a body; other methods get the query appended
        // when it is not empty.
        HttpURLConnection conn = (HttpURLConnection) new URL(post || query.length() == 0 ? url : url + "?" + query).openConnection();
        conn.setRequestMethod(method);
        if (post) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(query.toString().getBytes("UTF-8"));
            out.close();
        }
        // For an error status this throws, which exec turns into empty data.
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        in.close();
        conn.disconnect();
        return body.toString("UTF-8");
    }
}
