/*
 * Calls DownloadUtils.prepareDownloadFile three times against the app's download folder. The first
 * two calls pass the same URL, the same attachment header and the APK type, so they ask for the
 * same file name. The checks show that the first call gets that name and the second gets a
 * numbered variant, so the first is not overwritten. The third call changes the second-to-last
 * argument to 2 and passes no header and no type, and it gets status 406 with no stream.
 */
package com.qualefen.robotkidmobile.download;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Downloads: the file a download goes to is named from the server's header and never overwrites
 * an earlier one; a type the destination needs but lacks is refused (406).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadUtilsTest {

    @Test
    public void downloadFilesAreNamedAndKeptApart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the phone's free space where downloads go
        ShadowStatFs.registerStats(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), 1000, 1000, 1000);
        String apk = "application/vnd.android.package-archive";
        String header = "attachment; filename=\"robot.apk\"";
        DownloadFileResult first = DownloadUtils.prepareDownloadFile(context, "http://kid.example/get?id=1",
                null, header, null, apk, 1, 10);
        DownloadFileResult second = DownloadUtils.prepareDownloadFile(context, "http://kid.example/get?id=1",
                null, header, null, apk, 1, 10);
        // A status of 0 means the file was prepared and its stream opened.
        assertEquals(0, first.status);
        assertTrue(first.filename, first.filename.endsWith("/robot.apk"));
        // Because robot.apk already exists from the first call, the name becomes
        // robot-<digits>.apk.
        assertTrue(second.filename, second.filename.matches(".*/robot-\\d+\\.apk"));
        assertNotEquals(first.filename, second.filename);
        // Both streams stay open until they are closed here, after the second file has been named.
        first.stream.close();
        second.stream.close();

        DownloadFileResult refused = DownloadUtils.prepareDownloadFile(context, "http://kid.example/a",
                null, null, null, null, 2, 10);
        assertEquals(406, refused.status);
        assertNull(refused.stream);
    }
}
