/*
 * Feeds the scan screen one built camera frame: a QR code for a known text is encoded with ZXing,
 * drawn black on white into an NV21 buffer sized from the camera's preview size, and passed to
 * onPreviewFrame; the activity must finish with RESULT_OK and the text under the :url extra.
 */
package com.qualefen.thirdpart.zxing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

/**
 * The scan screen gets a camera frame holding a QR code and returns the code's text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaptureActivityTest {

    @Test
    public void frameWithQrCodeEndsTheScan() throws Exception {
        // Registers camera 0 with the shadow so Camera.open(0) can return it.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        Camera camera = Camera.open(0);
        Camera.Size size = camera.getParameters().getPreviewSize();

        // NV21 frame: a white luminance plane with the code drawn in its top-left corner.
        String text = "http://kid.example/family/join?code=42";
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        // NV21 is a full-size luminance plane followed by half as many chroma bytes, so a 640x480
        // preview gives 640*480*3/2 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Only the luminance plane is written, row y starting at y*size.width; the 200
                    // by 200 code needs a preview at least that large.
                    frame[y * size.width + x] = 0;
                }
            }
        }
        activity.onPreviewFrame(frame, camera);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(text, shadowOf(activity).getResultIntent().getStringExtra(":url"));
    }
}
