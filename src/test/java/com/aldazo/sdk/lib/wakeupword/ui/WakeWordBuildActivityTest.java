/*
 * Runs the wake-word build screen under Robolectric against an in-process HTTP server that wraps
 * every answer in a JSON envelope and records each add request. startServer binds a free loopback
 * port, points the JVM proxy properties at it and initialises the app singletons; stopServer
 * undoes both. Tests type a word and click build through build, then wait with waitUntil, which
 * idles the main looper between short sleeps so replies from background threads get delivered.
 */
package com.aldazo.sdk.lib.wakeupword.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldazo.sdk.lib.wakeupword.R;
import com.aldazo.sdk.lib.wakeupword.utils.WakeWordConstants;
import com.aldazo.sdk.lib.wakeupword.widget.PinyinDialog;
import com.qualefen.common.util.AppContext;
import com.sdk.orion.bean.WakeWordBean;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The wake-word job: a word is typed, checked, given its reading and added to the speaker (a local
 * server here, reached through the proxy properties); a word of the wrong length is refused.
 * Needs the stand-in library: -Djava.library.path=target/native (stubs/native/build.sh).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WakeWordBuildActivityTest {
    private HttpServer server;
    /**
     * The server's handler thread writes this list while the test thread reads it, hence a
     * copy-on-write list.
     */
    private final List<String> adds = new CopyOnWriteArrayList<>();
    /** What the build's status request answers; null: a server error. */
    private volatile String buildStatus = "SUCC";

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the proxy property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Query and form body are joined before decoding, so a parameter is found wherever it
            // was sent. A missing query adds the text null, which no check looks for.
            String body = URLDecoder.decode(exchange.getRequestURI().getRawQuery() + "&"
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
            boolean status = body.contains("wake_word_tx_rst");
            // When buildStatus is null, the status request gets a 500 with no body (length -1).
            if (status && buildStatus == null) {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
                return;
            }
            String data = "{\"rst\":\"" + (status ? buildStatus : "SUCC") + "\"}";
            // An add request is recognised by its spelling parameter. It is recorded and answered
            // with a fixed result whose txid is 7, in place of the rst data.
            if (body.contains("wake_word_spelling")) {
                adds.add(body);
                data = "{\"rst_code\":0,\"rst_msg\":\"\",\"txid\":7,\"expire_in\":60}";
            }
            byte[] out = ("{\"code\":\"200\",\"desc\":\"\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // HTTP clients that honour these JVM properties send every plain-HTTP request here,
        // whatever host it names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // as the app's start does (AppApplication, OrionSdkClient.init)
        AppContext.init(RuntimeEnvironment.getApplication());
        OrionClient.getInstance().init(RuntimeEnvironment.getApplication());
        BaseApp.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void twoWordsAreAddedAndAWordOfSevenIsRefused() {
        WakeWordBuildActivity activity = Robolectric.buildActivity(WakeWordBuildActivity.class).setup().get();

        // One reading: checked, then added at once, the build polled and the preview opened.
        build(activity, "小爱同学");
        waitUntil(() -> adds.size() == 1);
        // The recorded body is the failure message. The spelling checked is the word's single
        // reading.
        assertTrue(adds.get(0), adds.get(0).contains("小爱同学") && adds.get(0).contains("x:iao aa:ai t:ong x:ue"));
        Intent preview = waitForPreview(activity);
        // The preview screen receives the built word as a WakeWordBean extra.
        assertEquals("小爱同学", ((WakeWordBean) preview.getSerializableExtra(WakeWordConstants.editInfoKey)).getWake_word());

        // Two readings (长 chang/zhang): the pinyin dialog asks, the chosen one is scored and added.
        build(activity, "宝贝长高");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof com.aldazo.sdk.lib.wakeupword.widget.PinyinDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lv_listview);
        assertEquals(2, list.getAdapter().getCount());
        // Builds the list's child views so that getChildAt returns a row.
        shadowOf(list).populateItems();
        // Row 1, the second reading, is picked, so the add below must carry its zh:ang spelling.
        list.getChildAt(1).performClick();
        dialog.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> adds.size() == 2);
        assertTrue(adds.get(1), adds.get(1).contains("宝贝长高") && adds.get(1).contains("b:ao b:ei zh:ang g:ao"));
        waitForPreview(activity);

        // Seven characters: refused by the screen's own check, nothing sent.
        build(activity, "宝贝小爱同学呀");
        // A single idle is used, since no server reply is awaited before the refusal shows.
        idle();
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertTrue(shows(refused.getWindow().getDecorView(), activity.getString(R.string.orion_sdk_wake_word_build_nonsupport)));
        // Still two adds: the refused word never reached the server.
        assertEquals(2, adds.size());
    }

    @Test
    public void aFailedStatusRequestEndsTheBuild() {
        // Makes the status request fail with a 500.
        buildStatus = null;
        WakeWordBuildActivity activity = Robolectric.buildActivity(WakeWordBuildActivity.class).setup().get();
        build(activity, "小爱同学");
        waitUntil(() -> adds.size() == 1);
        // the build's status can't be had: it ends as failed, the shade goes, the wake lock is let go
        waitUntil(() -> activity.findViewById(R.id.layout_shade).getVisibility() == View.GONE);
        assertEquals(activity.getString(R.string.orion_sdk_wake_word_build_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void closingTheScreenDuringABuildLetsTheWakeLockGo() {
        // A status other than SUCC keeps the build running while the screen closes.
        buildStatus = "ING";
        ActivityController<WakeWordBuildActivity> screen = Robolectric.buildActivity(WakeWordBuildActivity.class).setup();
        build(screen.get(), "小爱同学");
        waitUntil(() -> ShadowPowerManager.getLatestWakeLock() != null && ShadowPowerManager.getLatestWakeLock().isHeld());
        // Destroys the screen mid-build; that alone must release the wake lock it held.
        screen.pause().stop().destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void okWithOnlyAPositiveListenerRunsIt() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The dialog is built directly on a plain activity with two items and only a positive
        // listener, so the OK button's handling is tested without the build screen.
        PinyinDialog dialog = new PinyinDialog(host, R.style.common_dialog_style, java.util.Arrays.asList("a", "b"));
        // An array, so the lambda can record the call.
        boolean[] ran = new boolean[1];
        dialog.setPositiveListener((d, which) -> ran[0] = true);
        dialog.show();
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(ran[0]);
    }

    private static void build(WakeWordBuildActivity activity, String word) {
        ((EditText) activity.findViewById(R.id.et_wake_word_input)).setText(word);
        activity.findViewById(R.id.tv_wake_word_build).performClick();
    }

    private static Intent waitForPreview(WakeWordBuildActivity activity) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes what it returns, so each wait sees the next start; the
        // lambda stores it for the check below.
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(WakeWordPreviewActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    private static boolean shows(View view, String text) {
        // contentEquals compares the TextView's CharSequence, styled or not, with the wanted text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Depth-first over the children; the instanceof in the condition ends the loop at once for
        // a leaf view.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntil(BooleanSupplier done) {
        // A 15-second deadline, polled every 20 ms; past it the assert fails with timed out.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs the main-looper tasks posted by background callbacks before the
            // condition is checked again.
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
