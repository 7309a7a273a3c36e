/*
 * Opens one camera and wraps it, with its index, facing and orientation, in an OpenCamera. A
 * non-negative argument is used directly as a camera index. A negative one scans for the first
 * back-facing camera and falls back to camera 0 if there is none. Null comes back when the device
 * has no cameras or the explicit index is out of range.
 */
package com.qualefen.thirdpart.zxing.camera;

import android.hardware.Camera;
import android.util.Log;

public final class CameraManager {

  private static final String TAG = "com.qualefen.thirdpart.zxing.a.a.c";

  private CameraManager() {}

  /**
   * 代表函数调用者希望打开后置摄像头，但是有可能会打开前置摄像头代替
   *
   * @param facingId 要打开的摄像头编号；小于 0 时打开后置摄像头
   * @return object representing open {@link android.hardware.Camera}, or null if no camera found
   */
  public static OpenCamera openCamera(int facingId) {
    int numCameras = Camera.getNumberOfCameras();
    if (numCameras == 0) {
      Log.w(TAG, "No cameras!");
      return null;
    }

    // Non-negative means an index, not a facing: with 2 cameras, 1 opens camera #1 while 2 ends in
    // a null return.
    boolean explicitRequest = facingId >= 0;

    Camera.CameraInfo selectedCameraInfo = null;
    int index = 0;
    if (explicitRequest) {
        index = facingId;
        if (index < numCameras) {
            selectedCameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(index, selectedCameraInfo);
        }
    } else {
        // 默认请求的是后置摄像头；找不到时 index 等于摄像头数量
        for (index = 0; index < numCameras; index++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(index, cameraInfo);
            // With camera 0 FRONT and camera 1 BACK this stops at index 1; if no camera is BACK,
            // index ends equal to numCameras and the fallback below runs.
            if (CameraFacing.values()[cameraInfo.facing] == CameraFacing.BACK) {
                selectedCameraInfo = cameraInfo;
                break;
            }
        }
    }

    // 打开请求的摄像头；未明确请求且没有后置摄像头时，打开 0 号摄像头
    Camera camera;
    if (index < numCameras) {
      Log.i(TAG, "Opening camera #" + index);
      camera = Camera.open(index);
    } else {
      if (explicitRequest) {
        Log.w(TAG, "Requested camera does not exist: " + facingId);
        camera = null;
      } else {
        Log.i(TAG, "No camera facing " + CameraFacing.BACK + "; returning camera #0");
        camera = Camera.open(0);
        index = 0;
          selectedCameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(0, selectedCameraInfo);
      }
    }

    if (camera == null) {
      return null;
    }
    // selectedCameraInfo is set on every path that opens a camera, so reading it here cannot hit
    // null.
    return new OpenCamera(index,
                          camera,
                          CameraFacing.values()[selectedCameraInfo.facing],
                          selectedCameraInfo.orientation);
  }

}
