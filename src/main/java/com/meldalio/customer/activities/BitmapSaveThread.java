/*
 * Writes a bitmap to a file as PNG on a worker thread, then signals PersonalCenterActivity through
 * its handler with message 1, but only when compression succeeded. The bitmap is recycled in every
 * case, so callers must not draw it after starting the thread.
 */
package com.meldalio.customer.activities;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存位图的线程
 */
class BitmapSaveThread extends Thread {

    final PersonalCenterActivity activity;
    final File file;
    final Bitmap bitmap;

    BitmapSaveThread(PersonalCenterActivity activity, File file, Bitmap bitmap) {
        this.activity = activity;
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // A null bitmap leaves an empty file behind and sends no message.
            if (bitmap != null) {
                // PNG is lossless, so the quality value of 100 has no effect here.
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    fos.flush();
                    fos.close();
                    activity.handler.sendEmptyMessage(1);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
