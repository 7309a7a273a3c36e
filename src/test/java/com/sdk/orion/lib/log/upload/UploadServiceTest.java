/*
 * Drives one log upload end to end against a stub server that answers the sign endpoint and the
 * bucket host. The test enables the upload manager, writes a line into the log file and starts an
 * upload. It captures the service intent the manager starts and runs UploadService.onHandleIntent
 * on it by hand. It then waits for the bucket request and for the log line to vanish, and checks
 * the upload path and the signing key.
 */
package com.sdk.orion.lib.log.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.sdk.orion.lib.LibServer;
import com.sdk.orion.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;

/** Log upload: the log is zipped, signed by the server and put into the log bucket. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadServiceTest {

    private LibServer server;

    @Before
    public void setUp() throws Exception {
        // The signing call answers with the string SIGNED, and the bucket host answers with code 0
        // and SUCCESS.
        server = new LibServer()
                .answer("/upload/sign", "{\"data\":{\"sign\":\"SIGNED\"}}")
                .answer("file.myqcloud.com", "{\"code\":0,\"message\":\"SUCCESS\"}")
                .start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logIsZippedSignedAndUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manager is a singleton, so the context and both enabled flags carry into the calls
        // below.
        LogUploadManager.getInstance().setContext(app).setEnable4gUpload(true).setLogEnable(true);
        // The line is written at the path Constant.getLogFilePath gives, the file the upload is
        // expected to take and clear.
        File log = new File(Constant.getLogFilePath());
        try (FileWriter w = new FileWriter(log)) {
            w.write("robot log line");
        }
        LogUploadManager.getInstance().startUploadLog(1);
        LibServer.await(() -> true);
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(UploadService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run started services by itself, so the service is built from the
        // captured intent and its handler is called directly.
        UploadService service = Robolectric.buildService(UploadService.class, started).create().get();
        service.onHandleIntent(started);
        // Done means both that the bucket saw a request and that the log line is gone from the
        // file.
        LibServer.await(() -> server.find("file.myqcloud.com") != null && !read(log).contains("robot log line"));

        String upload = server.find("file.myqcloud.com");
        // On failure, the message lists every recorded request.
        assertNotNull(server.requests.toString(), upload);
        assertTrue(upload, upload.startsWith("POST http://tj.file.myqcloud.com/files/v2/YOUR_APP_ID/xyclientdebuglog/androidclient/"));
        assertTrue(upload, upload.contains("upload_android_app_"));
        // The sign request must carry the same bucket path that the upload posts to.
        assertTrue(server.find("/upload/sign").contains("sign_key=/YOUR_APP_ID/xyclientdebuglog/androidclient/"));
        // a done upload clears the log folder
        assertFalse(read(log).contains("robot log line"));
    }

    /**
     * A missing file reads as empty, so a deleted log also counts as cleared; an IOException fails
     * the test.
     */
    private static String read(File file) {
        try {
            return file.exists() ? new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8") : "";
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
