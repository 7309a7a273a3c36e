/*
 * Checks the call-records screen without the app's own application class, so it sets up AppContext
 * and the three preference values itself. A blank Activity plays the tab that launches the screen,
 * and the intent it records is used to build RobotReactNativeActivity. The test then reads the
 * module name from the React root view. It takes MobileNativeModule from the current React
 * context, calls getConfig with a Promise that only collects what it receives, and parses the
 * collected string as JSON.
 */
package com.qualefen.robotkidmobile.feature.callrecords;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Promise;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.reactnative.MobileNativeModule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Call records: the interaction tab opens the "CallRecords" React Native screen; the app's native
 * module gives the screen the signed-in user's family, uid and token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RobotReactNativeActivityTest {

    @Test
    public void callRecordsScreenAndItsNativeModule() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the plain Application configured, no app start-up code runs, so the context is
        // initialised here before the preferences are written.
        com.qualefen.common.util.AppContext.init(app);
        PrefsProvider.getPrefs().fid().set("f-1");
        PrefsProvider.getPrefs().userId().set("u-1");
        PrefsProvider.getPrefs().token().set("tk-1");
        // Only used as a launcher: shadowOf(tab) exposes the intent that start records.
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        RobotReactNativeActivity.start(tab, "CallRecords");
        RobotReactNativeActivity activity = Robolectric.buildActivity(RobotReactNativeActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();

        ReactRootView root = activity.findViewById(R.id.react_root_view);
        assertEquals("CallRecords", root.getJSModuleName());

        MobileNativeModule module = root.getReactInstanceManager().getCurrentReactContext()
                .getNativeModule(MobileNativeModule.class);
        List<Object> resolved = new ArrayList<>();
        // The result is read right after this call, so the test relies on getConfig settling the
        // Promise before it returns. If nothing arrives, get(0) fails.
        module.getConfig(new Promise() {
            public void resolve(Object value) {
                resolved.add(value);
            }

            // A rejection is stored too, so it surfaces as a ClassCastException at the String cast
            // rather than being lost.
            public void reject(Throwable throwable) {
                resolved.add(throwable);
            }
        });
        // The resolved value is a JSON text holding fid, userId and token, taken from the
        // preferences set above.
        JSONObject config = new JSONObject((String) resolved.get(0));
        assertEquals("f-1", config.getString("fid"));
        assertEquals("u-1", config.getString("userId"));
        assertEquals("tk-1", config.getString("token"));
    }
}
