/*
 * Owns the single Camera used by the scan screen. a(holder) opens and configures it, startPreview
 * and stopPreview switch frames on and off, requestPreviewFrame sends exactly one frame to a
 * Handler through PreviewCallback, and b() releases the camera. The methods that change state are
 * synchronized, and the previewing flag makes calling start or stop twice harmless. a(holder) must
 * run before startPreview, because only it opens the camera and records cameraResolution.
 */
package com.meldalio.customer.scan.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 相机: opens the back camera on the preview surface in portrait, and hands single preview frames
 * to the decoder on request.
 */
public class CameraManager {

    private final Context context;
    private final PreviewCallback previewCallback;
    /**
     * Null while closed; a() reports this, and every other method checks it before touching the
     * camera.
     */
    private Camera camera;
    private Point cameraResolution;
    /**
     * True between startPreview and stopPreview; frames are requested only while it is set.
     */
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
        this.previewCallback = new PreviewCallback(this);
    }

    /**
     * Whether the camera is open.
     */
    public synchronized boolean a() {
        return camera != null;
    }

    /**
     * Opens the camera and shows its preview on holder's surface (once startPreview runs).
     */
    public synchronized void a(SurfaceHolder holder) throws IOException {
        // An already open camera is reused, so this can run again for a new surface without
        // opening the camera twice.
        Camera theCamera = camera;
        if (theCamera == null) {
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("Camera.open() failed");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        Camera.Parameters parameters = theCamera.getParameters();
        Camera.Size size = findPreviewSize(parameters);
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        theCamera.setParameters(parameters);
        // 竖屏
        theCamera.setDisplayOrientation(90);
        // Read back after setParameters, so cameraResolution is the size the camera accepted
        // rather than the size that was asked for.
        Camera.Size previewSize = theCamera.getParameters().getPreviewSize();
        cameraResolution = new Point(previewSize.width, previewSize.height);
    }

    /**
     * The supported preview size (landscape) closest in area to the screen's.
     */
    private Camera.Size findPreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        long screenArea = (long) metrics.widthPixels * metrics.heightPixels;
        Camera.Size best = null;
        // Starts at the maximum so the first size is always taken; only a strictly smaller
        // difference replaces it, so ties keep the earlier size. Example: a 1080x1920 screen has
        // area 2,073,600; 1280x720 differs by 1,152,000 and 1920x1080 by 0, so 1920x1080 is
        // chosen.
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            long diff = Math.abs((long) size.width * size.height - screenArea);
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    /**
     * Closes the camera.
     */
    public synchronized void b() {
        if (camera != null) {
            // Stopping first clears the one-shot callback and its handler before the camera is
            // released.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Clearing the callback and its handler keeps a frame that is still pending from
            // reaching the decoder after the preview ends.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message what (arg1 width, arg2 height, obj data).
     */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            // The handler is set before the callback is registered, so the frame already has a
            // target; each call yields at most one frame.
            previewCallback.setHandler(handler, what);
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * Size of the preview frames, in the camera's landscape orientation.
     */
    public Point e() {
        return cameraResolution;
    }
}
