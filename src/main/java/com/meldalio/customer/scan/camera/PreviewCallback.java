/*
 * Delivers a single preview frame. CameraManager sets the target handler and message code before
 * registering this one-shot callback, and the handler is cleared once used, so each request sends
 * out only one frame.
 */
package com.meldalio.customer.scan.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

/**
 * Passes one preview frame of the camera to the handler that asked for it.
 */
class PreviewCallback implements Camera.PreviewCallback {

    final CameraManager cameraManager;
    private Handler handler;
    private int what;

    PreviewCallback(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    void setHandler(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point resolution = cameraManager.e();
        Handler target = handler;
        // Without a target or a known frame size, the frame is dropped.
        if (target != null && resolution != null) {
            target.obtainMessage(what, resolution.x, resolution.y, data).sendToTarget();
            handler = null;
        }
    }
}
