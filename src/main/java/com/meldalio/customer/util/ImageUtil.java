/*
 * Makes round images: toCircle crops the image to its centred square and paints it through a
 * clamped shader onto a transparent ARGB bitmap.
 */
package com.meldalio.customer.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public class ImageUtil {

    /**
     * A new bitmap: the centre square of src, cut to a circle with a smooth edge.
     */
    public static Bitmap toCircle(Bitmap src) {
        int size = Math.min(src.getWidth(), src.getHeight());
        // Example: a 300x200 image gives size 200 and offsets (50, 0).
        Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - size) / 2, (src.getHeight() - size) / 2, size, size);
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = size / 2f;
        new Canvas(output).drawCircle(radius, radius, radius, paint);
        // createBitmap can return src itself when the square is the whole image; recycling only a
        // separate copy leaves the caller's bitmap usable.
        if (square != src) {
            square.recycle();
        }
        return output;
    }
}
