package com.squareup.a;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;

/**
 * Loads content from the media provider, using stored thumbnails where a
 * resized request allows it.
 */
class w extends n {

    /**
     * Projection with the single orientation column; the orientation reader below reads it back by
     * index 0.
     */
    private static final String[] b = new String[] {
            MediaStore.Images.ImageColumns.ORIENTATION
    };

    /**
     * Thumbnail kinds together with the largest target size each one serves.
     */
    enum a_2 {
        /**
         * MICRO serves targets up to 96x96 and MINI up to 512x384; FULL's -1 limits mean no stored
         * thumbnail size, so it is picked only when neither smaller kind fits.
         */
        MICRO(MediaStore.Images.Thumbnails.MICRO_KIND, 96, 96),
        MINI(MediaStore.Images.Thumbnails.MINI_KIND, 512, 384),
        FULL(MediaStore.Images.Thumbnails.FULL_SCREEN_KIND, -1, -1);

        /**
         * d is the provider's thumbnail kind constant; e and f are the largest target width and
         * height that kind serves.
         */
        final int d;
        final int e;
        final int f;

        a_2(int d, int e, int f) {
            this.d = d;
            this.e = e;
            this.f = f;
        }
    }

    w(Context context) {
        super(context);
    }

    @Override
    public boolean a(ah data) {
        Uri uri = data.d;
        return ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * Picks the smallest kind whose limits hold both dimensions. For example, 90x90 gets MICRO,
     * 100x80 gets MINI because 100 exceeds 96, and 600x300 gets FULL.
     */
    static a_2 a(int width, int height) {
        if (width <= a_2.MICRO.e && height <= a_2.MICRO.f) {
            return a_2.MICRO;
        }

        if (width <= a_2.MINI.e && height <= a_2.MINI.f) {
            return a_2.MINI;
        }

        return a_2.FULL;
    }

    @Override
    public ak.a_2 a(ah data, int pipeline) throws IOException {
        ContentResolver contentResolver = a.getContentResolver();
        int exifOrientation = a(contentResolver, data.d);

        String mimeType = contentResolver.getType(data.d);
        boolean isVideoType = mimeType != null && mimeType.startsWith("video/");

        if (data.d()) {
            a_2 thumbnailSize = a(data.h, data.i);

            // Images use a stored thumbnail only when a smaller kind fits. Videos always try one,
            // even for FULL-sized targets.
            if (isVideoType || thumbnailSize != a_2.FULL) {
                // parseId needs the uri to end in a numeric id and throws otherwise.
                long id = ContentUris.parseId(data.d);

                BitmapFactory.Options options = c(data);
                options.inJustDecodeBounds = true;
                a(data.h, data.i, thumbnailSize.e, thumbnailSize.f, options,
                        data);

                Bitmap thumbnail;
                if (isVideoType) {
                    // Full-size video requests fall back to the mini thumbnail kind.
                    final int videoKind = thumbnailSize == a_2.FULL //
                            ? MediaStore.Video.Thumbnails.MINI_KIND //
                            : thumbnailSize.d;
                    thumbnail = MediaStore.Video.Thumbnails
                            .getThumbnail(contentResolver, id, videoKind, options);
                } else {
                    thumbnail = MediaStore.Images.Thumbnails
                            .getThumbnail(contentResolver, id, thumbnailSize.d, options);
                }
                // A null thumbnail falls through to the stream result below.
                if (thumbnail != null) {
                    return new ak.a_2(thumbnail, null, ab.d.DISK, exifOrientation);
                }
            }
        }
        // Reached for requests that are not resized, for full-size images and when no thumbnail
        // came back. The orientation is passed either way.
        return new ak.a_2(null, b(data), ab.d.DISK, exifOrientation);
    }

    // Reads the orientation column of the given uri; 0 when the provider gives none.
    static int a(ContentResolver contentResolver, Uri data) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(data, b, null, null, null);
            // A null cursor or an empty result both count as no rotation.
            if (cursor == null || !cursor.moveToFirst()) {
                return 0;
            }
            return cursor.getInt(0);
        } catch (RuntimeException ignored) {
            // If the orientation column doesn't exist, assume no rotation.
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
