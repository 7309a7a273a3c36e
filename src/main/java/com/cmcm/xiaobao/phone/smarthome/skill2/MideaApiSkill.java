/*
 * Links and unlinks a Midea account for this smart-home skill through signed HTTP GET calls to a
 * passport service, and shows the link state through the base skill's setConnectState.
 * buildSignedUrl builds the sorted, signed query used by all three calls: showLogin opens it in a
 * web view, onLoadData queries the bind state, and logout removes the link. OkHttp delivers
 * responses on its own threads, so every state change goes through notifyLoginState, which posts
 * to the UI handler. A successful removal also calls unbindRemote to inform the Orion SDK, and
 * onResume replays the state kept in preferences.
 */
package com.cmcm.xiaobao.phone.smarthome.skill2;

import android.app.Activity;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;

import com.cmcm.xiaobao.phone.core.prefs.PrefsBinder;
import com.cmcm.xiaobao.phone.smarthome.R;
import com.cmcm.xiaobao.phone.smarthome.base.SmartHomeSkillBase;
import com.cmcm.xiaobao.phone.smarthome.core.SmartHomeManager;
import com.cmcm.xiaobao.phone.smarthome.http2.HttpClientManager;
import com.cmcm.xiaobao.phone.smarthome.widget.LabelView;
import com.cmcm.xiaobao.phone.smarthome.widget.web.WebViewFragment;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.utils.DeviceUtils;
import com.sdk.orion.ui.baselibrary.utils.Executors;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.MD5Utils;
import com.sdk.orion.utils.ToastUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class MideaApiSkill extends SmartHomeSkillBase {

    @Override
    public void initView(Activity context) {
        super.initView(context);
        context.findViewById(R.id.rl_command_intro).setVisibility(View.GONE);
        context.findViewById(R.id.tv_intro).setVisibility(View.GONE);
        // initView must run once per activity, because inflate replaces the ViewStub and a later
        // lookup of vs_scene would no longer find it.
        LabelView labelView = (LabelView) ((ViewStub) context.findViewById(R.id.vs_scene)).inflate()
                .findViewById(R.id.lv_scene);
        labelView.setLabelText(Arrays.asList("回家", "离家", "起床", "睡觉"));
    }

    @Override
    protected void showLogin(Activity activity) {
        WebViewFragment.start(activity, "登录美智", buildSignedUrl("account/link/login"));
    }

    private String buildSignedUrl(String apiPart) {
        // TreeMap keeps keys sorted, so the query always reads access_token, client_id, device_id,
        // platform_id, skill_id, timestamp, and the signed text does not depend on insertion
        // order.
        Map<String, String> params = new TreeMap<>();
        params.put("skill_id", "YOUR_SKILL_ID");
        params.put("platform_id", "orion.ovs.rsplatform.0904856678");
        // Seconds, not milliseconds: 1700000000123 ms becomes "1700000000".
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("access_token", Constant.getAccessToken());
        params.put("device_id", DeviceUtils.getDeviceId());
        params.put("client_id", "YOUR_CLIENT_ID");
        String query = buildQueryString(params);

        String secret = "YOUR_CLIENT_SECRET";
        byte[] bytes = null;
        // The secret is appended only to the text being hashed; it never appears in the returned
        // URL.
        String decodedString =
                query + "&client_secret=" + secret;
        try {
            // Java guarantees UTF-8 support, so this catch does not run and bytes is set.
            bytes = decodedString.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The sign is the 32-character MD5 string of the Base64 form of the bytes; NO_WRAP keeps
        // line breaks out of the hashed text.
        String decode = MD5Utils.md5Str32(Base64.encodeToString(bytes, Base64.NO_WRAP));
        // The query is sent exactly as it was hashed, with sign added as the last parameter.
        return getBaseUrl() + apiPart + "?" + query + "&sign=" + decode;
    }

    private String getBaseUrl() {
        boolean debug = SmartHomeManager.debugMode;
        // Debug mode picks the test host over plain HTTP, otherwise the HTTPS host; both use port
        // 8888.
        return debug ?
                "http://passporttest.example:8888/" :
                "https://passport.example:8888/";
    }

    /**
     * Joins entries in map order; for {a=1, b=2} it builds "a=1&b=2&" and then drops the trailing
     * "&". The map must not be empty, since substring(0, -1) would throw.
     */
    private String buildQueryString(Map<String, String> params) {
        StringBuffer query = new StringBuffer();
        Set<Map.Entry<String, String>> entries = params.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            query.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        return query.substring(0, query.length() - 1);
    }

    @Override
    public void onLoadData(Activity context) {
        super.onLoadData(context);
        // The bind state is refreshed from the server each time data loads.
        queryLoginStatus();
    }

    private void queryLoginStatus() {
        String url = buildSignedUrl("account/link/info");
        Request query = new Request.Builder()
                .url(url)
                .build();
        HttpClientManager.getInstance().getClient(1)
                .newCall(query)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure is only logged, so the shown state stays as it was.
                        Log.w("MideaApi", "Query Login Error!", e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body can be read only once, so it is kept as a string for logging
                        // and parsing.
                        String msg = response.body().string();
                        Log.w("MideaApi", "Query Login Response code: " + response.code());
                        ResponseData data = null;
                        try {
                            data = new Gson().fromJson(msg, ResponseData.class);
                        } catch (JsonParseException e) {
                            Log.w("MideaApi", "Query Login Parse Error!", e);
                        }
                        // Only bind == 1 counts as linked (state 2); a parse error, a missing data
                        // object or any other value shows state 1.
                        if (data != null && data.data != null && data.data.bind == 1) {
                            notifyLoginState(2);
                        } else {
                            notifyLoginState(1);
                        }
                    }
                });
    }

    private void notifyLoginState(final int loginState) {
        // Callers run on OkHttp threads, so the state change is posted to the UI thread, and
        // getActivity is read only when the post runs.
        Executors.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                setConnectState(loginState, getActivity());
            }
        });
    }

    @Override
    protected void logout(Activity context) {
        String url = buildSignedUrl("account/link/remove");
        Request query = new Request.Builder()
                .url(url)
                .build();
        HttpClientManager.getInstance().getClient(1)
                .newCall(query)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.w("MideaApi", "Query Error!", e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String msg = response.body().string();
                        Log.w("MideaApi", "remove Account: " + msg);
                        ResponseData data = null;
                        try {
                            data = new Gson().fromJson(msg, ResponseData.class);
                        } catch (JsonParseException e) {
                            Log.w("MideaApi", "remove Account Parse Error!", e);
                        }
                        // Success is judged by the code field of the JSON body, not the HTTP
                        // status; on failure the state goes back to 2 and a toast is shown.
                        if (data != null && data.code == 200) {
                            notifyLoginState(1);
                            // The local state changes before the SDK unbind, whose result is only
                            // logged.
                            unbindRemote();
                        } else {
                            notifyLoginState(2);
                            ToastUtil.showToast("取消绑定失败！");
                        }
                    }
                });
    }

    private void unbindRemote() {
        // No parameters are sent; the path alone names the operation.
        OrionClient.getInstance().getSmartHomeSdk("/SmartHome/removeMideaAccount", null, new ContentCallBack<String>() {
            @Override
            public void onSucceed(String response) {
                logSuccess(response);
            }

            public void logSuccess(String msg) {
                Log.w("MideaApi", "unbindMideaApi Success: ");
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Log.w("MideaApi", "unbindMideaApi Failed: " + errorCode + " Msg: " + errorMsg);
            }
        });
    }

    @Override
    protected String getSkillKey() {
        // The skill key comes from the bound skill's OVS platform id.
        return mSkill.getOvs_platform_id();
    }

    @Override
    public void onResume(Activity activity) {
        // The stored Integer is passed through unchanged, so it uses the same
        // states as notifyLoginState: 2 when bound, 1 after unlinking.
        int linked = PrefsBinder.getApi().accountStateKey()
                .withKey("orion.ovs.rsplatform.0904856678").get();
        notifyLoginState(linked);
    }

    @Nullable
    @Override
    protected String getLogoutPath() {
        return null;
    }

    @Keep
    public static class ResponseData {
        public int code;
        public SkillBindState data;
        public String desc;
    }

    @Keep
    public static class SkillBindState {
        public int bind;
        private String third_access_token;
        private String third_refresh_token;
        private String third_uid;
        public String type;
    }
}
