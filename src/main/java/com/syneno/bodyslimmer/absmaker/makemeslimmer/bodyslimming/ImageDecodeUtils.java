/*
 * Static helpers for decoding images at a reduced size and for finding the file path behind an
 * image Uri. calculateInSampleSize expects options that a bounds-only decode has already filled
 * in.
 */
package com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

public class ImageDecodeUtils {
    public static int screenWidth;
    public static int screenHeight;
    public static Bitmap lastBitmap;

    // the largest power of two that keeps the decoded image at least reqWidth x reqHeight
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Doubling stops before either side would fall below the request. For example, 4000x3000
        // with a request of 1000x1 gives 4, because 4000/8 is 500, which is under 1000. An image
        // already smaller than the request gives 1.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    // the file behind a file: Uri, or behind a content: Uri through the resolver's data column; null when there is none
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            // Only the DATA column is requested, so the path sits at index 0. A null cursor or an
            // empty result falls through to null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0);
                    }
                } finally {
                    // finally closes the cursor on the return path as well as after an empty
                    // result.
                    cursor.close();
                }
            }
        }
        return null;
    }
}
