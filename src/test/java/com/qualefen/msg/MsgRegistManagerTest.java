/*
 * Resets the default EventBus, stores an IM configuration in the prefs and has the slot manager
 * load it, then initialises the messaging manager with a listener that records each callback. An
 * empty event message is expected to start the IM login. A new message with one custom element is
 * then expected to reach onCustomData with the element's bytes as a JSON string, in that order.
 */
package com.qualefen.msg;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.qualefen.common.event.EventMessage;
import com.qualefen.common.util.AppContext;
import com.qualefen.data.local.FamilyHelper;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.msg.slot.TimSlotManager;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * IM login with the stored slot, then a robot's custom message routed to the app's handler.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgRegistManagerTest {

    @Test
    public void slotLoginAndCustomMessageRouting() throws ReflectiveOperationException {
        // the manager is a singleton that other tests of this JVM may have registered already
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        // Nulling the field drops the bus's default instance, so the next getDefault builds a new
        // one and registering again does not fail.
        bus.setAccessible(true);
        bus.set(null, null);
        AppContext.init(RuntimeEnvironment.getApplication());
        PrefsProvider.getPrefs().getTimConfig().set(
                "{\"sdk_app_id\":\"1400000001\",\"identifier\":\"u-1\",\"user_sig\":\"sig\"}");
        // The slot manager reads the slot from the stored config through this provider.
        TimSlotManager.getInstance().setProvider(FamilyHelper::loadTimSlot);
        List<String> events = new ArrayList<>();
        MsgRegistManager manager = MsgRegistManager.getInstance();
        manager.init(new MsgRegistManager.MsgListener() {
            public void onForceOffline() {
                events.add("offline");
            }

            public void onMessage(TIMMessage msg) {
                events.add("message");
            }

            public void onCustomData(String json) {
                events.add(json);
            }

            public void onLoginSuccess() {
                events.add("login");
            }
        });

        // An empty event; the assertion below expects it to trigger the login that reports
        // onLoginSuccess.
        manager.onEventMessage(new EventMessage());

        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setExt("{\"cate\":\"robot_work\"}".getBytes(StandardCharsets.UTF_8));
        message.addElement(elem);
        manager.onNewMessages(Collections.singletonList(message));

        assertEquals(true, manager.isLoggedIn());
        // List.of checks both order and count: exactly the login, then the custom element's text,
        // with no onMessage or offline event.
        assertEquals(List.of("login", "{\"cate\":\"robot_work\"}"), events);
    }
}
