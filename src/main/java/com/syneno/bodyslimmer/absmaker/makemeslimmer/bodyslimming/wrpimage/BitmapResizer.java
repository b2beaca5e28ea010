/*
 * Converts dp values and produces bitmaps near display size. An image at a Uri is first decoded at
 * a power-of-two reduction chosen from its bounds. An existing bitmap can then be scaled exactly
 * into a box.
 */
package com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.wrpimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.ImageDecodeUtils;

import java.io.IOException;
import java.io.InputStream;

public class BitmapResizer {

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    // decodes the image at the uri, sampled down while it still covers maxWidth x maxHeight
    public static Bitmap resizeToBounds(Context context, Uri uri, float maxWidth, float maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The stream is opened twice because the bounds-only pass consumes it.
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        // The casts truncate fractional bounds, so 719.9 becomes 719.
        options.inSampleSize = ImageDecodeUtils.calculateInSampleSize(options, (int) maxWidth, (int) maxHeight);
        options.inJustDecodeBounds = false;
        in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        if (bitmap == null) {
            // A null from the second decode, as for data that is not an image, becomes an
            // IOException, so callers handle a single failure type.
            throw new IOException("Cannot decode " + uri);
        }
        return bitmap;
    }

    // the bitmap scaled to fit inside width x height, its aspect ratio kept
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // The smaller ratio decides the fit. Fitting 2000x1000 into 1000x1000 gives 0.5 and a
        // 1000x500 result.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
}
