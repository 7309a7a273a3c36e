/*
 * Loads and edits the robot's settings for the settings screen through the config service, using
 * the robot id read from preferences at construction. execute fetches from the server. A reply
 * with the full nested setting is shown and cached in preferences as JSON. A failed or incomplete
 * reply falls back to that cache, or to built-in defaults when the cache is empty or unparseable.
 * saveValue sends one key/value change and, on a complete reply, pushes the returned settings to
 * the view and refreshes the cache, so later offline loads see the last server state.
 */
package com.qualefen.robotkidmobile.feature.robotsetting;

import android.support.annotation.NonNull;

import com.qualefen.data.entity.Config;
import com.qualefen.data.entity.RobotSetting;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.net.Resp;
import com.qualefen.data.net.api.ConfigService;
import com.qualefen.data.prefs.PrefsProvider;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RobotSettingPresenterImpl implements RobotSettingsContract.Presenter {

    private RobotSettingsContract.View view;
    private ConfigService configService;
    private Gson gson;
    /**
     * Assigned only in the constructor, so this presenter keeps the id it saw then even if the
     * stored id changes later.
     */
    private String robotId;

    RobotSettingPresenterImpl(RobotSettingsContract.View view) {
        this.view = view;
        this.gson = new Gson();
        this.robotId = PrefsProvider.getPrefs().getRobotIdPref().getValue();
        this.configService = PhoneRetrofitAdapter.getConfigService();
    }

    @Override
    public void execute() {
        fetchSettings();
    }

    public void fetchSettings() {
        // Unless the view is null, each outcome ends in exactly one onSettingLoaded call, with
        // server data, the cached copy or defaults.
        configService.getRobotSettings(robotId).enqueue(new Callback<Resp<Config>>() {
            @Override
            public void onResponse(@NonNull Call<Resp<Config>> call, @NonNull Response<Resp<Config>> response) {
                if (view == null) {
                    return;
                }
                Resp<Config> resp = response.body();
                // Each level of the nested reply is checked because any of them may be absent, and
                // a gap at any level is handled like a network failure.
                if (resp == null || resp.getData() == null
                        || resp.getData().robotSetting == null
                        || resp.getData().robotSetting.robotSetting == null) {
                    view.onSettingLoaded(getLocalSettings());
                    return;
                }
                RobotSetting config = resp.getData().robotSetting.robotSetting;
                view.onSettingLoaded(config);
                // Cached after showing it, so the fallback in getLocalSettings reads the last
                // successful server reply.
                PrefsProvider.getPrefs().getRobotSettingPref().setValue(gson.toJson(config));
            }

            @Override
            public void onFailure(@NonNull Call<Resp<Config>> call, @NonNull Throwable t) {
                if (view != null) {
                    view.onSettingLoaded(getLocalSettings());
                }
            }
        });
    }

    /**
     * Returns the cached settings, or defaults when nothing usable is cached. Malformed JSON is
     * logged and treated as absent, and Gson returns null for a null string, which takes the same
     * default path.
     */
    private RobotSetting getLocalSettings() {
        RobotSetting config = null;
        try {
            String json = PrefsProvider.getPrefs().getRobotSettingPref().getValue();
            config = gson.fromJson(json, RobotSetting.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (config == null) {
            config = createDefaultSettings();
        }
        return config;
    }

    /**
     * Nothing here is stored, so these defaults are rebuilt on every fallback until a server reply
     * gets cached.
     */
    private RobotSetting createDefaultSettings() {
        RobotSetting config = new RobotSetting();
        config.setEyeCareEnabled(true);
        config.setTimeToUse(1200);
        config.setLockTime(2700);
        config.setDistanceEnabled(true);
        config.setSleepTimeEnabled(true);
        config.setSleepTimeStart(79200);
        config.setSleepTimeEnd(25200);
        config.setEntertainLimitEnabled(true);
        config.setEntertainTime(2400);
        return config;
    }

    @Override
    public void saveValue(String key, String value) {
        //run modify on the specific key
        view.showLoading();
        // Only one property goes into the body, and its value is always a JSON string, e.g. key
        // "a" with value "5" gives {"a":"5"}.
        JsonObject modifyContent = new JsonObject();
        modifyContent.addProperty(key, value);
        // A complete reply carries the whole settings object after the change, which replaces both
        // what the view shows and the cache.
        configService.modifyRobotSettings(robotId, "parent", modifyContent.toString()).enqueue(new Callback<Resp<Config>>() {
            @Override
            public void onResponse(@NonNull Call<Resp<Config>> call, @NonNull Response<Resp<Config>> response) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                Resp<Config> resp = response.body();
                // On an incomplete reply, the screen and the cache stay as they were. The server
                // message is shown if a body came back, otherwise a generic one.
                if (resp == null || resp.getData() == null
                        || resp.getData().robotSetting == null
                        || resp.getData().robotSetting.robotSetting == null) {
                    if (resp != null) {
                        view.showError(resp.getMsg());
                    } else {
                        view.showError("请求失败，请检查网络");
                    }
                    return;
                }
                RobotSetting config = resp.getData().robotSetting.robotSetting;
                view.updateSettings(config);
                // Keeps the cache in step with the edit, so a later failed fetch still shows the
                // edited values.
                PrefsProvider.getPrefs().getRobotSettingPref().setValue(gson.toJson(config));
            }

            @Override
            public void onFailure(@NonNull Call<Resp<Config>> call, @NonNull Throwable t) {
                if (view == null) {
                    return;
                }
                // The loading indicator is hidden on this path too, so a network failure does not
                // leave it spinning.
                view.hideLoading();
                view.showError("请求失败，请检查网络");
            }
        });
    }
}
