/*
 * Opens a camera when the preview surface is created and passes each preview frame to a ZXing
 * reader limited to QR codes. The first frame that decodes releases the camera and returns the
 * text. Leaving the screen or losing the surface also releases it, and releaseCamera clears
 * openCamera, so repeated calls do nothing.
 */
package com.qualefen.thirdpart.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.qualefen.thirdpart.zxing.camera.CameraManager;
import com.qualefen.thirdpart.zxing.camera.OpenCamera;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR scan screen: shows the back camera's preview and decodes its frames until one holds a QR
 * code, then finishes with RESULT_OK and the code's text in the ":url" extra. Without a camera it
 * finishes at once with RESULT_CANCELED.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final String EXTRA_URL = ":url";
    private static final String TAG = "CaptureActivity";

    private final MultiFormatReader reader = new MultiFormatReader();
    private OpenCamera openCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With formats restricted to QR_CODE, the reader tries only the QR decoder on each frame.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        reader.setHints(hints);
        SurfaceView preview = new SurfaceView(this);
        setContentView(preview);
        preview.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // -1 asks CameraManager for a back-facing camera; it falls back to camera 0 when there is
        // none.
        openCamera = CameraManager.openCamera(-1);
        if (openCamera == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Camera camera = openCamera.getCamera();
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.w(TAG, "preview display", e);
        }
        // Rotates the preview by the orientation the OpenCamera carries.
        camera.setDisplayOrientation(openCamera.getOrientation());
        // Frames arrive through onPreviewFrame on the thread that opened the camera, here the main
        // thread.
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Without a surface the preview cannot continue, so the camera is given up.
        releaseCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    /**
     * A preview frame (NV21); the first one that holds a QR code ends the scan.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The preview size is read from the camera on each frame to learn the buffer's width and
        // height.
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text != null) {
            // Releasing first clears the preview callback, so no further frames are delivered
            // after finish().
            releaseCamera();
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_URL, text));
            finish();
        }
    }

    /**
     * The text of the QR code in a luminance-first (YUV) frame, or null when there is none.
     */
    String decode(byte[] yuv, int width, int height) {
        // The crop covers the whole frame (left 0, top 0, full width and height) without
        // mirroring, and only the luminance plane at the start of the buffer is read.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0,
                width, height, false);
        try {
            // A frame with no readable QR code throws a ReaderException, which becomes null.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // reset() runs after every attempt, so no decoder state carries over from one frame to
            // the next.
            reader.reset();
        }
    }

    private void releaseCamera() {
        if (openCamera != null) {
            Camera camera = openCamera.getCamera();
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            openCamera = null;
        }
    }
}
