/*
 * Lets the user crop the image that HomeScreen prepared and save the result. When
 * HomeScreen.resizedBitmap is null, onCreate shows a message and closes. Otherwise CropView draws
 * that bitmap with a yellow outline of the crop rectangle, which starts as the whole image and is
 * resized by dragging. Done copies the rectangle's pixels and writes them at JPEG quality 100 to a
 * timestamped file in AppConfig.defaultLocation. It sets AppConfig.needsAd only when that write
 * succeeds.
 */
package com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.retouch.bodyslimmer.BodybuildingMakebuttbigger.R;
import com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.Commonclasses.AppConfig;
import com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.Commonclasses.HomeScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

// shows HomeScreen.resizedBitmap with a crop rectangle; Done saves the rectangle as a JPEG into the save folder
public class CropActivity extends Activity {
    CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (HomeScreen.resizedBitmap == null) {
            Toast.makeText(this, R.string.no_image, Toast.LENGTH_SHORT).show();
            finish();
            // The return is needed because finish only schedules closing; without it, the view
            // would be given a null bitmap.
            return;
        }
        setContentView(R.layout.activity_crop);
        this.cropView = (CropView) findViewById(R.id.cropView);
        this.cropView.setBitmap(HomeScreen.resizedBitmap);
        findViewById(R.id.cropDone).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                saveCrop();
            }
        });
    }

    void saveCrop() {
        Rect r = new Rect();
        // round converts the float rectangle to whole pixels. For example, left 10.4 and right
        // 200.6 give x 10 and width 191. CropView keeps the rectangle inside the bitmap with each
        // side at least one pixel apart, so createBitmap gets a region within the image.
        this.cropView.rect.round(r);
        Bitmap cropped = Bitmap.createBitmap(this.cropView.bitmap, r.left, r.top, r.width(), r.height());
        File folder = new File(AppConfig.defaultLocation);
        // mkdirs also creates missing parent folders, and its result is ignored. A folder that
        // cannot be made surfaces as the IOException below when the file is opened.
        folder.mkdirs();
        // The millisecond timestamp gives each save a new name, so repeated saves only collide
        // when made within the same millisecond.
        File file = new File(folder, "Slim_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            Toast.makeText(this, "Error saving image, try again", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(this, getString(R.string.saved_to, file.getAbsolutePath()), Toast.LENGTH_LONG).show();
        // This is reached only after the write succeeded; the failure path returns earlier and
        // leaves the flag unchanged.
        AppConfig.needsAd = true;
        finish();
    }

    // the bitmap, centred at the top, and the crop rectangle in bitmap coordinates; a drag moves the nearest corner
    public static class CropView extends View {
        Bitmap bitmap;
        final RectF rect = new RectF();
        final Paint paint = new Paint();
        /**
         * The horizontal offset that centres the bitmap in the view. Drawing and touch handling
         * both shift by it, so rect stays in bitmap coordinates.
         */
        float left;
        /**
         * These record which edges the current gesture moves. They are chosen on ACTION_DOWN and
         * kept until the next down event.
         */
        boolean dragLeft, dragTop;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.YELLOW);
        }

        void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            // The rectangle starts as the full image, so pressing Done without dragging saves an
            // uncropped copy.
            rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }

        @Override
        protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
            // Dividing by 2f keeps half pixels: a 1080-wide view with a 720-wide bitmap gives left
            // 180. This reads the bitmap, so setBitmap must run before the first layout, as
            // onCreate does.
            left = (width - bitmap.getWidth()) / 2f;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // save and restore bracket the translate, so the shift does not carry into later
            // drawing on the same canvas.
            canvas.save();
            canvas.translate(left, 0);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.drawRect(rect, paint);
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The touch is moved into bitmap coordinates and clamped to the bitmap's bounds, so
            // rect never leaves the image. With left 180, a touch at x 100 becomes 0.
            float x = Math.max(0, Math.min(bitmap.getWidth(), event.getX() - left));
            float y = Math.max(0, Math.min(bitmap.getHeight(), event.getY()));
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Each axis picks the nearer edge, and ties go to right or bottom. With left 0 and
                // right 720, a touch at 500 picks the right edge, because 220 is less than 500.
                dragLeft = Math.abs(x - rect.left) < Math.abs(x - rect.right);
                dragTop = Math.abs(y - rect.top) < Math.abs(y - rect.bottom);
            }
            if (dragLeft) {
                // Each moved edge stays at least one pixel from its opposite, so the rectangle
                // cannot collapse or flip. On a 720-wide bitmap with right at 720, dragging the
                // left edge to the far right leaves left at 719.
                rect.left = Math.min(x, rect.right - 1);
            } else {
                rect.right = Math.max(x, rect.left + 1);
            }
            if (dragTop) {
                rect.top = Math.min(y, rect.bottom - 1);
            } else {
                rect.bottom = Math.max(y, rect.top + 1);
            }
            invalidate();
            // Returning true claims the gesture, so the move and up events keep arriving here.
            return true;
        }
    }
}
