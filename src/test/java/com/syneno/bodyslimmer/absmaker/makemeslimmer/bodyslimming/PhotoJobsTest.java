/*
 * Robolectric tests of the app's photo paths: camera and gallery pictures handed to CropActivity,
 * EXIF rotation, cropping and saving a JPEG, the interstitial shown after a save, the My Work
 * list, the save-folder setting and ImageDecodeUtils' sample size. Each test runs offline with a
 * fake media provider registered under MediaStore.AUTHORITY, and with the save folder set to a
 * "saved" folder in the app's files directory. Several tests depend on static state that is shared
 * between screens: HomeScreen.resizedBitmap carries the fitted photo into CropActivity, and
 * AppConfig holds the save folder and the ad flags.
 */
package com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.retouch.bodyslimmer.BodybuildingMakebuttbigger.R;
import com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.Commonclasses.AppConfig;
import com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.Commonclasses.HomeScreen;
import com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.Commonclasses.Preferencemanager;
import com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.Commonclasses.Setting;
import com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.myfavourite.MyImageViewer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoJobsTest extends JobTest {
    File folder;

    // the phone's media store, which Android asks to scan a file: Uri that an app of target SDK 29 or lower hands the camera
    public static class PhoneMediaStore extends ContentProvider {
        /**
         * Every method name gets the same answer: the path argument comes back as a file: Uri
         * under Intent.EXTRA_STREAM, and extras are ignored.
         */
        public Bundle call(String method, String path, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return scanned;
        }

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        offline();
        // Registering the provider under the media authority makes the app's calls to MediaStore
        // reach PhoneMediaStore instead of failing for want of a provider.
        Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);
        folder = new File(app.getFilesDir(), "saved");
        // The folder is stored through Preferencemanager, so screens that read the saved location
        // see this folder; it is not created here.
        Preferencemanager.setDefaultLocation(folder.getPath());
    }

    static void writeJpeg(File file, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Parent folders are made first because photos are written into folders that may not exist
        // yet, such as the camera's EXTRA_OUTPUT path or the save folder.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the flat colour close to its pure value, which the red-channel
            // check above 240 relies on.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    // a photo delivered to HomeScreen's request; the bitmap it hands CropActivity
    Bitmap deliver(HomeScreen home, int button, Intent result, File photo, int width, int height) throws IOException {
        home.findViewById(button).performClick();
        Intent request = shadowOf(home).getNextStartedActivity();
        // A camera request names its target file in EXTRA_OUTPUT, so the photo is written where
        // the app asked; a gallery pick passes its own file and a result Uri instead.
        if (photo == null) {
            photo = new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        }
        writeJpeg(photo, width, height, Color.RED);
        // The photo file must exist before the result is delivered, because HomeScreen decodes it
        // while handling the result.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals(CropActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        return HomeScreen.resizedBitmap;
    }

    @Test
    public void cameraPhotoOpensInCropFittedToCropArea() throws IOException {
        // The 400 x 300 photo fits the width first: 316 / 400 = 0.79, and 300 x 0.79 = 237, which
        // stays inside the crop area.
        Bitmap fitted = deliver(launch(), R.id.frmOpenCamera, new Intent(), null, 400, 300);
        assertEquals(316, fitted.getWidth()); // the crop area: 320 x 470 less 4 x 109 dp
        assertEquals(237, fitted.getHeight());
        assertTrue(Color.red(fitted.getPixel(150, 100)) > 240);
    }

    @Test
    public void galleryPhotoOpensInCropFittedToCropArea() throws IOException {
        File picked = new File(app.getCacheDir(), "picked.jpg");
        // The 300 x 400 photo fits the height first: 361 / 400 = 0.9025, and 300 x 0.9025 =
        // 270.75, which becomes 271.
        Bitmap fitted = deliver(launch(), R.id.frmOpenGallery, new Intent().setData(Uri.fromFile(picked)), picked, 300, 400);
        assertEquals(361, fitted.getHeight());
        assertEquals(271, fitted.getWidth());
    }

    @Test
    public void exifRotatedLandscapePhotoTurnsUpright() throws IOException {
        File picked = new File(app.getCacheDir(), "rotated.jpg");
        writeJpeg(picked, 400, 300, Color.RED);
        ExifInterface exif = new ExifInterface(picked.getPath());
        // The pixels stay landscape 400 x 300, and only the EXIF tag says to turn them by 90
        // degrees.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        HomeScreen home = launch();
        home.findViewById(R.id.frmOpenGallery).performClick();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Both the fitted bitmap and ImageDecodeUtils.lastBitmap must come out portrait, so the
        // rotation is applied when the photo is decoded, not only when it is shown.
        assertTrue(HomeScreen.resizedBitmap.getHeight() > HomeScreen.resizedBitmap.getWidth());
        assertTrue(ImageDecodeUtils.lastBitmap.getHeight() > ImageDecodeUtils.lastBitmap.getWidth());
        assertEquals(400, BitmapFactory.decodeFile(picked.getPath()).getWidth()); // the user's photo kept as it was
    }

    // drags the bottom right corner of the whole 200 x 100 image to (120, 60), then Done
    CropActivity cropAndSave() {
        // CropActivity takes its image from the static resizedBitmap, so that field must be set
        // before the activity is built.
        HomeScreen.resizedBitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        View view = crop.findViewById(R.id.cropView);
        // The image is expected to be centred horizontally and to start at y = 0 in the view, so
        // (left + 200, 100) is its bottom right corner.
        float left = (view.getWidth() - 200) / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, left + 200, 100, 0));
        // Moving that corner to (left + 120, 60) leaves a 120 x 60 rectangle anchored at the top
        // left.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, left + 120, 60, 0));
        crop.findViewById(R.id.cropDone).performClick();
        return crop;
    }

    @Test
    public void cropSavesChosenRectangleAsJpeg() {
        // HomeScreen is never launched in this test, so the folder is set directly on AppConfig;
        // the settings test shows that launch() is what copies the saved location into that field.
        AppConfig.defaultLocation = folder.getPath();
        assertTrue(cropAndSave().isFinishing());
        File[] saved = folder.listFiles();
        // Exactly one file must be written, with the 120 x 60 size of the dragged rectangle.
        assertEquals(1, saved.length);
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(120, image.getWidth());
        assertEquals(60, image.getHeight());
    }

    @Test
    public void interstitialShownOnceOnReturnFromSave() {
        // HomeScreen is left paused, as if the user had gone on to crop, so the later resume acts
        // as the return from saving.
        ActivityController<HomeScreen> home = Robolectric.buildActivity(HomeScreen.class).setup().pause();
        // The log is cleared so that only ads shown after this point are counted.
        ShadowLog.clear();
        cropAndSave();
        // Two resumes but only one StartAppAd log entry means the return flag is consumed the
        // first time, which leaves needsAd false and pendingAdFlag at 0.
        home.resume().pause().resume();
        assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size());
        assertFalse(AppConfig.needsAd);
        assertEquals(0, AppConfig.pendingAdFlag);
    }

    @Test
    public void myWorkShowsSavedImagesNewestFirst() throws IOException {
        HomeScreen home = launch();
        home.findViewById(R.id.frmmywork).performClick();
        // With no saved images yet, only the noWork view is shown.
        assertEquals(View.VISIBLE, open(home, MyImageViewer.class).findViewById(R.id.noWork).getVisibility());
        writeJpeg(new File(folder, "old.jpg"), 10, 10, Color.BLUE);
        writeJpeg(new File(folder, "new.jpg"), 20, 10, Color.RED);
        // Setting old.jpg's modified time to 1000 ms after the epoch makes new.jpg the newer file,
        // whatever order the files were written in.
        new File(folder, "old.jpg").setLastModified(1000);
        home.findViewById(R.id.frmmywork).performClick();
        MyImageViewer viewer = open(home, MyImageViewer.class);
        LinearLayout list = viewer.findViewById(R.id.imageList);
        assertEquals(2, list.getChildCount());
        // The first row is 20 pixels wide, which only new.jpg is, so the list runs newest first.
        assertEquals(20, ((ImageView) list.getChildAt(0)).getDrawable().getIntrinsicWidth());
        assertEquals(View.GONE, viewer.findViewById(R.id.noWork).getVisibility());
    }

    @Test
    public void settingKeepsNewFolderAndRefusesEmpty() {
        HomeScreen home = launch();
        home.findViewById(R.id.frmsetting).performClick();
        Setting setting = open(home, Setting.class);
        EditText location = setting.findViewById(R.id.etLocation);
        assertEquals(folder.getPath(), location.getText().toString());
        // A single space counts as empty, so the input must be trimmed before it is checked.
        location.setText(" ");
        setting.findViewById(R.id.btnSave).performClick();
        assertEquals(app.getString(R.string.empty_folder), ShadowToast.getTextOfLatestToast());
        // The refused input leaves the stored folder unchanged.
        assertEquals(folder.getPath(), Preferencemanager.getDefaultLocation());
        location.setText("/sdcard/Slim");
        setting.findViewById(R.id.btnSave).performClick();
        // A fresh launch is what loads the stored folder into AppConfig.defaultLocation.
        launch();
        assertEquals("/sdcard/Slim", AppConfig.defaultLocation);
    }

    @Test
    public void sampleSizeIsLargestPowerOfTwoKeepingRequestedSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        // For a 4000 x 3000 image, sample 4 decodes at 1000 x 750, which still covers the 1000 x
        // 700 request, while 8 would give 500 x 375.
        assertEquals(4, ImageDecodeUtils.calculateInSampleSize(options, 1000, 700));
        // Even sample 2 would give 2000 x 1500, which is below 3000 x 3000, so no downsampling is
        // done and the result is 1.
        assertEquals(1, ImageDecodeUtils.calculateInSampleSize(options, 3000, 3000));
    }
}
