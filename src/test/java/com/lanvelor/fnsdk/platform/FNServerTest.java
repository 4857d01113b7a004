/*
 * Runs the free-password login and real-name tip requests against a loopback HttpServer that the
 * JVM reaches as its HTTP proxy, so requests to the SDK's fixed address land here. Each request's
 * URI and body are recorded in requests, and the reply body is answer, which a test sets before
 * calling. Results from the SDK's worker threads reach the test thread through the blocking queue
 * results.
 */
package com.lanvelor.fnsdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Jobs that ask the FN server, answered by a loopback server reached as the HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public class FNServerTest {
    /**
     * Thread-safe because the server's handler thread appends while the test thread reads.
     */
    private final List<String> requests = new CopyOnWriteArrayList<String>();
    private final BlockingQueue<String> results = new LinkedBlockingQueue<String>();
    /**
     * volatile so the handler thread sees the value the test thread wrote last.
     */
    private volatile String answer;
    private HttpServer server;
    private Activity activity;
    private FNSpecialAdapterYYB special;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back below for the proxy setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Through a proxy the request URI is absolute, so each entry is the full URL, a space,
            // then the body.
            requests.add(exchange.getRequestURI() + " " + body);
            // answer must be set before any request reaches here; the first call in the failures
            // test sends nothing, so it may still be null there.
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // These properties make HttpURLConnection send plain HTTP requests to this server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FNAdapterYYB adapter = new FNAdapterYYB();
        adapter.init(activity);
        special = new FNSpecialAdapterYYB();
        special.init(activity, adapter);
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Cleared so later tests in the same JVM don't route through a stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private String setFreePwdLogin(String code, String roleid) throws InterruptedException {
        SsjjFNParams params = new SsjjFNParams();
        params.put("uid", "10001");
        params.put("name", "player");
        params.put("pcUsername", "pc_player");
        params.put("pcVerifyCode", code);
        params.put("roleid", roleid);
        params.put("rolename", "hero");
        params.put("serverid", "s1");
        params.put("deviceType", "android");
        final Thread[] caller = new Thread[1];
        special.invoke(activity, "set_free_password_login", params, (c, msg, p) -> {
            caller[0] = Thread.currentThread();
            results.add(c + " " + msg);
        });
        // Waits up to ten seconds for the worker thread's result.
        String result = results.poll(10, TimeUnit.SECONDS);
        // The adapter keeps the pair after the listener returns, on the request's thread.
        if (caller[0] != Thread.currentThread()) {
            caller[0].join(10000);
        }
        return result;
    }

    @Test
    public void freePasswordLoginIsSetOnceForAPair() throws Exception {
        answer = "{\"code\":1,\"msg\":\"ok\"}";
        assertEquals("30001 pc端登录口令设置成功", setFreePwdLogin("123456", "r1"));
        String request = requests.get(0);
        assertTrue(request, request.startsWith("http://fnapi.example/sdk/api/pc_free_password_login.php "));
        // Params appear in the form body in the order request adds them, platform and game ids
        // first.
        assertTrue(request, request.contains("fnpid=166&client_id=1549853954849010&uid=10001&name=player"
                + "&pcUsername=pc_player&pcVerifyCode=123456&roleid=r1"));

        // The same code and roleid a second time are refused without a second request, hence a
        // size of one.
        assertEquals("30002 您已经设置过该验证码，换个验证码试下", setFreePwdLogin("123456", "r1"));
        assertEquals(1, requests.size());
    }

    @Test
    public void freePasswordLoginFailuresGive30002() throws Exception {
        // An empty roleid is refused before any request is sent.
        assertEquals("30002 roleid为空", setFreePwdLogin("123456", ""));
        assertEquals(0, requests.size());

        answer = "{\"code\":2,\"msg\":\"roleid is missing\"}";
        assertEquals("30002 roleid is missing", setFreePwdLogin("123456", "r1"));
        answer = "<html>";
        assertEquals("30002 服务器返回数据异常", setFreePwdLogin("123456", "r1"));
        // With the server stopped the connection fails, FNHttp leaves data empty and parsing
        // fails, giving the same message as an unreadable answer.
        server.stop(0);
        assertEquals("30002 服务器返回数据异常", setFreePwdLogin("123456", "r1"));
    }

    private String tipConfig(String answer) throws InterruptedException {
        this.answer = answer;
        FNHttpUtils.getRealNameAntiAddictTipConfig(activity, isOpen -> results.add(String.valueOf(isOpen)));
        return results.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void realNameTipConfigIsOpenOnlyForOpen1() throws Exception {
        assertEquals("true", tipConfig("{\"open\":1}"));
        // The tip config is a GET: the ids go in the query and the body is empty, hence the
        // trailing space.
        assertEquals("http://fnapi.example/sdk/api/realname_notice_cfg.php?fnpid=166&client_id=1549853954849010 ",
                requests.get(0));
        assertEquals("false", tipConfig("{\"open\":0}"));
        // A missing open field counts as closed.
        assertEquals("false", tipConfig("{}"));
    }
}
