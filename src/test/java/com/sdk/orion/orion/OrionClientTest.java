/*
 * Starts a JDK HttpServer on a free local port and points the JVM's HTTP proxy properties at it,
 * so each plain HTTP call the SDK makes lands there whatever host its URL names. Each test sets
 * the body to return, calls an OrionClient method whose callback appends one line to results, and
 * polls the main looper until that line arrives. The server keeps every decoded request URI so
 * tests can check the address and content. The failure tests stop the server first, so the
 * connection itself fails.
 */
package com.sdk.orion.orion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sdk.orion.bean.SdkConfigBean;
import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.bean.WakeWordOperateStatusBean;
import com.sdk.orion.callback.GetUserIDCallback;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.MobileRegisterCallBack;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.Urls;
import com.sun.net.httpserver.HttpServer;
import com.syratro.core.Headers;
import com.syratro.download.DownloadCallback;
import com.syratro.rest.Response2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's calls through OrionClient, set up as the app does it, answered by a local server
 * reached through the JVM proxy properties.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrionClientTest {

    private HttpServer server;
    /**
     * Filled on the server's thread and read on the test thread after awaitResult returns.
     */
    private final List<String> requests = new ArrayList<>();
    /**
     * Written by the test before each call and read by the handler thread. It must be set before
     * any request, because the handler calls getBytes on it.
     */
    private volatile String answer;
    /**
     * No test here changes it, so every answer is sent with code 200.
     */
    private volatile int status = 200;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back below for the proxy property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Requests arrive through the proxy, so the URI holds the full absolute URL. Decoding
            // it lets the tests match JSON in the query with a plain contains.
            requests.add(URLDecoder.decode(exchange.getRequestURI().toString(), "UTF-8"));
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // As AppApplication and OrionSdkClient.init do, with host mode 1.
        SdkConfigBean config = new SdkConfigBean();
        config.setOvsClientId("ovs-id");
        config.setOvsClientSecret("ovs-secret");
        config.setUClientId("u-id");
        config.setUClientSecret("u-secret");
        // init gets the application before startConfig gets the credentials, and the environment
        // and base URL are set after both. The first test's assertion shows that requests then go
        // to the test host.
        OrionClient.getInstance().init(RuntimeEnvironment.getApplication());
        OrionClient.getInstance().startConfig(config);
        Constant.setEnvironment(2);
        Urls.changeBaseUrl(0);
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Runs at most 500 rounds of idling the main looper and sleeping 10 ms, about five seconds,
     * and returns as soon as one result exists. It never fails by itself, so a missing result
     * shows up as an index error on results.get(0).
     */
    private void awaitResult() throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private JsonCallback<SpeakerHistory> historyCallback() {
        return new JsonCallback<SpeakerHistory>() {
            @Override
            public void onSucceed(SpeakerHistory history) {
                // Records the first item's history id and request text joined by a slash, for
                // example "h1/hello".
                results.add(history.items.get(0).historyId + "/" + history.items.get(0).request.text);
            }

            @Override
            public void onFailed(int code, String message) {
                // Records a failure as code, colon and message, for example "401:token expired".
                results.add(code + ":" + message);
            }
        };
    }

    @Test
    public void speakerHistoryIsParsedIntoItsBean() throws Exception {
        answer = "{\"code\":\"200\",\"desc\":\"ok\",\"data\":{\"items\":[{\"historyId\":\"h1\","
                + "\"request\":{\"text\":\"hello\"}}],\"more\":false}}";
        OrionClient.getInstance().getQueryHistoryList(0, 20, 0, "sp1", "0", historyCallback());
        awaitResult();
        assertEquals("h1/hello", results.get(0));
        // The assertion message is the request itself, so a failure shows what was sent.
        assertTrue(requests.get(0), requests.get(0).startsWith("http://ovstest.vendor.example:8091/app/invoke/?"));
        assertTrue(requests.get(0), requests.get(0).contains("\"intent\":\"query_history\""));
    }

    @Test
    public void serverErrorCodeReachesOnFailed() throws Exception {
        // The HTTP status is still 200, but the body's code "401" must reach onFailed with that
        // code and the desc as the message.
        answer = "{\"code\":\"401\",\"desc\":\"token expired\"}";
        OrionClient.getInstance().getQueryHistoryList(0, 20, 0, "sp1", "0", historyCallback());
        awaitResult();
        assertEquals("401:token expired", results.get(0));
    }

    @Test
    public void refusedMobileRegistrationReachesOnFailed() throws Exception {
        answer = "{\"code\":\"401\",\"desc\":\"refused\"}";
        OrionClient.getInstance().mobileRegister(new MobileRegisterCallBack() {
            @Override
            public void onResponse() {
                results.add("registered");
            }

            @Override
            public void onFailed(int code, String message) {
                results.add(code + ":" + message);
            }
        });
        awaitResult();
        assertEquals("401:refused", results.get(0));
    }

    @Test
    public void stringCallBackParsesTheDataOfA200() throws Exception {
        // The response is built by hand, so the callback's parsing is tested without the server.
        Response2<String> response = new Response2<String>() {
            public boolean isSuccess() { return true; }
            public int getResponseCode() { return 200; }
            public String getContent() { return "{\"code\":\"200\",\"data\":{\"user_id\":\"u1\"}}"; }
            public Exception getException() { return null; }
            public long getResponseTime() { return 0; }
        };
        // The result is the text of the data object alone, taken from a body whose code is "200".
        // The null passed to the constructor is enough for parsing.
        assertEquals("{\"user_id\":\"u1\"}", new GetUserIDCallback(null).parseNetworkResponse(response));
    }

    @Test
    public void networkFailureReachesOnFailed() throws Exception {
        // With the server stopped, the proxy port refuses connections, and the callback gets code
        // 701411 with the message string asserted below.
        server.stop(0);
        OrionClient.getInstance().getQueryHistoryList(0, 20, 0, "sp1", "0", historyCallback());
        awaitResult();
        assertEquals("701411:网络好像不好", results.get(0));
    }

    @Test
    public void failedTokenRefreshReachesTheWakeWordCheck() throws Exception {
        // the access token has expired and its refresh finds no network
        Constant.saveRefreshToken("refresh-1");
        // The stopped server makes that refresh fail. The test expects the wake-word check's own
        // onFailed to receive the network failure code rather than nothing.
        Constant.saveExpiresIn(1);
        server.stop(0);
        OrionClient.getInstance().checkWakeWord("Hi Kiki", new JsonCallback<WakeWordOperateStatusBean>() {
            @Override
            public void onSucceed(WakeWordOperateStatusBean status) {
                results.add(status.getRst());
            }

            @Override
            public void onFailed(int code, String message) {
                results.add(code + ":" + message);
            }
        });
        awaitResult();
        assertEquals("701411:网络好像不好", results.get(0));
    }

    @Test
    public void downloadWritesTheFile() throws Exception {
        answer = "voice data";
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wakeup");
        DownloadCallback callback = new DownloadCallback() {
            @Override
            public void onStart(int sequence, boolean resumed, long cachedSize, Headers headers, long contentLength) {
            }

            @Override
            public void onProgress(int sequence, int progress, long downloaded, long total) {
            }

            @Override
            public void onDownloadError(int sequence, Exception error) {
                results.add("error " + error);
            }

            @Override
            public void onFinish(int sequence, String path) {
                results.add(path);
            }

            @Override
            public void onCancel(int sequence) {
                results.add("cancel");
            }
        };
        // The download goes through the proxy like the API calls, so the server answers it too and
        // records its absolute URL.
        OrionClient.getInstance().downloadFile("http://res.vendor.example/voice.mp3", folder.getPath(), "voice.mp3", callback);
        awaitResult();
        File file = new File(folder, "voice.mp3");
        // onFinish must report the absolute path of the folder joined with the file name. The file
        // must hold exactly the body the server sent.
        assertEquals(file.getAbsolutePath(), results.get(0));
        assertEquals("voice data", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals("http://res.vendor.example/voice.mp3", requests.get(0));
    }
}
