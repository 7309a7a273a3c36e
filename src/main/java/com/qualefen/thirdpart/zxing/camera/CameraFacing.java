package com.qualefen.thirdpart.zxing.camera;

/**
 * CameraManager indexes values() with CameraInfo.facing, so the declaration order must match
 * those constants.
 */
public enum CameraFacing {

  BACK,  // must be first - see Camera.CameraInfo.CAMERA_FACING_BACK
  FRONT  // must be second - see Camera.CameraInfo.CAMERA_FACING_FRONT
}
