/*
 * Drives platform login and pay pages without a network. The caller starts a page through
 * PlantFormProxy or AliPay, and the test builds that page from the started intent and checks the
 * URL its web view loaded. It then feeds a callback URL to the page's WebViewClient as the browser
 * would. The shared listener records each outcome as one string, so results.toString shows both
 * the count and the content.
 */
package com.sdk.orion.ui.baselibrary.plantform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.sdk.orion.bean.PlatformLoginBean;
import com.sdk.orion.bean.PlatformLoginResponseBean;
import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.UiTestApp;
import com.sdk.orion.ui.baselibrary.base.OrionAliPayBean;
import com.sdk.orion.ui.baselibrary.plantform.alipay.AliPay;
import com.sdk.orion.ui.baselibrary.plantform.alipay.AliPayBrowser;
import com.sdk.orion.ui.baselibrary.plantform.listener.ResponseCallBackListener;
import com.sdk.orion.ui.baselibrary.plantform.qqmusic.QqMusic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Platform login and pay pages: a page's answer, sent to its callback address, reaches the caller's
 * listener; an unpaid order comes back as an error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UiTestApp.class)
public class PlatformPagesTest {

    private final List<String> results = new ArrayList<>();
    /**
     * Successes are cast to PlatformLoginResponseBean and recorded with their desc, and errors as
     * code, colon and message.
     */
    private final ResponseCallBackListener<Object> listener = new ResponseCallBackListener<Object>() {
        @Override
        public void onSuccess(Object result) {
            results.add("ok:" + ((PlatformLoginResponseBean) result).getDesc());
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            results.add(errorCode + ":" + errorMsg);
        }
    };

    private WebView webView(Activity page) {
        return page.findViewById(R.id.webView);
    }

    @Test
    public void qqMusicLoginAnswerReachesTheListenerAndClosesThePage() throws Exception {
        Activity starter = Robolectric.buildActivity(Activity.class).setup().get();
        PlantFormProxy proxy = PlantFormProxy.getInstance();
        proxy.setPlantForm(new QqMusic());
        // bindLogin starts the page rather than returning it, so the intent is taken from the
        // starter's shadow below.
        proxy.bindLogin(starter, PlatformLoginBean.newBuilder().clientId("c").accessToken("t").deviceId("d")
                .skillId("7").platformId("qq").sourceFlag("1").build(), listener);
        Intent intent = shadowOf(starter).getNextStartedActivity();
        PlatformBrowser page = Robolectric.buildActivity(PlatformBrowser.class, intent).setup().get();
        assertTrue(shadowOf(webView(page)).getLastLoadedUrl().contains("/account/link/login"));
        // the source flag the sign covers is sent with it
        assertTrue(shadowOf(webView(page)).getLastLoadedUrl().contains("&source_flag=1"));

        // The callback carries its answer as URL-encoded JSON in the data parameter.
        String data = URLEncoder.encode("{\"code\":\"200\",\"desc\":\"bound\"}", "UTF-8");
        // Login answers are caught in shouldInterceptRequest, while the pay test below uses
        // shouldOverrideUrlLoading.
        shadowOf(webView(page)).getWebViewClient().shouldInterceptRequest(webView(page),
                "https://www.callback-host.example/qq/callback?action=login&data=" + data);
        // Idling runs any work the page posted to the main thread before the results are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[ok:bound]", results.toString());
        // The page closes by starting an activity whose intent carries exit set to true.
        assertTrue(shadowOf(starter).getNextStartedActivity().getBooleanExtra("exit", false));
    }

    @Test
    public void loginAnswerWithABareParameterReachesTheListener() throws Exception {
        Activity starter = Robolectric.buildActivity(Activity.class).setup().get();
        PlantFormProxy.getInstance().setPlantForm(new QqMusic());
        PlantFormProxy.getInstance().bindLogin(starter, PlatformLoginBean.newBuilder().clientId("c").accessToken("t")
                .deviceId("d").skillId("7").platformId("qq").sourceFlag("1").build(), listener);
        PlatformBrowser page = Robolectric.buildActivity(PlatformBrowser.class, shadowOf(starter).getNextStartedActivity()).setup().get();

        String data = URLEncoder.encode("{\"code\":\"200\",\"desc\":\"bound\"}", "UTF-8");
        shadowOf(webView(page)).getWebViewClient().shouldInterceptRequest(webView(page),
                "https://www.callback-host.example/qq/callback?action=login&bound&data=" + data);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[ok:bound]", results.toString());
    }

    @Test
    public void unpaidAliPayOrderComesBackAsAnError() throws Exception {
        Activity starter = Robolectric.buildActivity(Activity.class).setup().get();
        // The pay bean carries a token, an order number and a client id, and the first two appear
        // in the page's URL.
        new AliPay().startPay(starter, OrionAliPayBean.newBuilder().pay_access_token("pt")
                .out_trade_no("o1").pay_client_id("pc").build(), listener);
        AliPayBrowser page = Robolectric.buildActivity(AliPayBrowser.class, shadowOf(starter).getNextStartedActivity()).setup().get();
        assertTrue(shadowOf(webView(page)).getLastLoadedUrl().contains("/trade/alipay/wap?pay_access_token=pt&out_trade_no=o1"));

        // The code is a JSON number here, not a string, and it reaches onError as "801".
        String data = URLEncoder.encode("{\"code\":801,\"desc\":\"unpaid\"}", "UTF-8");
        // An action=close callback with code 801 must reach onError, not onSuccess.
        shadowOf(webView(page)).getWebViewClient().shouldOverrideUrlLoading(webView(page),
                "https://www.shophost.example/alipay_wap/callback?action=close&data=" + data);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[801:unpaid]", results.toString());
    }
}
