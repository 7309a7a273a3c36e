/*
 * Fetches a JSON config object on a background thread, stores it whole under one SharedPreferences
 * key, and answers section/key lookups from that stored text. init, start, refresh and checkUpdate
 * all lead to the same fetch; init must come first for the query to carry the parameters, since
 * fetch reads the params field set there. Lookups never touch the network and return null until a
 * fetch has stored something.
 */
package com.qualefen.common.cube;

import android.content.Context;
import android.util.Log;

import com.qualefen.common.placeholder.Marker;
import com.qualefen.common.prefs.SharedPrefsUtil;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.BackgroundThread;
import com.qualefen.common.util.SingletonHolder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ijinshan.cloudconfig.a.c;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Remote configuration ("cube"): sections of key/value pairs, e.g. mobile_upgrade.version_code,
 * fetched from the config server for this product, platform and channel and kept in
 * SharedPreferences, so the last values are read while offline. Each successful fetch posts a
 * {@link Marker} on the default EventBus.
 */
public class CubeManager {
    private static final String TAG = "CubeManager";
    private static final String SERVER = "http://cube.example/api/config";
    private static final String KEY_CONFIG = "cube_config";

    /**
     * create() is the factory the holder is given; the constructor is private, so getInstance is
     * the way in.
     */
    private static SingletonHolder<CubeManager> holder = new SingletonHolder<CubeManager>() {
        @Override
        protected CubeManager create() {
            return new CubeManager();
        }
    };

    private final OkHttpClient client = new OkHttpClient();
    private c params;

    private CubeManager() {
    }

    public static CubeManager getInstance() {
        return holder.get();
    }

    /**
     * Keeps the request parameters (platform a(), product d(), channel h(), package l()) and
     * fetches.
     */
    public void init(Context context, c params) {
        this.params = params;
        start();
    }

    public void start() {
        // Posting keeps the blocking network call off the caller's thread.
        BackgroundThread.post(this::fetch);
    }

    public void refresh() {
        start();
    }

    public void checkUpdate() {
        start();
    }

    /**
     * The value of key in section, or null when either is unknown.
     */
    public static String getValue(String section, String key) {
        String json = (String) SharedPrefsUtil.getValue(AppContext.getContext(), KEY_CONFIG, "");
        // Nothing stored yet (the default "") means there is no config.
        if (json.isEmpty()) {
            return null;
        }
        try {
            JsonElement sectionValue = new JsonParser().parse(json).getAsJsonObject().get(section);
            if (sectionValue == null || !sectionValue.isJsonObject()) {
                return null;
            }
            JsonElement value = sectionValue.getAsJsonObject().get(key);
            // A JSON null counts as missing; a nested object makes getAsString throw, which the
            // catch below turns into null, as it does for stored text that is not a JSON object.
            return value == null || value.isJsonNull() ? null : value.getAsString();
        } catch (RuntimeException e) {
            Log.w(TAG, "bad config", e);
            return null;
        }
    }

    public static String get(String section, String key) {
        return getValue(section, key);
    }

    public static String getConfig(String section, String key) {
        return getValue(section, key);
    }

    private void fetch() {
        HttpUrl.Builder url = HttpUrl.parse(SERVER).newBuilder();
        if (params != null) {
            url.addQueryParameter("pf", params.a())
                    .addQueryParameter("product", params.d())
                    .addQueryParameter("ch", params.h())
                    .addQueryParameter("pkg", params.l());
        }
        // try-with-resources closes the response on every path.
        try (Response response = client.newCall(new Request.Builder().url(url.build()).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                Log.w(TAG, "fetch failed: " + response.code());
                return;
            }
            // A body that is not a JSON object throws here and is caught, leaving the previously
            // stored config in place.
            JsonObject config = new JsonParser().parse(response.body().string()).getAsJsonObject();
            SharedPrefsUtil.putValue(AppContext.getContext(), KEY_CONFIG, config.toString());
            // Marker is posted only after putValue returns, so it signals a completed fetch and
            // store.
            org.greenrobot.eventbus.EventBus.getDefault().post(new Marker());
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "fetch failed", e);
        }
    }
}
