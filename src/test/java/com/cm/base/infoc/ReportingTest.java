/*
 * Checks the two reporting paths against an in-process HTTP server that answers 200 and queues
 * each post as host plus path, the X-Table header and the body. The proxy properties set in
 * startServer route the reporters' plain-HTTP posts to it, and stopServer clears them. One test
 * inspects the binary header of the encrypted batch InfocReporter sends. The other sets up a
 * KSupportClientWrap, waits for its table's post and checks that its cache empties.
 */
package com.cm.base.infoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cmcm.support.ISupportContext;
import com.cmcm.support.KSupportClientWrap;
import com.cmcm.support.KSupportEnv;
import com.cmcm.support.KSupportPublicBean;
import com.qualefen.infoc.common.InfocCommon;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The usage reporting: rows batched, encrypted and posted to the report servers (a local server here). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportingTest {
    private HttpServer server;
    /**
     * A blocking queue lets the test wait, with a timeout, for records the server thread adds.
     */
    private final BlockingQueue<String[]> posts = new LinkedBlockingQueue<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = readAll(exchange.getRequestBody());
            // ISO-8859-1 maps each byte to one char and back, so the raw bytes survive the trip
            // through a String.
            posts.add(new String[]{exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI().getPath(),
                    exchange.getRequestHeaders().getFirst("X-Table"), new String(body, StandardCharsets.ISO_8859_1)});
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** What AppApplication does at start: the public row and the active row, sent as one encrypted batch. */
    @Test
    public void appStartReportIsEncryptedAndPosted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.qualefen.infoc.InfocReporter.getInstance().report(app, new Common(), "bbll1app_public", "bbll1app_infoc_active", "bbll1app_infoc_sactive", false);

        // Waits up to 10 seconds; if nothing is posted, post is null and the next line fails.
        String[] post = posts.poll(10, TimeUnit.SECONDS);
        // The Host header keeps the host the reporter addressed, even though the request went
        // through the proxy.
        assertEquals("recv.stats.example/c/", post[0]);
        byte[] packet = post[2].getBytes(StandardCharsets.ISO_8859_1);
        // Bytes 2 and 3 read as a little-endian 16-bit value: 0x80 then 0x00 gives 128.
        int keyLength = (packet[2] & 0xff) | (packet[3] & 0xff) << 8;
        assertEquals(1, packet[0]);
        assertEquals(1, packet[1]);
        assertEquals(128, keyLength);
        // Bytes 6 and 7, read the same way, must equal the packet length less 8; a 200-byte packet
        // would hold 192.
        assertEquals(packet.length - 8, (packet[6] & 0xff) | (packet[7] & 0xff) << 8);
        // The uid u42 from Common must not appear in plain text.
        assertFalse(post[2].contains("u42"));
        // The client's status text must report nothing still pending after the send.
        assertTrue(InfocClient.getInstance().getInfo().endsWith("pending=0"));
    }

    /** The support client: a record cached, then sent by the batch reporter with a plain header and an encrypted body. */
    @Test
    public void supportRecordIsBatchedAndPosted() throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gives the ConnectivityManager shadow a connected Wi-Fi network, which the client can
        // read before sending.
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        KSupportClientWrap client = new KSupportClientWrap();
        assertTrue(client.init(new ISupportContext() {
            public String getPublicData() {
                return "ver=1";
            }

            public Context getApplicationContext() {
                return app;
            }

            public Boolean isDebugMode() {
                return true;
            }

            public KSupportEnv.Environment getEnv() {
                return env();
            }

            public KSupportPublicBean getPublicBean() {
                return null;
            }
        }));
        client.report("page=home&button=play", "orion_action");

        String[] post;
        // Skips posts for other tables. After 15 seconds without one, poll gives null and the loop
        // ends.
        do {
            post = posts.poll(15, TimeUnit.SECONDS);
        } while (post != null && !"orion_action".equals(post[1]));
        assertEquals("recv.stats.example:8088/c/", post[0]);
        // The header part is plain text carrying the public data from getPublicData, while the row
        // itself must not appear.
        assertTrue(post[2].startsWith("0\n\nver=1\n"));
        assertFalse(post[2].contains("button=play"));
        java.io.File cache = new java.io.File(app.getFilesDir(), "ksupport/1");
        // Waits up to 50 rounds of 100 ms for the client to clear its cached record after the
        // send.
        for (int i = 0; i < 50 && cache.list().length > 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(0, cache.list().length);
    }

    public static class Common implements InfocCommon {
        public String uid() {
            return "u42";
        }
    }

    /**
     * A fixed environment; its cache folder name matches the folder checked after the send.
     */
    private static KSupportEnv.Environment env() {
        return new KSupportEnv.Environment() {
            public String getFmtAssetFileName() { return "kfmt.dat"; }
            public String getCtrlAssetFileName() { return "kctrl.dat"; }
            public String getFmtDstFilePath() { return "kfmt.dat"; }
            public String getCtrlDstFilePath() { return "kctrl.dat"; }
            public String getNativeLibPathName() { return null; }
            public String getCacheDirectoryName() { return "ksupport"; }
            public String getPreferenceConfigName() { return "ksupport_cfg"; }
            public int getMaxCacheCount() { return 100; }
            public int getDeleteCacheNum() { return 10; }
            // The same interval for Wi-Fi and mobile networks.
            public int getIntervalWifiNet() { return 60000; }
            public int getIntervalMobileNet() { return 60000; }
            public String getClientVersion() { return "1"; }
            public String getClientPrefix() { return "test"; }
        };
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Reads until read returns 0 or -1.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
