/*
 * Writes two single-item history lists through OrionSpeakerHistoryLocal and reads them back
 * through its listener, which delivers asynchronously. The test therefore polls the main looper
 * for up to 500 rounds of 10 ms. Reading one row with id h2 shows that the second write replaced
 * the first.
 */
package com.sdk.orion.ui.baselibrary.db;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.ui.baselibrary.UiTestApp;
import com.sdk.orion.ui.baselibrary.db.base.LocalListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The local DB keeps the speaker history, one row per speaker and user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UiTestApp.class)
public class OrionSpeakerHistoryLocalTest {

    @Test
    public void speakerHistoryIsStoredOncePerSpeakerAndReadBack() throws Exception {
        OrionSpeakerHistoryLocal local = new OrionSpeakerHistoryLocal();
        local.set(Collections.singletonList(history("h1")));
        local.set(Collections.singletonList(history("h2")));
        List<List<SpeakerHistory.History>> read = new ArrayList<>();
        // LocalListener is used as a lambda, and each delivery appends one list to read.
        LocalListener<List<SpeakerHistory.History>> listener = read::add;
        local.get(listener);
        for (int i = 0; i < 500 && read.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Only the first delivered list is checked, and it must hold exactly one item.
        assertEquals(1, read.get(0).size());
        assertEquals("h2", read.get(0).get(0).historyId);
    }

    /**
     * Sets only historyId, and the other fields keep their defaults.
     */
    private static SpeakerHistory.History history(String id) {
        SpeakerHistory.History history = new SpeakerHistory.History();
        history.historyId = id;
        return history;
    }
}
