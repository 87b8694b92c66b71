/*
 * Runs on the decode thread. Each DECODE message carries one landscape frame, which is turned to
 * portrait, cropped to the activity's scan rect and decoded by ZXing with the hints DecodeThread
 * built. The outcome goes back to the activity's handler as DECODE_SUCCEEDED with the Result, or
 * as DECODE_FAILED. QUIT stops the looper, and messages after it are ignored.
 */
package com.meldalio.customer.scan.utils;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.meldalio.customer.activities.CaptureActivity;

import java.util.Map;

/**
 * Decodes one preview frame inside the scan frame (CaptureActivity's crop rect) and reports the
 * result to the screen's handler.
 */
class DecodeHandler extends Handler {

    final CaptureActivity activity;
    /**
     * One reader serves every frame of this thread; decodeWithState uses the hints that were set
     * once in the constructor.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running = true;

    DecodeHandler(CaptureActivity activity, Map<DecodeHintType, Object> hints) {
        this.activity = activity;
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == CaptureHandler.DECODE) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == CaptureHandler.QUIT) {
            running = false;
            Looper.myLooper().quit();
        }
    }

    /**
     * The frame is landscape (Y plane of NV21 first); it is turned upright as the screen shows it
     * before the crop rect is applied.
     */
    private void decode(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Source pixel (x, y) lands in row x, column height-1-y of the portrait image, a
                // quarter turn clockwise. Example with width 4 and height 2: (0,0) goes to index 1
                // and (3,1) to index 6. Only the first width*height bytes, the Y plane, are read.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int rotatedWidth = height;
        int rotatedHeight = width;
        Rect rect = new Rect(0, 0, rotatedWidth, rotatedHeight);
        Rect crop = activity.getCropRect();
        // A crop rect outside the frame leaves the whole frame.
        if (crop != null) {
            rect.intersect(crop);
        }
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, rotatedWidth, rotatedHeight,
                    rect.left, rect.top, rect.width(), rect.height(), false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // 没有识别出
        } finally {
            // Runs whether or not decoding threw, so the reader starts each frame from a clean
            // state.
            reader.reset();
        }
        Handler handler = activity.getHandler();
        // With no handler to report to, the result is dropped.
        if (handler == null) {
            return;
        }
        if (result != null) {
            Message.obtain(handler, CaptureHandler.DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            Message.obtain(handler, CaptureHandler.DECODE_FAILED).sendToTarget();
        }
    }
}
