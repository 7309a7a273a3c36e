/*
 * Runs the family account login use case against a local HttpServer that answers every request
 * with the JSON held in answer and records each request's URI. The JVM's HTTP proxy properties
 * point at that server, so the app's client reaches it whatever host it targets. login() starts
 * the case on a thread pool and pumps the main looper until a callback lands in results. The tests
 * then check the parsed response, the request URL and what was stored, or that an expired-login
 * code clears the stored session.
 */
package com.qualefen.family.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.domain.ThreadPoolDispatcher;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.common.util.AppContext;
import com.qualefen.data.local.DataManager;
import com.qualefen.data.local.DeviceInfoProvider;
import com.qualefen.data.local.FamilyHelper;
import com.qualefen.data.net.ErrorHandler;
import com.qualefen.data.net.PhoneApiManager;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.family.ServiceLocator;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Login through the app's use case and Retrofit client, answered by a local server reached through
 * the JVM proxy properties; and the server's 100004 (login expired) logging the user out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FamilyAccountLoginCaseTest {
    private HttpServer server;
    /**
     * Body served to every request; each test sets it before calling login.
     */
    private String answer;
    private final List<String> requests = new ArrayList<>();
    /**
     * Filled by the success or error callback, so it holds either a response or an ErrorResponse.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the proxy setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // Status 200 with the exact body length; the try block closes the body, which finishes
            // the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        AppContext.init(RuntimeEnvironment.getApplication());
        DataManager.getInstance().setPrefs(new DeviceInfoProvider() {
        });
        // The app's handler logs the user out on an expired login.
        PhoneApiManager.getInstance().init((code, message) -> {
            // Only the expired-login code clears the stored session; other codes leave the stored
            // data alone here.
            if (ErrorHandler.TOKEN_EXPIRES.equals(code)) {
                FamilyHelper.clearFamilyData();
            }
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Clearing the proxy keeps later tests in this JVM from sending HTTP to the stopped
        // server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void login() throws InterruptedException {
        new UseCaseHandler(new ThreadPoolDispatcher()).execute(ServiceLocator.getFamilyAccountLogin(),
                new FamilyAccountLoginCase.FamilyAccountLoginParams("wechat", "code-1"),
                new UseCase.UseCaseCallback<FamilyAccountLoginCase.FamilyAccountLoginResponse>() {
                    @Override
                    public void onSuccess(FamilyAccountLoginCase.FamilyAccountLoginResponse response) {
                        results.add(response);
                    }

                    @Override
                    public void onError(ErrorResponse response) {
                        results.add(response);
                    }
                });
        // Up to 100 rounds of 50 ms, about five seconds, idling the main looper so that a callback
        // posted there can run; the loop stops as soon as a result arrives.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void loginIsParsedAndStored() throws Exception {
        // A success body: ret 0, with a token and a user.
        answer = "{\"ret\":0,\"msg\":\"\",\"data\":{\"token\":\"tok-1\",\"expires_in\":\"7200\","
                + "\"user\":{\"uid\":\"u-1\",\"avatar_url\":\"http://img.example/a.png\"}}}";
        login();

        FamilyAccountLoginCase.FamilyAccountLoginResponse response =
                (FamilyAccountLoginCase.FamilyAccountLoginResponse) results.get(0);
        assertEquals("tok-1", response.getSlot().token);
        assertEquals("u-1", response.getSlot().user.getUid());
        // The request URI is passed as the message, so it is shown if the check fails.
        assertTrue(requests.get(0), requests.get(0).contains("/capi/v1/client/user/auth/3part_auth?"));
        assertTrue(requests.get(0), requests.get(0).contains("auth_code=code-1"));
        assertEquals("tok-1", PrefsProvider.getPrefs().getToken().get());
        assertEquals("u-1", PrefsProvider.getPrefs().userId().get());
        assertEquals("u-1", FamilyHelper.loadFamilyMember().getUid());
    }

    @Test
    public void expiredLoginLogsOut() throws Exception {
        PrefsProvider.getPrefs().token().set("old");
        PrefsProvider.getPrefs().getFid().set("f-1");
        // ret is sent as a string here, yet getRet below is expected to read it as the number
        // 100004.
        answer = "{\"ret\":\"100004\",\"msg\":\"token expired\",\"data\":{}}";
        login();

        assertEquals(100004, ((ErrorResponse) results.get(0)).getRet());
        // The handler from setUp cleared both the token and the family id.
        assertEquals("", PrefsProvider.getPrefs().getToken().get());
        assertEquals("", PrefsProvider.getPrefs().getFid().get());
    }
}
