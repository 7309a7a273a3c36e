package com.qualefen.robotkidmobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.local.FamilyHelper;
import com.qualefen.data.prefs.PrefsProvider;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the tests of the content, study and report tabs: a signed-in user with a robot on the
 * server stand-in, screens opened as on a phone (laid out before their first answers arrive), the
 * app's threads and main loop let run, and the views a screen shows.
 */
public final class TabsRun {

    private static HttpServer proxy;
    private static volatile CountDownLatch gate = new CountDownLatch(0);

    private TabsRun() {
    }

    public static void signedIn(String name) throws Exception {
        if (StubServer.port() < 0) {
            StubServer.start(0);
        }
        if (proxy == null) {
            proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            proxy.createContext("/", TabsRun::forward);
            proxy.setExecutor(Executors.newCachedThreadPool());
            proxy.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(proxy.getAddress().getPort()));
        String[] seed = StubServer.state().seedFamily(name);
        FamilyMember member = new FamilyMember();
        member.setUid(seed[1]);
        member.setMobile("13800138000");
        FamilyHelper.saveFamilyMember(member);
        PrefsProvider.getPrefs().getToken().setValue(seed[0]);
        PrefsProvider.getPrefs().getUserId().setValue(seed[1]);
        PrefsProvider.getPrefs().getFid().setValue(seed[2]);
        PrefsProvider.getPrefs().getRobotRsn().setValue(seed[3]);
        PrefsProvider.getPrefs().getTimConfig().setValue("{}");
        PrefsProvider.getPrefs().privacyAgreed().set(true);
    }

    /** After a test, so that the next one in its class boots the app as a new process would (AppRun.reset). */
    public static void reset() {
        AppRun.reset();
    }

    /** Passes a request on to the server stand-in once the gate is open. */
    private static void forward(HttpExchange ex) throws IOException {
        try {
            gate.await();
            Proxy stub = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", StubServer.port()));
            HttpURLConnection c = (HttpURLConnection) ex.getRequestURI().toURL().openConnection(stub);
            c.setRequestMethod(ex.getRequestMethod());
            ex.getRequestHeaders().forEach((k, v) -> c.setRequestProperty(k, v.get(0)));
            byte[] body = ex.getRequestBody().readAllBytes();
            if (body.length > 0) {
                c.setDoOutput(true);
                c.getOutputStream().write(body);
            }
            int code = c.getResponseCode();
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            byte[] answer = in == null ? new byte[0] : in.readAllBytes();
            String type = c.getContentType();
            ex.getResponseHeaders().add("Content-Type", type == null ? "application/json" : type);
            ex.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
            ex.getResponseBody().write(answer);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            ex.close();
        }
    }

    /** Opens a screen as a phone does: laid out before the answers to its first requests. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        gate = new CountDownLatch(1);
        try {
            T activity = Robolectric.buildActivity(screen, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return activity;
        } finally {
            gate.countDown();
            settle();
        }
    }

    public static void settle() {
        for (int i = 0; i < 40; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The screen the activity opened last (after settling), or null. */
    public static Intent next(Activity activity) {
        settle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The view of the screen's (or a child) fragment of the given class, or null. */
    public static View page(FragmentActivity screen, Class<? extends Fragment> type) {
        return page(screen.getSupportFragmentManager(), type);
    }

    private static View page(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment fragment : manager.getFragments()) {
            View found = type.isInstance(fragment) ? fragment.getView()
                    : page(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Every view under root of the given type, in layout order. */
    public static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }
}
