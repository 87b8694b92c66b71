/*
 * Loads images and videos from the media provider for Picasso. canHandleRequest accepts only
 * content uris under the media authority. load first reads the orientation column, then uses the
 * requested size to choose a thumbnail kind through getPicassoKind. It returns a stored thumbnail
 * bitmap when one is available, and otherwise returns the uri's input stream. Both results carry
 * the same orientation and report DISK as their source.
 */
package com.squareup.picasso;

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
class MediaStoreRequestHandler extends ContentStreamRequestHandler {

    /**
     * Projection with the single orientation column; the orientation reader below reads it back by
     * index 0.
     */
    private static final String[] CONTENT_ORIENTATION = new String[] {
            MediaStore.Images.ImageColumns.ORIENTATION
    };

    /**
     * Thumbnail kinds together with the largest target size each one serves.
     */
    enum PicassoKind {
        /**
         * MICRO serves targets up to 96x96 and MINI up to 512x384; FULL's -1 limits mean no stored
         * thumbnail size, so it is picked only when neither smaller kind fits.
         */
        MICRO(MediaStore.Images.Thumbnails.MICRO_KIND, 96, 96),
        MINI(MediaStore.Images.Thumbnails.MINI_KIND, 512, 384),
        FULL(MediaStore.Images.Thumbnails.FULL_SCREEN_KIND, -1, -1);

        /**
         * androidKind is the provider's thumbnail kind constant; width and height are the largest
         * target width and height that kind serves.
         */
        final int androidKind;
        final int width;
        final int height;

        PicassoKind(int androidKind, int width, int height) {
            this.androidKind = androidKind;
            this.width = width;
            this.height = height;
        }
    }

    MediaStoreRequestHandler(Context context) {
        super(context);
    }

    /**
     * Both the scheme and the authority must match, so a content uri from another provider goes to
     * a different handler.
     */
    @Override
    public boolean canHandleRequest(Request data) {
        Uri uri = data.uri;
        return ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * Picks the smallest kind whose limits hold both dimensions. For example, 90x90 gets MICRO,
     * 100x80 gets MINI because 100 exceeds 96, and 600x300 gets FULL.
     */
    static PicassoKind getPicassoKind(int targetWidth, int targetHeight) {
        // The limits are inclusive: a 96x96 target still gets MICRO, and 97x96 moves on to MINI.
        if (targetWidth <= PicassoKind.MICRO.width && targetHeight <= PicassoKind.MICRO.height) {
            return PicassoKind.MICRO;
        }

        if (targetWidth <= PicassoKind.MINI.width && targetHeight <= PicassoKind.MINI.height) {
            return PicassoKind.MINI;
        }

        return PicassoKind.FULL;
    }

    @Override
    public RequestHandler.Result load(Request data, int networkPolicy) throws IOException {
        ContentResolver contentResolver = context.getContentResolver();
        // Read before the branches, so the thumbnail result and the stream result carry the same
        // value.
        int exifOrientation = getExifOrientation(contentResolver, data.uri);

        // getType may return null; that case is treated as an image.
        String mimeType = contentResolver.getType(data.uri);
        boolean isVideoType = mimeType != null && mimeType.startsWith("video/");

        // Requests without a target size skip thumbnails and go straight to the stream.
        if (data.hasSize()) {
            PicassoKind thumbnailSize = getPicassoKind(data.targetWidth, data.targetHeight);

            // Images use a stored thumbnail only when a smaller kind fits. Videos always try one,
            // even for FULL-sized targets.
            if (isVideoType || thumbnailSize != PicassoKind.FULL) {
                // parseId needs the uri to end in a numeric id and throws otherwise.
                long id = ContentUris.parseId(data.uri);

                // The options are prepared for a bounds-only decode and are then handed to both
                // thumbnail calls.
                BitmapFactory.Options options = createBitmapOptions(data);
                options.inJustDecodeBounds = true;
                // Receives the chosen kind's limits, which are -1 for a FULL video target.
                calculateInSampleSize(data.targetWidth, data.targetHeight, thumbnailSize.width, thumbnailSize.height, options,
                        data);

                Bitmap thumbnail;
                if (isVideoType) {
                    // Full-size video requests fall back to the mini thumbnail kind.
                    final int videoKind = thumbnailSize == PicassoKind.FULL //
                            ? MediaStore.Video.Thumbnails.MINI_KIND //
                            : thumbnailSize.androidKind;
                    // MediaStore's own thumbnail lookup by row id; it returns null when no
                    // thumbnail comes back, which leads to the stream result.
                    thumbnail = MediaStore.Video.Thumbnails
                            .getThumbnail(contentResolver, id, videoKind, options);
                } else {
                    thumbnail = MediaStore.Images.Thumbnails
                            .getThumbnail(contentResolver, id, thumbnailSize.androidKind, options);
                }
                // A null thumbnail falls through to the stream result below.
                if (thumbnail != null) {
                    // The stream slot is null here because the bitmap is already decoded.
                    return new RequestHandler.Result(thumbnail, null, Picasso.LoadedFrom.DISK, exifOrientation);
                }
            }
        }
        // Reached for requests that are not resized, for full-size images and when no thumbnail
        // came back. The orientation is passed either way.
        return new RequestHandler.Result(null, getInputStream(data), Picasso.LoadedFrom.DISK, exifOrientation);
    }

    // Reads the orientation column of the given uri; 0 when the provider gives none.
    static int getExifOrientation(ContentResolver contentResolver, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, CONTENT_ORIENTATION, null, null, null);
            // A null cursor or an empty result both count as no rotation.
            if (cursor == null || !cursor.moveToFirst()) {
                return 0;
            }
            // Index 0 is the only column in the projection.
            return cursor.getInt(0);
        } catch (RuntimeException ignored) {
            // If the orientation column doesn't exist, assume no rotation.
            return 0;
        } finally {
            // Runs on every path, including the early return and the caught exception, so the
            // cursor is always released.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
