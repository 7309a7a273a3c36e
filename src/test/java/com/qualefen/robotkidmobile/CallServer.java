/*
 * Starts a loopback HttpServer and points the JVM's http proxy properties at it, so the app's
 * plain-http calls land there. It then does the app-side setup the application does: context,
 * params provider, video delegate, phone API, prefs for a signed-in user, and the IM message
 * handlers. Tests register canned answers with on, read requests or call find afterwards, and call
 * stop to close the server and clear the proxy properties. await and settle advance Robolectric's
 * main looper and its clock together, so timed work posted by the app runs.
 */
package com.qualefen.robotkidmobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.qualefen.common.util.AppContext;
import com.qualefen.data.local.DataManager;
import com.qualefen.data.net.PhoneApiManager;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.common.event.EventMessage;
import com.qualefen.msg.MsgRegistManager;
import com.qualefen.msg.slot.TimSlotManager;
import com.qualefen.robotkidmobile.msg.MsgHandlerImpl;
import com.qualefen.robotkidmobile.msg.RobotTimSupplier;
import com.qualefen.robotkidmobile.util.CommonParamsProvider;
import com.qualefen.robotkidmobile.video.VideoIniterImpl;
import com.qualefen.videocall.lib.data.im.VideoInitManager;
import com.sun.net.httpserver.HttpServer;
import com.tencent.imsdk.TIMManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A tiny server for the call part's job tests, reached through the JVM proxy properties: each
 * request ("METHOD decoded-uri body") is kept and answered by the first handler whose key it
 * contains (default: an empty success envelope). The app is joined as AppApplication joins it,
 * with a signed-in user whose robot is rsn-1.
 */
public class CallServer {
    /**
     * A copy-on-write list, because the server's handler threads append while the test thread
     * reads.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Keys are matched as substrings of the kept request string, so one key can match a path, a
     * query parameter or a body field.
     */
    private final Map<String, Function<String, String>> handlers = new ConcurrentHashMap<>();
    private HttpServer server;

    public CallServer on(String key, String json) {
        // A fixed answer is wrapped as a handler that ignores the request.
        return on(key, req -> json);
    }

    public CallServer on(String key, Function<String, String> handler) {
        handlers.put(key, handler);
        return this;
    }

    public CallServer start(Application app) throws Exception {
        // Port 0 lets the system pick a free port; start reads the chosen port back to set the
        // proxy property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Through an http proxy the request URI is the absolute URL, so keys can match the
            // host as well as the path. URI and body are both URL-decoded: a body "name=a%20b" is
            // kept as "name=a b".
            String req = exchange.getRequestMethod() + " "
                    + URLDecoder.decode(exchange.getRequestURI().toString(), "UTF-8") + " "
                    + URLDecoder.decode(read(exchange.getRequestBody()), "UTF-8");
            requests.add(req);
            // A request that matches no key gets ret 0 with an empty data object.
            String answer = "{\"ret\":0,\"msg\":\"\",\"data\":{}}";
            for (Map.Entry<String, Function<String, String>> e : handlers.entrySet()) {
                if (req.contains(e.getKey())) {
                    answer = e.getValue().apply(req);
                }
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length is the UTF-8 byte count, not the string length, so answers with non-ASCII
            // text are framed correctly.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Only the http.* properties are set, so this server receives plain-http traffic only.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // the phone's sounds (ringtones, voice clips) play whatever their source
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        AppContext.init(app);
        DataManager.getInstance().setPrefs(new CommonParamsProvider());
        VideoInitManager.getInstance().setDelegate(new VideoIniterImpl());
        PhoneApiManager.getInstance().init((code, message) -> { });
        // The signed-in user is u-1 with token tk-1, family f-1 and robot rsn-1; robotSignal's
        // payload uses the same rsn-1.
        PrefsProvider.getPrefs().token().set("tk-1");
        PrefsProvider.getPrefs().userId().set("u-1");
        PrefsProvider.getPrefs().fid().set("f-1");
        PrefsProvider.getPrefs().robotSn().set("rsn-1");
        PrefsProvider.getPrefs().getTimConfig().set(
                "{\"sdk_app_id\":\"1400000001\",\"identifier\":\"u-1\",\"user_sig\":\"sig\"}");
        // Once the message manager is registered with EventBus, later starts in the same JVM skip
        // this IM setup.
        if (!EventBus.getDefault().isRegistered(MsgRegistManager.getInstance())) {
            TimSlotManager.getInstance().setProvider(new RobotTimSupplier());
            MsgRegistManager.getInstance().init(new MsgHandlerImpl());
            MsgRegistManager.getInstance().onEventMessage(new EventMessage());
        }
        return this;
    }

    public void stop() {
        // A delay of 0 closes the server without waiting for exchanges in progress.
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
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

    /** Runs the main looper, its clock with it, until the condition holds (at most about twenty seconds). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 2000 rounds of 10 ms of looper time plus a real 10 ms sleep give the limit of
        // about twenty seconds. The sleep lets the server threads answer between rounds. The loop
        // ends without failing if the condition never holds, and the caller's assertion then
        // reports it.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // A final idle runs what the last round posted before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app settle: the main looper runs, with its clock, for a fifth of a second. */
    public static void settle() throws InterruptedException {
        // 20 rounds of 10 ms make 200 ms of looper clock, the fifth of a second.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** A "conf" signal from the robot, as IM delivers it. */
    public static void robotSignal(String event, String callId) {
        TIMManager.getInstance().receiveCustom("robot-1", "{\"cate\":\"conf\",\"event\":\"" + event
                + "\",\"data\":{\"call_id\":\"" + callId + "\",\"uid\":\"rsn-1\",\"invite_type\":\"conf\","
                + "\"hb_interval\":\"10\",\"tav\":{\"push_url\":\"rtmp://push/" + callId
                + "\",\"play_url\":\"rtmp://play/" + callId + "\"}}}");
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // read returns -1 at end of stream, and the > 0 test also stops on a zero-length read.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
