/*
 * Drives the smart-home screens under Robolectric from a plain host activity and checks what they
 * send and show. startPart starts an HTTP server that records each request as its decoded URI and
 * body and answers with the data from answers. It routes HTTP through that server with the proxy
 * properties, initialises the SDK singletons in the app's order and creates the host. stopServers
 * stops the server and, when a test started one, the speaker, then clears the properties. Tests
 * seed answers before opening a screen, create the requested activity with startNext and await
 * replies with waitFor and request.
 */
package com.cmcm.xiaobao.phone.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcm.xiaobao.phone.core.prefs.PrefsBinder;
import com.cmcm.xiaobao.phone.smarthome.activity.BrandDetailActivity;
import com.cmcm.xiaobao.phone.smarthome.base.MideaSwitchPlatformFragment;
import com.cmcm.xiaobao.phone.smarthome.base.ResultCallback;
import com.cmcm.xiaobao.phone.smarthome.baseui.ContainsFragmentActivity;
import com.cmcm.xiaobao.phone.smarthome.core.ChannelConfig;
import com.cmcm.xiaobao.phone.smarthome.core.SmartHomeManager;
import com.cmcm.xiaobao.phone.smarthome.dialog.DeviceSettingDialog;
import com.cmcm.xiaobao.phone.smarthome.skill.FragmentLoginSkill;
import com.cmcm.xiaobao.phone.smarthome.socket.SocketManager;
import com.cmcm.xiaobao.phone.smarthome.widget.web.WebViewFragment;
import com.cmcm.xiaobao.phone.smarthome.widget.web.jsbridge.BridgeCallback;
import com.cmcm.xiaobao.phone.smarthome.widget.web.jsbridge.JsBridge;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sdk.orion.bean.SkillListBean;
import com.sdk.orion.lib.skillbase.OrionSkillRegister;
import com.sdk.orion.lib.skillbase.subskill.OrionISubSkill;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.widget.dialog.CommonDialog;
import com.sdk.orion.utils.Constant;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import stub.server.Speaker;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * One test per job of the smart-home part, from the screen the app opens it from: the part is
 * started as the app starts it, its servers are answered by a local server reached through the
 * JVM proxy properties (answers maps a text of the request, its path or intent, to the JSON data
 * of a successful answer) and the speaker by a plain stand-in on the loopback address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartHomeJobsTest {

    /**
     * The part of this id after the last dot, 1234567890, keys the account state checked after
     * login and logout.
     */
    private static final String PLATFORM = "orion.ovs.rsplatform.1234567890";

    private Application app;
    /** The screen the smart-home screens are opened from. */
    private Activity home;
    private HttpServer server;
    /**
     * The server thread appends here while the test thread reads, hence thread-safe collections
     * for both this list and answers.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Only the speaker-socket test sets this; stopServers skips it when null.
     */
    private Speaker speaker;

    @Before
    public void startPart() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            try (InputStream body = exchange.getRequestBody()) {
                body.transferTo(in);
            }
            // URI and body are joined by a space and decoded, so an answers key can match a path,
            // a query or a form field.
            String request = URLDecoder.decode(exchange.getRequestURI() + " " + in.toString("UTF-8"), "UTF-8");
            requests.add(request);
            // Without a matching key the data is JSON null; each key found in the request
            // overwrites data with its value.
            String data = "null";
            for (Map.Entry<String, String> answer : answers.entrySet()) {
                if (request.contains(answer.getKey())) {
                    data = answer.getValue();
                }
            }
            // The envelope every answer shares: err 0 and code 200 around the data.
            byte[] out = ("{\"err\":0,\"code\":200,\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(out);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        app = RuntimeEnvironment.getApplication();
        // As OrionSdkClient.init and the smart-home start do.
        OrionClient.getInstance().init(app);
        BaseApp.getInstance().init(app);
        SmartHomeManager.getInstance().init(app);
        // The host that screens are started from; their starts are read back through the
        // application's shadow.
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServers() throws Exception {
        server.stop(0);
        if (speaker != null) {
            speaker.stop();
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static void waitFor(BooleanSupplier condition) {
        // Up to 400 rounds of a main-looper idle and a 10 ms sleep, about four seconds. A last
        // idle and check follow, so a condition met on that idle still passes.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private String request(String path) {
        waitFor(() -> requests.stream().anyMatch(r -> r.contains(path)));
        // Returns the latest recorded request containing the path, since reduce keeps the second
        // of each pair.
        return requests.stream().filter(r -> r.contains(path)).reduce((a, b) -> b).get();
    }

    /**
     * The screen the last startActivity asked for, created as the phone would.
     */
    private <T extends Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup runs create, start and resume, so the views exist when it returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Gson builds the bean as a server answer would carry it. The tests use auth type 4 for the
     * account login and 1 for the speaker-socket login.
     */
    private static SkillListBean.DataBean platform(String authType, String platformId) {
        return new Gson().fromJson("{\"skill_name\":\"Test Home\",\"auth_type\":\"" + authType
                + "\",\"ovs_platform_id\":\"" + platformId + "\",\"is_smarthome\":1}", SkillListBean.DataBean.class);
    }

    @Test
    public void logsInToAPlatformAndLogsOut() {
        SmartHomeLoginFragment.startLogin(home, "登录", platform("4", PLATFORM));
        Activity login = startNext(ContainsFragmentActivity.class);
        ((EditText) login.findViewById(R.id.et_user_name)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("secret");
        login.findViewById(R.id.bt_login).performClick();
        // The registration request must carry the typed user name.
        assertTrue(request("/SmartHome/thirdPlatformUserRegister").contains("13800138000"));
        waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        // Account state 2 is stored after a login; the logout below sets it to 1.
        assertEquals(2, (int) PrefsBinder.getApi().accountStateKey().withKey("1234567890").get());

        // The skill page of type 16, as lib/skillbase builds it, logs out.
        OrionISubSkill skill = OrionSkillRegister.getInstance().getSubSkill(16);
        // Type 16 must resolve to a FragmentLoginSkill. Its page is then set up with the bean, the
        // activity, the content view and initView, in that order.
        assertTrue(skill instanceof FragmentLoginSkill);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        skill.setSkillItemBean(platform("4", PLATFORM));
        skill.setActivity(page);
        page.setContentView(skill.getContainerView());
        skill.initView(page);
        page.findViewById(R.id.midea_exit_account).performClick();
        ((CommonDialog) ShadowDialog.getLatestDialog()).mNegativeBtn.performClick();
        // Here the confirmation dialog's negative button confirms: it leads to removeAccount
        // carrying the full platform id.
        assertTrue(request("/SmartHome/removeAccount").contains(PLATFORM));
        waitFor(() -> "退出登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, (int) PrefsBinder.getApi().accountStateKey().withKey("1234567890").get());

        // Midea's platform switch.
        MideaSwitchPlatformFragment.start(home, "切换平台");
        // The rl_mismart row of the platform-switch screen must send a request that carries 12.
        startNext(ContainsFragmentActivity.class).findViewById(R.id.rl_mismart).performClick();
        assertTrue(request("/SmartHome/setMideaPlatform").contains("12"));
    }

    @Test
    public void showsDevicesByCategoryTheirDetailAndSyncsThem() {
        // One category holding one device, with its spoken tip and its shop link.
        answers.put("/SmartHome/productInfos", "{\"categories\":[{\"id\":\"1\",\"name\":\"灯\",\"devices\":"
                + "[{\"name\":\"台灯\",\"type\":\"Wi-Fi\",\"tip\":\"说：打开台灯\",\"pay_url\":\"http://shop.example/lamp\"}]}]}");
        SmartHomeAllDeviceFragment.startDeviceList(home);
        Activity all = startNext(ContainsFragmentActivity.class);
        ListView right = all.findViewById(R.id.right_listview);
        waitFor(() -> right.getAdapter() != null && right.getAdapter().getCount() == 1);
        // A click on row 0 opens the device dialog showing the tip; its pay button then opens a
        // web screen that loads pay_url.
        right.performItemClick(right.getAdapter().getView(0, null, right), 0, 0);
        DeviceSettingDialog dialog = (DeviceSettingDialog) ShadowDialog.getLatestDialog();
        assertEquals("说：打开台灯", ((TextView) dialog.findViewById(R.id.tv_tip_plant)).getText().toString());
        dialog.findViewById(R.id.btn_pay_button).performClick();
        Activity shop = startNext(ContainsFragmentActivity.class);
        assertEquals("http://shop.example/lamp", shadowOf((WebView) shop.findViewById(R.id.device_web_view)).getLastLoadedUrl());

        answers.put("/SmartHome/userEquipDetail", "{\"equip_rename\":\"客厅的灯\",\"equip_type_name\":\"灯\","
                + "\"detail_info\":\"可调光\",\"company\":\"Acme\",\"card_count\":1,"
                + "\"cards\":[{\"title\":\"开关\",\"queries\":[\"打开客厅的灯\"]}]}");
        // device gives sh_id 7, which the detail request must send as its name field.
        SmartHomeDeviceDetailFragment.startDeviceList(home, device());
        Activity detail = startNext(ContainsFragmentActivity.class);
        TextView name = detail.findViewById(R.id.name);
        waitFor(() -> "客厅的灯".equals(name.getText().toString()));
        assertTrue(request("/SmartHome/userEquipDetail").contains("\"name\":\"7\""));
        assertEquals("Acme", ((TextView) detail.findViewById(R.id.company)).getText().toString());

        // After a platform is bound the devices are synced from all platforms.
        answers.put("/SmartHome/syncUserAllDevices", "{\"list\":[]}");
        boolean[] synced = {false};
        // The handler reports through the callback. onError leaves synced false, so a failed sync
        // ends in waitFor's failing assert.
        ChannelConfig.getSkillHandler().execute(new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                synced[0] = true;
            }

            @Override
            public void onError(Exception exception) {
            }
        });
        waitFor(() -> synced[0]);
    }

    @Test
    public void renamesADeviceWithNickNames() {
        // Two locations and two device words.
        answers.put("/SmartHome/shGetRenameList", "{\"firstList\":[\"客厅\",\"卧室\"],\"secondList\":[\"灯\",\"台灯\"]}");
        SmartHomeEditNameActivity.startActivity(home, device());
        SmartHomeEditNameActivity edit = startNext(SmartHomeEditNameActivity.class);
        GridView locations = edit.findViewById(R.id.midea_edit_location_grid);
        // With two locations the grid holds three cells; position 2, the last, renames 客厅的灯 to
        // 卧室的灯, as asserted below.
        waitFor(() -> locations.getAdapter().getCount() == 3);
        locations.performItemClick(null, 2, 0);
        assertEquals("卧室的灯", ((TextView) edit.findViewById(R.id.tv_name)).getText().toString());
        // tv_right saves: the rename request must carry the new name, and the screen must finish.
        edit.findViewById(R.id.tv_right).performClick();
        assertTrue(request("/SmartHome/shEquipRename").contains("卧室的灯"));
        waitFor(edit::isFinishing);
    }

    @Test
    public void configuresAnInfraredButtonAction() {
        // One remote button with no function yet, and one function it can be given.
        answers.put("/SmartHome/getEquipButtonList", "[{\"button_list\":[{\"id\":\"b1\",\"name\":\"电源\",\"function\":\"\"}]},"
                + "{\"type_function\":[{\"name\":\"开机\",\"function\":\"power_on\",\"img\":\"\",\"text\":\"说：打开电视\"}]}]");
        BLActionFragment.start(home, device(), "指定红外码对应的动作");
        Activity actions = startNext(ContainsFragmentActivity.class);
        RecyclerView list = actions.findViewById(R.id.recycler_view);
        // Waits for the single button row.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);
        // Clicking the button row starts the chooser for a result. The intent is read from the
        // shadow and used to build the chooser itself.
        list.getChildAt(0).performClick();
        Intent choose = shadowOf(actions).getNextStartedActivityForResult().intent;
        Activity chooser = Robolectric.buildActivity(ContainsFragmentActivity.class, choose).setup().get();
        RecyclerView choices = chooser.findViewById(R.id.rv);
        waitFor(() -> choices.getChildCount() == 2);
        choices.getChildAt(0).performClick();
        Intent chosen = shadowOf(chooser).getResultIntent();
        assertEquals("开机", chosen.getStringExtra("selected_action"));
        // Robolectric does not pass results between activities built separately, so the chooser's
        // result is handed back to the first screen by hand.
        shadowOf(actions).receiveResult(choose, Activity.RESULT_OK, chosen);
        actions.findViewById(R.id.tv_right).performClick();
        // Saving sends the function code of the chosen action, power_on.
        assertTrue(request("/SmartHome/editButtonFunction").contains("power_on"));
    }

    @Test
    public void guidesToLoginAndTakesFeedback() {
        answers.put("/SmartHome/getSHGuideInfo", "[{\"body_text\":\"打开设备电源\",\"button_text\":\"下一步\"}]");
        SmartHomeGuideFragment.startSmartHomeGuide(home, platform("4", PLATFORM));
        Activity guide = startNext(ContainsFragmentActivity.class);
        TextView body = guide.findViewById(R.id.tv_body);
        waitFor(() -> "打开设备电源".equals(body.getText().toString()));
        guide.findViewById(R.id.tv_next).performClick();
        // The next button opens a ContainsFragmentActivity whose CLAZZ extra names the login
        // fragment.
        assertEquals(SmartHomeLoginFragment.class.getName(),
                shadowOf(app).getNextStartedActivity().getStringExtra(ContainsFragmentActivity.CLAZZ));

        Activity feedback = Robolectric.buildActivity(ContainsFragmentActivity.class,
                ContainsFragmentActivity.createIntent(app, SmartHomeFeedbackFragment.class, "问题反馈")).setup().get();
        ((EditText) feedback.findViewById(R.id.et_type)).setText("窗帘");
        ((EditText) feedback.findViewById(R.id.et_location)).setText("阳台");
        ((EditText) feedback.findViewById(R.id.et_action)).setText("打开");
        // Submit is enabled once type, location and action are filled in.
        assertTrue(feedback.findViewById(R.id.tv_submit).isEnabled());
        feedback.findViewById(R.id.tv_submit).performClick();
        assertTrue(request("/SmartHome/broadLinkFeedbackProblem").contains("窗帘"));
        waitFor(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void opensASubSkillPage() {
        // The key has no path, so it matches any request containing skill_list. The bind state
        // must be asked for the second category's platform id.
        answers.put("skill_list", "[{\"category_name\":\"生活\",\"data\":[{\"skill_name\":\"智能灯\",\"skill_type\":99,"
                + "\"auth_type\":\"4\",\"ovs_platform_id\":\"" + PLATFORM + "\"}]},"
                + "{\"category_name\":\"智能家居\",\"data\":[{\"skill_name\":\"Home Hub\",\"ovs_platform_id\":\"orion.ovs.rsplatform.555\"}]}]");
        answers.put("get_banner_list", "[]");
        ContainsFragmentActivity page = Robolectric.buildActivity(ContainsFragmentActivity.class,
                ContainsFragmentActivity.createIntent(app, SubSkillFragment.class, "技能")).setup().get();
        // Marks the fragment visible, as a pager would; its list is awaited only after that.
        page.getSupportFragmentManager().getFragments().get(0).setUserVisibleHint(true);
        RecyclerView skills = page.findViewById(R.id.skill_list);
        waitFor(() -> skills.getChildCount() >= 2);
        // Row 1 must open BrandDetailActivity.
        skills.getChildAt(1).performClick();
        assertEquals(BrandDetailActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The smart-home brands' bind states are asked for.
        assertTrue(request("/SmartHome/checkBindThirdPartyInfo").contains("orion.ovs.rsplatform.555"));
    }

    /** A bridge handler as JsBridge collects them. */
    public static class Bridge {
        /**
         * Counts calls across the test; the handler does nothing else.
         */
        static int calls;

        public static void ping(WebView view, JSONObject data, BridgeCallback callback) {
            calls++;
        }
    }

    @Test
    public void runsBridgeHandlersOnlyForTheOpenedPagesOrigin() {
        JsBridge.register("jobs", Bridge.class);
        WebViewFragment.start(home, "使用说明", "https://help.example/guide");
        WebView web = startNext(ContainsFragmentActivity.class).findViewById(R.id.web_webview);
        WebChromeClient client = shadowOf(web).getWebChromeClient();
        // A prompt from an origin other than the opened page's must not run the handler; the same
        // prompt from the page's origin runs it once.
        client.onJsPrompt(web, "https://other.example/frame", "JSBridge://jobs/ping", "", new JsPromptResult(r -> {}));
        assertEquals(0, Bridge.calls);
        client.onJsPrompt(web, "https://help.example/page", "JSBridge://jobs/ping", "", new JsPromptResult(r -> {}));
        assertEquals(1, Bridge.calls);
    }

    @Test
    public void showsSkillsWhoseAnswerEndsWithALineBreak() {
        // One answer ends with a CRLF and the other is only a CRLF; the page must still build its
        // rows.
        answers.put("skill_list", "[{\"category_name\":\"生活\",\"data\":[{\"skill_name\":\"智能灯\",\"skill_type\":99,"
                + "\"skill_tts_answer\":\"打开灯\\r\\n\"}]},{\"category_name\":\"最新技能\",\"data\":[{\"skill_name\":\"窗帘\","
                + "\"skill_type\":99,\"skill_tts_answer\":\"\\r\\n\"}]}]");
        answers.put("get_banner_list", "[]");
        ContainsFragmentActivity page = Robolectric.buildActivity(ContainsFragmentActivity.class,
                ContainsFragmentActivity.createIntent(app, SubSkillFragment.class, "技能")).setup().get();
        page.getSupportFragmentManager().getFragments().get(0).setUserVisibleHint(true);
        RecyclerView skills = page.findViewById(R.id.skill_list);
        waitFor(() -> skills.getChildCount() >= 4);
        // The trailing line break is gone and the text is wrapped in quotes.
        assertEquals("“打开灯”", ((TextView) skills.getChildAt(1).findViewById(R.id.tv_desc)).getText().toString());
    }

    /**
     * A device whose sh_id 7 and name 客厅的灯 the detail and rename tests check for.
     */
    private static SmartHomeDataBean device() {
        SmartHomeDataBean bean = new SmartHomeDataBean();
        bean.setSh_id(7);
        bean.setEquip_id("e7");
        bean.setEquip_rename("客厅的灯");
        bean.setSh_equip_type_id("20");
        bean.setItem_bg_color(R.color.smarthome_random_color_1);
        return bean;
    }

    /**
     * A platform login sent to the speaker over the command socket: one encrypted, signed,
     * Base64 line per message, both ways, to the address /Speaker/getSpeakerInfo gives (the
     * speaker stand-in on a free loopback address).
     */
    @Test
    public void logsInOverTheSpeakerSocket() throws Exception {
        speaker = Speaker.start("sp3");
        // Points the app at the speaker's loopback address, with secret key k1.
        answers.put("/Speaker/getSpeakerInfo", "{\"ip\":\"" + speaker.ip() + "\",\"secret_key\":\"k1\"}");
        // The same device id the speaker was started with.
        Constant.saveSpeakerDeviceId("sp3");

        // The skill page of type 10 connects to the speaker when it shows.
        OrionISubSkill skill = OrionSkillRegister.getInstance().getSubSkill(10);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        skill.setSkillItemBean(platform("1", "orion.ovs.rsplatform.0904856678"));
        skill.setActivity(page);
        page.setContentView(skill.getContainerView());
        skill.initView(page);
        // onResume opens the command socket, which is awaited through SocketManager.
        skill.onResume(page);
        waitFor(() -> SocketManager.getInstance().isConnected());

        // With auth type 1, the login goes over the connected socket.
        SmartHomeLoginFragment.startLogin(home, "登录", platform("1", "orion.ovs.rsplatform.0904856678"));
        Activity login = startNext(ContainsFragmentActivity.class);
        ((EditText) login.findViewById(R.id.et_user_name)).setText("user@home.example");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("pw");
        login.findViewById(R.id.bt_login).performClick();
        waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));

        // The first message with cmd 2 that the speaker received must hold the user name in its
        // data and a 32-character sign.
        JsonObject sent = speaker.received.stream().filter(m -> m.get("cmd").getAsInt() == 2).findFirst().get();
        assertTrue(sent.get("data").getAsString().contains("user@home.example"));
        assertEquals(32, sent.get("sign").getAsString().length());
    }
}
