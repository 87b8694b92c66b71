/*
 * Drives the scan loop on the main thread. The constructor starts DecodeThread and the preview and
 * asks for the first frame. DecodeHandler answers each frame with DECODE_SUCCEEDED or
 * DECODE_FAILED, and only a failure asks for the next frame, so one frame at a time is decoded.
 * a() ends the loop, and the running flag then discards results that were already on their way.
 */
package com.meldalio.customer.scan.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.Result;
import com.meldalio.customer.activities.CaptureActivity;
import com.meldalio.customer.scan.camera.CameraManager;

/**
 * Runs the scan on the main thread: starts the preview, feeds frames to the decode thread one at
 * a time, and hands a decoded code to the screen.
 */
public class CaptureHandler extends Handler {

    /**
     * Codes shared with DecodeHandler: DECODE and QUIT go to the decode thread, and the other two
     * come back here.
     */
    static final int DECODE = 1;
    static final int DECODE_SUCCEEDED = 2;
    static final int DECODE_FAILED = 3;
    static final int QUIT = 4;

    private final CaptureActivity activity;
    private final CameraManager cameraManager;
    private final DecodeThread decodeThread;
    private boolean running;

    /**
     * @param decodeMode 0x100 one-dimensional barcodes, 0x200 QR codes, 0x300 both
     */
    public CaptureHandler(CaptureActivity activity, CameraManager cameraManager, int decodeMode) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread(activity, decodeMode);
        decodeThread.start();
        running = true;
        cameraManager.startPreview();
        // getHandler blocks until the decode thread has created its handler, so the first frame
        // has a target.
        cameraManager.requestPreviewFrame(decodeThread.getHandler(), DECODE);
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        switch (message.what) {
            case DECODE_SUCCEEDED:
                Bundle bundle = message.getData();
                // No new frame is requested here after a success.
                activity.handleDecode((Result) message.obj, bundle);
                break;
            case DECODE_FAILED:
                // 继续取下一帧
                cameraManager.requestPreviewFrame(decodeThread.getHandler(), DECODE);
                break;
            default:
                break;
        }
    }

    /**
     * Stops the preview and the decode thread, waiting for it to end.
     */
    public void a() {
        running = false;
        cameraManager.stopPreview();
        Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
        try {
            // Waits at most 500 ms for the decode thread to finish; the removals that follow drop
            // any results it posted before it reached QUIT.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
