package com.qualefen.thirdpart.zxing.camera;

import android.hardware.Camera;

/**
 * Holds an opened Camera together with the id, facing and orientation read when it was opened; all
 * fields are final.
 */
public final class OpenCamera {

  private final int cameraId;

  private final Camera camera;

  private final CameraFacing facing;

  private final int orientation;

  /**
   *
   * @param cameraId camera ID of the camera framework device
   * @param camera camera interface to the camera framework device
   * @param facing one of {@link CameraFacing#BACK} or {@link CameraFacing#FRONT}
   * @param orientation camera orientation relative to device native orientation, in degrees
   */
  public OpenCamera(int cameraId, Camera camera, CameraFacing facing, int orientation) {
    this.cameraId = cameraId;
    this.camera = camera;
    this.facing = facing;
    this.orientation = orientation;
  }

  /**
   *
   * @return camera interface to the camera framework device
   */
  public Camera getCamera() {
    return camera;
  }

  /**
   *
   * @return one of {@link CameraFacing#BACK} or {@link CameraFacing#FRONT}
   */
  public CameraFacing getFacing() {
    return facing;
  }

  /**
   *
   * @return camera orientation relative to device native orientation, in degrees
   */
  public int getOrientation() {
    return orientation;
  }

  @Override
  public String toString() {
    // Used for logging, for example "Camera #0 : BACK,90".
    return "Camera #" + cameraId + " : " + facing + ',' + orientation;
  }

}
