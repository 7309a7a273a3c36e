/*
 * Writes preferences through one set of accessors and reads them back through other accessor names
 * and other entry points, which the test expects to share storage. It then checks that clearing
 * the family data empties the token and resets the admin flag.
 */
package com.qualefen.data.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.qualefen.common.util.AppContext;
import com.qualefen.data.local.FamilyHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Values written through one accessor name are read back through the others that name the same
 * preference, and a logout clears them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefsStoreTest {

    @Test
    public void writtenValuesReadBack() {
        // The app context must be set before the prefs are fetched.
        AppContext.init(RuntimeEnvironment.getApplication());
        PrefsStore prefs = PrefsProvider.getPrefs();
        prefs.token().set("tok");
        prefs.robotSn().set("rsn-1");
        prefs.getBindPrefs().setBindCode("bind-1");
        prefs.hostIndex().set(2);
        prefs.getIsAdmin().setValue(true);

        // getInstance, and AppPrefs.getInstance below, are expected to see the same values that
        // were written through getPrefs.
        PrefsStore again = PrefsProvider.getInstance();
        assertEquals("tok", again.getToken().getValue());
        assertEquals("tok", again.getSession().getAccessToken());
        assertEquals("rsn-1", again.getRobotRsn().get());
        assertEquals("rsn-1", AppPrefs.getInstance().robotSn().get());
        assertEquals("bind-1", again.getBindCode().get());
        // Without the (int) cast, assertEquals(2, Integer) would be ambiguous between the long and
        // Object overloads.
        assertEquals(2, (int) again.getEnvMode().get());
        assertTrue(again.adminPref().get());

        FamilyHelper.clearFamilyData();
        assertEquals("", again.accessToken().get());
        assertFalse(again.getIsAdmin().get());
    }
}
