package com.sdk.orion.lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.qualefen.common.util.AppContext;
import com.sdk.orion.bean.SdkConfigBean;
import com.sdk.orion.lib.client.OrionSdkClient;
import com.sdk.orion.utils.Urls;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * A tiny server for the SDK's feature tests, reached through the JVM proxy properties: each
 * request (method, decoded URI and body) is kept, and answered with the first answer whose key
 * the request contains. The SDK is started as the app starts it.
 */
public class LibServer {

    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> answers = new LinkedHashMap<>();
    private HttpServer server;

    public LibServer answer(String key, String json) {
        answers.put(key, json);
        return this;
    }

    public LibServer start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String req = exchange.getRequestMethod() + " "
                    + URLDecoder.decode(exchange.getRequestURI().toString(), "UTF-8") + " " + read(exchange.getRequestBody());
            requests.add(req);
            String answer = "{\"code\":\"200\",\"desc\":\"ok\",\"data\":{}}";
            for (Map.Entry<String, String> e : answers.entrySet()) {
                if (req.contains(e.getKey())) {
                    answer = e.getValue();
                    break;
                }
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        SdkConfigBean config = new SdkConfigBean();
        config.setOvsClientId("ovs-id");
        config.setOvsClientSecret("ovs-secret");
        config.setUClientId("u-id");
        config.setUClientSecret("u-secret");
        // as AppApplication does: its context first, then the SDK
        AppContext.init(RuntimeEnvironment.getApplication());
        OrionSdkClient.getInstance().init(RuntimeEnvironment.getApplication(), "Robot", config);
        Urls.changeBaseUrl(0);
        return this;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Runs the main looper until the condition holds (at most about twenty seconds). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the activity the app would start next (e.g. after an OrionJumpUtil route). */
    public static Activity openNext() throws ClassNotFoundException {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** The first kept request that contains key, or null. */
    public String find(String key) {
        for (String r : requests) {
            if (r.contains(key)) {
                return r;
            }
        }
        return null;
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }
}
