/*
 * Builds the app's home menu, scaling every button to the screen, and sends a camera or gallery
 * photo through orientation fixing and resizing on to CropActivity. On start it schedules a daily
 * 21:00 alarm, logs the signing key hashes and, when online, fetches two promotion feeds: a single
 * ad entry for a fixed slot and a product catalog. The catalog task fills the static featuredApps,
 * priorityApps and otherApps lists, then setupAdGrid copies featuredApps into the parallel static
 * lists appNames, imageNames and appUrls. Those lists feed AdGridAdapter and AdItemHolder. Several
 * static fields (handler, tempPhotoFile, resizedBitmap, imageOptions) are shared with other
 * screens.
 */
package com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.Commonclasses;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.Picasso;
import com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.CropActivity;
import com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.ImageDecodeUtils;
import com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.Tutorial.IntroActivity;
import com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.myfavourite.MyImageViewer;
import com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.recommaned.ProductApiClient;
import com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.recommaned.ScrollableTabsActivity1;
import com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.wrpimage.BitmapResizer;
import com.retouch.bodyslimmer.BodybuildingMakebuttbigger.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single activity holding the main menu, the photo intake flow and the promotion grid; it is its
 * own click listener for all eight menu frames.
 */
public class HomeScreen
        extends Activity implements android.view.View.OnClickListener {
    /**
     * Target bounds for the picture handed to CropActivity: full display width minus 4dp, height
     * minus 109dp, set in onCreate before any image result can arrive.
     */
    float cropHeight;

    float cropWidth;
    /**
     * Last bitmap decoded from tempPhotoFile in onActivityResult, also published to
     * ImageDecodeUtils.lastBitmap.
     */
    Bitmap selectedBitmap;
    /**
     * Assigned when the camera is opened, but the capture intent writes to tempPhotoFile instead.
     */
    File cameraTempFile;
    /**
     * Menu frames, compared by identity in onClick to route each tap.
     */
    FrameLayout shareFrame, cameraFrame, galleryFrame, myWorkFrame, settingFrame, rateUsFrame, moreAppsFrame, recommendFrame;
    /**
     * Raw display pixels, used as the base for every size in onCreate and in scaleForWidth.
     */
    int screenWidth, screenHeight;
    ImageLoader imageLoader;
    private String permissionTag = "Marshmallow Permission";
    Random random = new Random();
    int adRandomValue = 0;
    /**
     * Singletons obtained when the activity is built; the code below uses AppConfig mostly through
     * its static fields.
     */
    SharedAppState commonState = SharedAppState.getInstance();
    AppConfig sharedState = AppConfig.getInstance();
    /**
     * Only ad entries whose "sloatid" equals this value are shown in the single ad slot.
     */
    int adSlotId = 33;
    ProductApiClient jsonApiClient = new ProductApiClient();
    JSONArray productsArray = null;
    /**
     * Counts catalog entries that were moved into priorityApps; it only grows while the task runs.
     */
    int newProductCount = 0;
    /**
     * Ad server endpoints. Ad images are built by appending each entry's "image" field to
     * adImageUrl, and the ads list is read from adsJsonUrl.
     */
    public static String categoryUrl = "http://adserver.example/Adminpanel/CategoryJson.php?category";

    public static String productUrlPrefix = "http://adserver.example/Adminpanel/CategoryJson.php?product&id=";
    public static String adImageUrl = "http://adserver.example/Adminpanel/image/";
    private String adsJsonUrl = "http://adserver.example/Adminpanel/CategoryJson.php?adz";
    private String playStoreUrl = "https://play.google.com/store/apps/details?id=";
    private static int firstRequestCode = 1;
    private static int secondRequestCode = 2;


    /**
     * Display size minus the same 4dp and 109dp margins as the crop bounds, published statically
     * for other classes.
     */
    public static int usableHeight;
    /**
     * Connectivity as seen once in onCreate; later checks call isInternetAvailable again instead
     * of reading this.
     */
    public static boolean isOnline;
    /**
     * Static so other classes can post message 111 to close this screen; it is replaced every time
     * onCreate runs.
     */
    public static Handler handler;
    public static int usableWidth;
    /**
     * Catalog entries whose "icon" is not 1. The list is shuffled but never cleared here, so
     * entries add up across loads within a process.
     */
    public static ArrayList<HashMap<String, String>> otherApps = new ArrayList<>();
    public static String imageBaseUrl = "http://appcatalog.example/store/image/";
    public static String productsUrl = "http://appcatalog.example/store/get_all_products.php";
    /**
     * Parallel lists rebuilt by setupAdGrid from featuredApps: index i in each describes the same
     * app, which the adapter and holder rely on.
     */
    public static ArrayList<String> imageNames = new ArrayList<>();
    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> appUrls = new ArrayList<>();

    /**
     * Set by other code to ask onResume to rebuild the promotion grid once.
     */
    public static boolean needsRefresh = false;
    private int gridColumns = 3;
    /**
     * Created fresh in onCreate. priorityApps holds catalog entries with uid 1, 2 or 3, which are
     * put at the front of featuredApps after it is shuffled.
     */
    public static ArrayList<HashMap<String, String>> priorityApps, featuredApps;
    /**
     * Working image file shared by the camera intent, the rotation step and the decoders; chosen
     * in onCreate by storage availability.
     */
    public static File tempPhotoFile;
    /**
     * 1 means camera and 2 means gallery; set in onClick just before openImageSource reads it.
     */
    int pendingAction = 0;
    /**
     * Picture already fitted to the crop bounds, stored statically, public so other classes can
     * reach it, before CropActivity starts.
     */
    public static Bitmap resizedBitmap;
    /**
     * Loader options shared by the grid, showing the app icon while loading, on failure or for an
     * empty URI, and caching in memory and on disk.
     */
    public static DisplayImageOptions imageOptions;

    /**
     * Sets up layout, shared state, the reminder alarm, the image file location and, when online,
     * the two network loads. The order matters: imageLoader is initialised here before the grid
     * adapter can call ImageLoader.getInstance().displayImage.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK is initialised before setContentView so ads can be shown from any later
        // callback of this screen.
        StartAppSDK.init(this, getResources().getString(R.string.StartAppId), true);
        setContentView(R.layout.activity_home_screen);
        DisplayMetrics localDisplayMetrics = getResources().getDisplayMetrics();
        this.screenWidth = localDisplayMetrics.widthPixels;
        this.screenHeight = localDisplayMetrics.heightPixels;
        // The sizes below are proportional to a 720 by 1280 reference screen; for example, on a
        // 1080x1920 display this top margin is 270*1920/1280 = 405px.
        RelativeLayout.LayoutParams localLayoutParams1 = (RelativeLayout.LayoutParams) findViewById(R.id.viewframe).getLayoutParams();
        localLayoutParams1.topMargin = (270 * this.screenHeight / 1280);

        this.shareFrame = (FrameLayout) findViewById(R.id.frmShareWithFriends);
        this.shareFrame.setOnClickListener(this);
        this.moreAppsFrame = (FrameLayout) findViewById(R.id.frmmoreapp);
        this.moreAppsFrame.setOnClickListener(this);


        this.cameraFrame = ((FrameLayout) findViewById(R.id.frmOpenCamera));
        this.cameraFrame.setOnClickListener(this);
        this.galleryFrame = ((FrameLayout) findViewById(R.id.frmOpenGallery));
        this.galleryFrame.setOnClickListener(this);
        this.myWorkFrame = ((FrameLayout) findViewById(R.id.frmmywork));
        this.myWorkFrame.setOnClickListener(this);
        this.recommendFrame = ((FrameLayout) findViewById(R.id.frmrecomand));
        this.recommendFrame.setOnClickListener(this);
        this.settingFrame = ((FrameLayout) findViewById(R.id.frmsetting));
        this.settingFrame.setOnClickListener(this);
        this.rateUsFrame = ((FrameLayout) findViewById(R.id.frmRateUs));
        this.rateUsFrame.setOnClickListener(this);
        // Each menu frame below gets a width in proportion to screen width, an icon of 60/720 of
        // the width inset by half its size, and a label moved 120/720 of the width to the right.
        LinearLayout.LayoutParams localLayoutParams2 = (LinearLayout.LayoutParams) this.cameraFrame.getLayoutParams();
        // On a 1080px wide screen the camera frame is 300*1080/720 = 450px wide and 450*100/400 =
        // 112px tall; integer division drops the remainder.
        int i = 300 * this.screenWidth / 720;
        localLayoutParams2.width = i;
        int j = i * 100 / 400;
        localLayoutParams2.height = j;
        FrameLayout.LayoutParams localLayoutParams3 = (FrameLayout.LayoutParams) findViewById(R.id.ivCamera).getLayoutParams();
        int k = 60 * this.screenWidth / 720;
        localLayoutParams3.height = k;
        localLayoutParams3.width = k;
        localLayoutParams3.leftMargin = (k * 30 / 60);
        TextView localTextView1 = (TextView) findViewById(R.id.tvCamera);
        // scaleForWidth turns the 44px reference size into pixels for this screen, so 66px on a
        // 1080px wide screen.
        localTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleForWidth(44));
        FrameLayout.LayoutParams localLayoutParams4 = (FrameLayout.LayoutParams) localTextView1.getLayoutParams();
        localLayoutParams4.leftMargin = (120 * this.screenWidth / 720);
        LinearLayout.LayoutParams localLayoutParams5 = (LinearLayout.LayoutParams) this.galleryFrame.getLayoutParams();
        int m = 300 * this.screenWidth / 720;
        localLayoutParams5.width = m;
        int n = m * 100 / 400;
        localLayoutParams5.height = n;
        localLayoutParams5.topMargin = (20 * this.screenHeight / 1280);
        FrameLayout.LayoutParams localLayoutParams6 = (FrameLayout.LayoutParams) findViewById(R.id.ivGallery).getLayoutParams();
        int i1 = 60 * this.screenWidth / 720;
        localLayoutParams6.height = i1;
        localLayoutParams6.width = i1;
        localLayoutParams6.leftMargin = (i1 * 30 / 60);
        TextView localTextView2 = (TextView) findViewById(R.id.tvGallery);
        localTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleForWidth(44));
        FrameLayout.LayoutParams localLayoutParams7 = (FrameLayout.LayoutParams) localTextView2.getLayoutParams();
        localLayoutParams7.leftMargin = (120 * this.screenWidth / 720);
        LinearLayout.LayoutParams localLayoutParams7a = (LinearLayout.LayoutParams) findViewById(R.id.vSeperator).getLayoutParams();
        // The separator's thickness follows width over 1280, so a 1080px wide screen gives
        // 4*1080/1280 = 3px.
        localLayoutParams7a.height = (4 * this.screenWidth / 1280);
        localLayoutParams7a.bottomMargin = (20 * this.screenHeight / 1280);
        localLayoutParams7a.topMargin = (10 * this.screenHeight / 1280);
        localLayoutParams7a.rightMargin = (100 * this.screenWidth / 720);
        localLayoutParams7a.leftMargin = (100 * this.screenWidth / 720);
        LinearLayout.LayoutParams localLayoutParams8 = (LinearLayout.LayoutParams) this.myWorkFrame.getLayoutParams();
        int i2 = 300 * this.screenWidth / 720;
        localLayoutParams8.width = i2;
        // Unlike the camera and gallery frames, this height is one third of the width instead of
        // one quarter.
        int i3 = i2 * 100 / 300;
        localLayoutParams8.height = i3;
        FrameLayout.LayoutParams localLayoutParams9 = (FrameLayout.LayoutParams) findViewById(R.id.ivmywork).getLayoutParams();
        int i4 = 60 * this.screenWidth / 720;
        localLayoutParams9.height = i4;
        localLayoutParams9.width = i4;
        localLayoutParams9.leftMargin = (i4 * 30 / 60);
        TextView localTextView3 = (TextView) findViewById(R.id.tvmywork);
        localTextView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleForWidth(34));
        FrameLayout.LayoutParams localLayoutParams10 = (FrameLayout.LayoutParams) localTextView3.getLayoutParams();
        localLayoutParams10.leftMargin = (120 * this.screenWidth / 720);
        LinearLayout.LayoutParams localLayoutParams11 = (LinearLayout.LayoutParams) this.recommendFrame.getLayoutParams();
        int i5 = 400 * this.screenWidth / 720;
        localLayoutParams11.width = i5;
        int i6 = i5 * 100 / 400;
        localLayoutParams11.height = i6;
        FrameLayout.LayoutParams localLayoutParams12 = (FrameLayout.LayoutParams) findViewById(R.id.ivrecomand).getLayoutParams();
        int i7 = 60 * this.screenWidth / 720;
        localLayoutParams12.height = i7;
        localLayoutParams12.width = i7;
        localLayoutParams12.leftMargin = (i7 * 30 / 60);
        TextView localTextView4 = (TextView) findViewById(R.id.tvrecomand);
        localTextView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleForWidth(44));
        FrameLayout.LayoutParams localLayoutParams13 = (FrameLayout.LayoutParams) localTextView4.getLayoutParams();
        localLayoutParams13.leftMargin = (120 * this.screenWidth / 720);
        LinearLayout.LayoutParams localLayoutParams14 = (LinearLayout.LayoutParams) this.settingFrame.getLayoutParams();
        // The settings, rate and share frames start from a 520/720 width and then keep 60% of it;
        // on a 720px screen that is 312px wide and 520*80/520 = 80px tall.
        int i8 = 520 * this.screenWidth / 720;
        localLayoutParams14.width = ((int) (i8 * 0.6D));
        int i9 = i8 * 80 / 520;
        localLayoutParams14.height = i9;
        localLayoutParams14.topMargin = (20 * this.screenHeight / 1280);
        FrameLayout.LayoutParams localLayoutParams15 = (FrameLayout.LayoutParams) findViewById(R.id.ivsetting).getLayoutParams();
        int i10 = 60 * this.screenWidth / 720;
        localLayoutParams15.height = i10;
        localLayoutParams15.width = i10;
        localLayoutParams15.leftMargin = (i10 * 30 / 60);
        TextView localTextView5 = (TextView) findViewById(R.id.tvsetting);
        localTextView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleForWidth(35));
        FrameLayout.LayoutParams localLayoutParams16 = (FrameLayout.LayoutParams) localTextView5.getLayoutParams();
        localLayoutParams16.leftMargin = (120 * this.screenWidth / 720);
        LinearLayout.LayoutParams localLayoutParams17 = (LinearLayout.LayoutParams) this.rateUsFrame.getLayoutParams();
        int i11 = 520 * this.screenWidth / 720;
        localLayoutParams17.width = ((int) (i11 * 0.6D));
        int i12 = i11 * 80 / 520;
        localLayoutParams17.height = i12;
        localLayoutParams17.topMargin = (20 * this.screenHeight / 1280);
        FrameLayout.LayoutParams localLayoutParams18 = (FrameLayout.LayoutParams) findViewById(R.id.ivRateUs).getLayoutParams();
        int i13 = 60 * this.screenWidth / 720;
        localLayoutParams18.height = i13;
        localLayoutParams18.width = i13;
        localLayoutParams18.leftMargin = (i13 * 30 / 60);
        TextView localTextView6 = (TextView) findViewById(R.id.tvRateUs);
        localTextView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleForWidth(35));
        FrameLayout.LayoutParams localLayoutParams19 = (FrameLayout.LayoutParams) localTextView6.getLayoutParams();
        localLayoutParams19.leftMargin = (120 * this.screenWidth / 720);
        LinearLayout.LayoutParams localLayoutParams20 = (LinearLayout.LayoutParams) this.shareFrame.getLayoutParams();
        int i14 = 520 * this.screenWidth / 720;
        localLayoutParams20.width = ((int) (i14 * 0.6D));
        int i15 = i14 * 100 / 520;
        localLayoutParams20.height = i15;
        localLayoutParams20.topMargin = (20 * this.screenHeight / 1280);
        FrameLayout.LayoutParams localLayoutParams21 = (FrameLayout.LayoutParams) findViewById(R.id.ivShare).getLayoutParams();
        int i16 = 60 * this.screenWidth / 720;
        localLayoutParams21.height = i16;
        localLayoutParams21.width = i16;
        localLayoutParams21.leftMargin = (i16 * 30 / 60);
        TextView localTextView7 = (TextView) findViewById(R.id.tvShare);
        localTextView7.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleForWidth(35));
        FrameLayout.LayoutParams localLayoutParams22 = (FrameLayout.LayoutParams) localTextView7.getLayoutParams();
        localLayoutParams22.leftMargin = (120 * this.screenWidth / 720);
        LinearLayout.LayoutParams localLayoutParams23 = (LinearLayout.LayoutParams) this.moreAppsFrame.getLayoutParams();
        int i17 = 400 * this.screenWidth / 720;
        localLayoutParams23.width = i17;
        int i18 = i17 * 100 / 400;
        localLayoutParams23.height = i18;
        localLayoutParams23.topMargin = (20 * this.screenHeight / 1280);
        FrameLayout.LayoutParams localLayoutParams24 = (FrameLayout.LayoutParams) findViewById(R.id.ivmoreapp).getLayoutParams();
        int i19 = 60 * this.screenWidth / 720;
        localLayoutParams24.height = i19;
        localLayoutParams24.width = i19;
        localLayoutParams24.leftMargin = (i19 * 30 / 60);
        TextView localTextView8 = (TextView) findViewById(R.id.tvmoreapp);
        localTextView8.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleForWidth(35));
        FrameLayout.LayoutParams localLayoutParams25 = (FrameLayout.LayoutParams) localTextView8.getLayoutParams();
        localLayoutParams25.leftMargin = (120 * this.screenWidth / 720);




        // Both lists must exist before LoadProductsTask starts further down, because the task adds
        // to them through the static fields.
        this.featuredApps = new ArrayList();
        this.priorityApps = new ArrayList();

        // Copied once per creation of this screen; later changes to the stored preference are not
        // picked up until onCreate runs again.
        AppConfig.defaultLocation = Preferencemanager.getDefaultLocation();


        // finishes this screen when message 111 is posted to the shared handler
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {

                // Returning false after finishing lets the Handler's own handleMessage run as
                // well.
                if (message.what == 111) {
                    HomeScreen.this.finish();
                }

                return false;
            }

        });

        // The display is measured again through the window manager to fill AppConfig, which
        // AdItemHolder uses to size grid cards.
        DisplayMetrics screenMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
        AppConfig.screenWidth = screenMetrics.widthPixels;
        AppConfig.screenHeight = screenMetrics.heightPixels;
        this.imageLoader = ImageLoader.getInstance();
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.showImageForEmptyUri(R.drawable.appicon);
        optionsBuilder.showImageOnFail(R.drawable.appicon);
        optionsBuilder.showImageOnLoading(R.drawable.appicon);
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        imageOptions = optionsBuilder.build();
        // crop image section
        DisplayMetrics sMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics ( sMetrics );
        // dpToPx turns the 4dp and 109dp margins into pixels, so the crop area shrinks by the same
        // physical amount on every density.
        cropWidth = sMetrics.widthPixels - BitmapResizer.dpToPx(this, 4);
        cropHeight = sMetrics.heightPixels - BitmapResizer.dpToPx(this, 109);

        DisplayMetrics usableScreen = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(usableScreen);
        this.usableWidth = usableScreen.widthPixels - BitmapResizer.dpToPx(this, 4);
        this.usableHeight = usableScreen.heightPixels - BitmapResizer.dpToPx(this, 109);
        // Counter reset every time this screen is created.
        AppConfig.adCounter = 0;
        isOnline = isInternetAvailable();

        try {
            // Pulse from 90% to full size around the view centre, 500ms each way, reversing
            // forever; both views share one animation object and so pulse in step.
            ScaleAnimation scaleAnim = new ScaleAnimation(.9f, 1, .9f, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            scaleAnim.setDuration(500);
            scaleAnim.setFillAfter(true);
            scaleAnim.setRepeatMode(Animation.REVERSE);
            scaleAnim.setRepeatCount(Animation.INFINITE);
            findViewById(R.id.button3).startAnimation(scaleAnim);
            this.recommendFrame.startAnimation(scaleAnim);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stores today's day of month only when it differs from the saved one, so the write
        // happens at most once per day.
        int notifyDay = Calendar.getInstance().get(Calendar.DATE);
        if (Preferencemanager.getSavedDay() != notifyDay) {
            Preferencemanager.setSavedDay(notifyDay);
        }
        // set alarm
        Calendar calendar = Calendar.getInstance();

        // The reminder fires at 21:00:00 local time; if that moment has already passed today, for
        // example at 22:30, it moves to tomorrow so setRepeating does not fire at once.
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DATE, 1);
        }
        Intent intent = new Intent(this, AlarmReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on each launch, so
        // the repeating alarm is replaced instead of stacked.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

        // A launch count of zero means first run, so the intro screen opens on top of this one.
        if (Preferencemanager.getLaunchCount() == 0) {
            startActivity(new Intent(HomeScreen.this, IntroActivity.class));
        }

        Preferencemanager.setLaunchCount(Preferencemanager.getLaunchCount() + 1);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has posted, including a reminder the user opened the
        // app from.
        notificationManager.cancelAll();


        // "mounted" is the external storage state that allows writing; otherwise the photo file
        // lives in private internal storage.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            tempPhotoFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName(), "temp_photo.jpg");

        } else {

            tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
        }
        // The parent folder must exist before the camera app or FileOutputStream write the file.
        if (!tempPhotoFile.getParentFile().exists())
            tempPhotoFile.getParentFile().mkdirs();


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Shared with ImageDecodeUtils, whose sample size calculation uses these as the decode
        // target.
        ImageDecodeUtils.screenHeight = displayMetrics.heightPixels;
        ImageDecodeUtils.screenWidth = displayMetrics.widthPixels;


        if (isInternetAvailable()) {
            // The catalog load runs on a worker thread and builds the grid when it finishes.
            new LoadProductsTask().execute();

            // Volley delivers this response on the main thread, so the listener can change views
            // directly.
            if (isInternetAvailable()) {
                final ArrayList<String> adnames = new ArrayList<>();
                final ArrayList<String> adimage = new ArrayList<>();
                final ArrayList<String> adurl = new ArrayList<>();


                StringRequest adsRequest = new StringRequest(adsJsonUrl,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONArray json = new JSONArray(response);

                                    for (int a = 0; a < json.length(); a++) {

                                        JSONObject json_data = json.getJSONObject(a);


                                        // An entry is kept only when it is not this app, belongs
                                        // to slot adSlotId and its package is not installed on the
                                        // device.
                                        if (!(json_data.getString("url").equals(HomeScreen.this.getPackageName()))) {
                                            if (json_data.getInt("sloatid") == adSlotId) {
                                                if (!isPackageInstalled(json_data.getString("url"))) {
                                                    try {
                                                        adnames.add(json_data.getString("name"));
                                                        adimage.add(adImageUrl + json_data.getString("image"));
                                                        adurl.add(json_data.getString("url"));


                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            }

                                        }
                                    }
                                    try {

                                        // One kept entry is picked at random; when none matched,
                                        // nextInt(0) throws and the catch below skips showing the
                                        // ad views.
                                        int size = adnames.size();

                                        Random rn = new Random();
                                        final int randomValue = rn.nextInt(size);

                                        ImageView adimageview = (ImageView) findViewById(R.id.appiconad);

                                        TextView adimagename = (TextView) findViewById(R.id.appname);
                                        adimagename.setVisibility(View.VISIBLE);
                                        adimageview.setVisibility(View.VISIBLE);
                                        TextView adinfo=(TextView)findViewById(R.id.adinfo);
                                        adinfo.setVisibility(View.VISIBLE);

                                        // The three lists are filled together, so one random index
                                        // picks matching image, name and package.
                                        Picasso.with(HomeScreen.this).load(adimage.get(randomValue)).into(adimageview, null);

                                        adimagename.setText(adnames.get(randomValue));

                                        adimageview.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                String url = adurl.get(randomValue);

                                                // The market scheme opens the store app; without
                                                // one, ActivityNotFoundException sends the same
                                                // package to the store web page.
                                                Uri uri = Uri.parse("market://details?id=" + url);
                                                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);

                                                // These flags open the store page as a separate task
                                                // and document, kept out of this app's back stack.
                                                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                                                try {
                                                    startActivity(myAppLinkToMarket);
                                                } catch (ActivityNotFoundException e) {


                                                    Intent myAppLinkToMarket1 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + url));
                                                    startActivity(myAppLinkToMarket1);
                                                }

                                            }
                                        });

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();

                                }


                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                    }
                });
                // A new request queue is built for this single request; failures reach the empty
                // error listener and leave the ad hidden.
                com.android.volley.toolbox.Volley.newRequestQueue(this).add(adsRequest);
            }


        }


        // Runs whether or not the device is online.
        printKeyHashes();
    }


    // function to check internet connection is Available or not

    private boolean isInternetAvailable() {
        // getActiveNetworkInfo returns null when no network is active, which this treats as
        // offline.
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    // logs the Base64 SHA hash of each signing certificate
    private void printKeyHashes() {
        try {
            // One Base64 line per signing certificate; any failure is only logged.
            for (Signature signature : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures) {
                // "SHA" selects SHA-1, so each logged value is the Base64 form of a 20-byte
                // digest.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("hash key", new String(Base64.encode(md.digest(), Base64.DEFAULT)));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
    }


    /**
     * Loads the product catalog off the main thread and then builds the grid; the result string is
     * always null.
     */
    final class LoadProductsTask extends AsyncTask<Void, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(Void... params) {
            return loadProducts();
        }

        /**
         * onPostExecute already runs on the UI thread, where runOnUiThread executes the runnable
         * at once.
         */
        protected void onPostExecute(String result) {
            HomeScreen.this.runOnUiThread(new Runnable() {
                public void run() {
                    setupAdGrid();
                }
            });
        }

        /**
         * Turns the catalog JSON into three lists: entries with icon 1 and uid 1, 2 or 3 go to
         * priorityApps, other icon 1 entries to featuredApps, and the rest to otherApps. Entries
         * for this app or for installed packages are dropped.
         */
        private String loadProducts() {
            ArrayList<NameValuePair> params = new ArrayList<>();
            // Sends a GET with no parameters to productsUrl through ProductApiClient, which
            // returns the parsed JSON object.
            JSONObject json = jsonApiClient.request(productsUrl, "GET", params);
            try {
                // Anything other than success 1 leaves the lists unchanged; a malformed field
                // stops the loop at that entry through the JSONException catch.
                if (json.getInt("success") == 1) {
                    productsArray = json.getJSONArray("products");
                    // Clearing first keeps a reload from duplicating priority entries.
                    priorityApps.clear();
                    for (int i = 0; i < productsArray.length(); i++) {
                        JSONObject productObj = productsArray.getJSONObject(i);
                        if (!productObj.getString("url").contains(HomeScreen.this.getPackageName())) {
                            // Pulls the package from the store URL: "...?id=a.b.c&hl=en" splits on
                            // "=" into [.., "a.b.c&hl", "en"], and index 1 with "&" and "hl"
                            // removed gives "a.b.c". A URL with no "=" throws here.
                            String curPackage = productObj.getString("url").split("=")[1].replace("&", "").replace("hl", "").replace("=", "").replace("en", "");
                            if (!HomeScreen.this.isPackageInstalled(curPackage)) {
                                String uid = productObj.getString("uid");
                                String name = productObj.getString("name");
                                String url = productObj.getString("url");
                                String appname = productObj.getString("appname");
                                String iconType = productObj.getString("icon");
                                HashMap<String, String> map = new HashMap();
                                map.put("uid", uid);
                                map.put("name", name);
                                map.put("url", url);
                                map.put("appname", appname);
                                map.put("icontype", iconType);
                                // Integer.parseInt throws NumberFormatException for a non-numeric
                                // icon or uid; that exception is not a JSONException, so it
                                // escapes this catch and ends the task.
                                if (Integer.parseInt(iconType) == 1) {
                                    if (Integer.parseInt(uid) == 1 || Integer.parseInt(uid) == 2 || Integer.parseInt(uid) == 3) {
                                        HomeScreen.this.newProductCount++;
                                        HomeScreen.priorityApps.add(map);
                                    } else {
                                        HomeScreen.featuredApps.add(map);
                                    }
                                } else {
                                    otherApps.add(map);
                                }
                            }
                        }
                    }
                    // Shuffling before the priority entries are inserted keeps those at the front
                    // in a fixed order.
                    Collections.shuffle(featuredApps);
                    Collections.shuffle(otherApps);
                    // Each priority entry goes to index 0, which reverses their order: P1, P2, P3
                    // end up as P3, P2, P1 at the head of featuredApps.
                    for (int i = 0; i < priorityApps.size(); i++) {
                        featuredApps.add(0, priorityApps.get(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }


    /**
     * Rebuilds the parallel name, image and URL lists from featuredApps and attaches a fresh
     * 3-column adapter to the grid; it is called after the catalog loads and from onResume when
     * needsRefresh is set.
     */
    final void setupAdGrid() {
        try {
            // All three lists are cleared and refilled in one loop, so they stay the same length
            // and aligned by index.
            HomeScreen.appNames.clear();
            HomeScreen.imageNames.clear();
            HomeScreen.appUrls.clear();
            for (int i = 0; i < HomeScreen.featuredApps.size(); i++) {
                HomeScreen.appNames.add(HomeScreen.featuredApps.get(i).get("appname"));
                HomeScreen.imageNames.add(HomeScreen.featuredApps.get(i).get("name"));
                HomeScreen.appUrls.add(HomeScreen.featuredApps.get(i).get("url"));
            }
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, this.gridColumns);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyler_grid_ads);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(mGridLayoutManager);
            // The adapter counts items from imageNames and reads appNames at the same positions,
            // which the aligned lists make valid.
            RecyclerView.Adapter adapter = new AdGridAdapter(this, HomeScreen.imageNames);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Back opens AdScreen when online; offline it asks before closing.
     */
    public void onBackPressed() {
        // When online this screen stays open under AdScreen.
        if (isInternetAvailable()) {
            startActivity(new Intent(HomeScreen.this, AdScreen.class));
        } else {
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
            localBuilder.setCancelable(true);
            localBuilder.setMessage(R.string.sure_exit);
            localBuilder.setPositiveButton(R.string.alert_yes_button, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    HomeScreen.this.finish();
                    // Finishing alone would leave the process alive; killing it ends every
                    // activity and background task of the app.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            localBuilder.setNegativeButton(R.string.alert_no_button, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            AlertDialog localAlertDialog = localBuilder.create();
            localAlertDialog.show();
        }
    }

    /**
     * Routes a tap by comparing the clicked view with the stored frames; camera and gallery record
     * the chosen source in pendingAction before opening it.
     */
    public void onClick(View view) {
        if (view == this.shareFrame) {
            shareApp();
        } else if (view == this.cameraFrame) {
            this.pendingAction = 1;
            openImageSource();


        } else if (view == this.galleryFrame) {
            this.pendingAction = 2;
            openImageSource();

        } else if (view == this.myWorkFrame) {
            startActivity(new Intent(this, MyImageViewer.class));
        } else if (view == this.recommendFrame) {

            if (isInternetAvailable()) {
                startActivity(new Intent(this, ScrollableTabsActivity1.class));
            } else {
                Toast.makeText(getApplicationContext(), "Internet Not Available", Toast.LENGTH_SHORT).show();
            }

        } else if (view == this.rateUsFrame) {
            // The rate frame shares the app text, the same as the share frame.
            shareApp();
        } else if (view == this.moreAppsFrame) {
            // nextInt(2) gives 0 or 1, so the interstitial shows on about half of the taps, before
            // this app's store page opens.
            adRandomValue = random.nextInt(2);
            if (adRandomValue == 1) {
                StartAppAd.showAd(this);
            }
            rateUs();
        } else if (view == this.settingFrame) {
            startActivity(new Intent(this, Setting.class));
        }
    }

    /**
     * Starts the camera (result code 99) or the picker (98) depending on pendingAction; any other
     * value does nothing.
     */
    private void openImageSource() {
        // Clearing the flag keeps onResume from showing an ad for it when the user returns from
        // the camera or picker.
        AppConfig.pendingAdFlag = 0;
        if (this.pendingAction == 1) {
            this.cameraTempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            Intent cIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The "output" extra makes the camera app write the full-size photo into
            // tempPhotoFile, where onActivityResult reads it.
            cIntent.putExtra("output", Uri.fromFile(HomeScreen.tempPhotoFile));
            startActivityForResult(cIntent, 99);


        } else if (this.pendingAction == 2) {
            Intent pIntent = new Intent("android.intent.action.PICK");
            pIntent.setType("image/*");
            startActivityForResult(pIntent, 98);
        }
    }

    /**
     * Both image results follow the same steps: fix the orientation into tempPhotoFile, decode it,
     * fit it to the crop bounds and open CropActivity with code 7. Results that are not OK, and
     * other request codes, are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                default:
                    return;
                case 99:
                    // A null return means reading or rewriting the photo failed and a toast was
                    // already shown, so nothing more happens.
                    if (correctImageRotation(this.tempPhotoFile.getAbsolutePath()) != null) {
                        BitmapFactory.Options localOptions2 = new BitmapFactory.Options();
                        localOptions2.inJustDecodeBounds = false;
                        this.selectedBitmap = BitmapFactory.decodeFile(this.tempPhotoFile.getAbsolutePath(), localOptions2);
                        // The first decode fills the options with the image size, which
                        // calculateInSampleSize uses with a target of screen width by screen
                        // height minus 100.
                        localOptions2.inSampleSize = ImageDecodeUtils.calculateInSampleSize(localOptions2, ImageDecodeUtils.screenWidth, -100 + ImageDecodeUtils.screenHeight);
                        localOptions2.inJustDecodeBounds = false;
                        this.selectedBitmap = BitmapFactory.decodeFile(this.tempPhotoFile.getAbsolutePath(), localOptions2);
                        ImageDecodeUtils.lastBitmap = this.selectedBitmap;

                        try {
                            // resizeToBounds reads the file again by URI within the float crop
                            // bounds, and scaleBitmap then uses the same bounds truncated to whole
                            // pixels.
                            resizedBitmap = BitmapResizer.resizeToBounds(this, Uri.fromFile (tempPhotoFile), cropWidth, cropHeight);
                            int rW = (int) cropWidth;
                            int rH = (int) cropHeight;

                            // An IOException leaves resizedBitmap unchanged, but CropActivity
                            // still opens.
                            resizedBitmap = BitmapResizer.scaleBitmap ( resizedBitmap, rW, rH );
                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                        // Request code 7 has no case in this switch, so the crop screen's result
                        // goes to the default branch.
                        Intent aIntent = new Intent(HomeScreen.this, CropActivity.class);
                        startActivityForResult(aIntent, 7);
                        return;
                    }
                    return;


                case 98:

                    // The picked URI is turned into a file path, because ExifInterface and the
                    // decoders here need a path.
                    Uri imageUri = data.getData();
                    String filePath = ImageDecodeUtils.getPathFromUri(getApplicationContext(), imageUri);
                    if (correctImageRotation(filePath) != null) {
                        BitmapFactory.Options localOptions1 = new BitmapFactory.Options();
                        localOptions1.inJustDecodeBounds = false;
                        // Decodes tempPhotoFile and not the picked file, because the rotation step
                        // has just written the picked image there.
                        this.selectedBitmap = BitmapFactory.decodeFile(this.tempPhotoFile.getAbsolutePath(), localOptions1);
                        localOptions1.inSampleSize = ImageDecodeUtils.calculateInSampleSize(localOptions1, ImageDecodeUtils.screenWidth, -100 + ImageDecodeUtils.screenHeight);
                        localOptions1.inJustDecodeBounds = false;
                        this.selectedBitmap = BitmapFactory.decodeFile(this.tempPhotoFile.getAbsolutePath(), localOptions1);
                        ImageDecodeUtils.lastBitmap = this.selectedBitmap;

                        try {
                            resizedBitmap = BitmapResizer.resizeToBounds(this, Uri.fromFile(tempPhotoFile), cropWidth, cropHeight);

                            int rW = (int) cropWidth;
                            int rH = (int) cropHeight;
                            resizedBitmap = BitmapResizer.scaleBitmap ( resizedBitmap, rW, rH );
                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                        Intent aIntent = new Intent(HomeScreen.this, CropActivity.class);
                        startActivityForResult(aIntent, 7);
                        return;
                    }
                    return;

            }

        }
    }

    /**
     * Reads the EXIF orientation and returns the path given by rotateAndSaveImage, which writes
     * the corrected image into tempPhotoFile; any exception shows a toast and gives null.
     */
    private String correctImageRotation(String imagePath) {
        try {
            int i = new ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int j = 0;
            switch (i) {
                case ExifInterface.ORIENTATION_UNDEFINED:
                case ExifInterface.ORIENTATION_NORMAL:
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    j = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    j = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    j = 270;
                    break;
                // Orientations not listed above, such as the mirrored ones, are treated as a 90
                // degree turn.
                default:
                    j = 90;
                    break;
            }
            // An angle of 0 still goes through rotateAndSaveImage, so tempPhotoFile is refreshed
            // for every image.
            return rotateAndSaveImage(j, imagePath);

        } catch (Exception localException) {
            Toast.makeText(this, "Error getting image, try again", Toast.LENGTH_LONG).show();
        }
        return null;
    }

    /**
     * Decodes the image scaled toward the screen, rotates it when needed, saves it into
     * tempPhotoFile at quality 100 and returns the input path, or null after a failure.
     */
    private String rotateAndSaveImage(int rotationAngle, String path) {

        String resultPath = "";

        // Without rotation the image is always written as JPEG.
        if (rotationAngle <= 0) {
            try {
                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                bitmapOptions.inJustDecodeBounds = true;
                Bitmap b = BitmapFactory.decodeFile(path, bitmapOptions);

                // The bounds-only decode returns no bitmap but fills the size used to pick the
                // sample size, so the second decode allocates a smaller image.
                bitmapOptions.inSampleSize = ImageDecodeUtils.calculateInSampleSize(bitmapOptions, ImageDecodeUtils.screenWidth, ImageDecodeUtils.screenHeight - 100);
                bitmapOptions.inJustDecodeBounds = false;
                b = BitmapFactory.decodeFile(path, bitmapOptions);


                // The camera flow passes tempPhotoFile itself as path, so the file is read
                // completely before it is overwritten here.
                FileOutputStream out = new FileOutputStream(tempPhotoFile);
                b.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();

                // The input path is returned, not tempPhotoFile; callers only test it against null
                // and then read tempPhotoFile.
                resultPath = path;


            } catch (Exception localException) {
                Toast.makeText(this, "Error getting image, try again", Toast.LENGTH_LONG).show();
                resultPath = null;
            }
        } else {
            try {
                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                bitmapOptions.inJustDecodeBounds = true;
                Bitmap b = BitmapFactory.decodeFile(path, bitmapOptions);
                bitmapOptions.inSampleSize = ImageDecodeUtils.calculateInSampleSize(bitmapOptions, ImageDecodeUtils.screenWidth, ImageDecodeUtils.screenHeight - 100);
                bitmapOptions.inJustDecodeBounds = false;
                b = BitmapFactory.decodeFile(path, bitmapOptions);
                Matrix matrix = new Matrix();

                // Only landscape bitmaps are turned, so a portrait image with a rotation tag is
                // saved unrotated; a 4000x3000 photo tagged 90 becomes 3000x4000.
                if (b.getWidth() > b.getHeight()) {
                    matrix.setRotate(rotationAngle);
                    b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
                }

                FileOutputStream fOut = new FileOutputStream(tempPhotoFile.getAbsolutePath());

                // The extension after the last "." of the file name picks the format: "png" in any
                // case gives PNG, anything else JPEG.
                String pathString = path.substring(path.lastIndexOf("/") + 1);
                String ext = pathString.substring(pathString.lastIndexOf(".") + 1);
                if (ext.equalsIgnoreCase("png")) {

                    b.compress(Bitmap.CompressFormat.PNG, 100, fOut);

                } else {
                    b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                }

                fOut.flush();
                fOut.close();


                // Reached only after the stream is flushed and closed; an exception anywhere above
                // returns null instead.
                resultPath = path;
            } catch (Exception localException) {
                Toast.makeText(this, "Error getting image, try again", Toast.LENGTH_LONG).show();
                resultPath = null;
            }
        }
        return resultPath;
    }

    /**
     * Asks the package manager for the package; NameNotFoundException means it is not installed.
     */
    final boolean isPackageInstalled(String packagename) {

        PackageManager pm = getPackageManager();

        try {
            // GET_ACTIVITIES only asks for more detail; the lookup alone decides the result.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Scales a size from the 720px reference width: 35 gives 35*1080/720 = 52 on a 1080px screen,
     * with integer division dropping the fraction.
     */
    private int scaleForWidth(int value) {
        return value * this.screenWidth / 720;
    }

    /**
     * Opens this app's own store page, trying the store app first and the web page when no
     * activity handles the market scheme.
     */
    protected void rateUs() {
        String str = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + str)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + str)));
        }

    }

    /**
     * Shares a plain text message with the app name and store link through a chooser, so the user
     * picks the target app.
     */
    private void shareApp() {
        String str = "Hey,I'm using this " + getResources().getString(R.string.app_name) + " app and it is awesome.Just Install this app from PlayStore : https://play.google.com/store/apps/details?id=" + getPackageName();
        Intent localIntent = new Intent("android.intent.action.SEND");
        localIntent.setType("text/plain");
        localIntent.putExtra("android.intent.extra.TEXT", str);
        startActivity(Intent.createChooser(localIntent, "Share via..."));
    }


    protected void onPause() {
        super.onPause();

    }


    /**
     * Runs the deferred work requested while this screen was hidden: a grid rebuild, then at most
     * one interstitial.
     */
    protected void onResume() {
        super.onResume();

        // The flag is cleared before the rebuild, so one request causes one rebuild.
        if (needsRefresh) {
            needsRefresh = false;
            setupAdGrid();
        }

        // Both flags are reset before the ad shows, so returning to this screen again does not
        // repeat it.
        if (AppConfig.pendingAdFlag == 1 || AppConfig.needsAd) {
            AppConfig.pendingAdFlag = 0;
            AppConfig.needsAd = false;
            StartAppAd.showAd(this);
        }
    }


    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Holds one grid cell and opens the store link of the app at its position when tapped.
     */
    public final class AdItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView nameView;
        CardView cardView;

        public AdItemHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            imageView = ((ImageView) view.findViewById(R.id.android_gridview_image_ads));
            nameView = (TextView) view.findViewById(R.id.appname_gridview_ads);
            cardView = (CardView) view.findViewById(R.id.card_view_ads_item);
            // Cards are sized from the screen width: on a 1080px screen 1080/3.5 = 308px wide and
            // 1080/3.35 = 322px tall.
            FrameLayout.LayoutParams cardLayoutParams = (FrameLayout.LayoutParams) cardView.getLayoutParams();
            cardLayoutParams.width = ((int) (AppConfig.screenWidth / 3.5));
            cardLayoutParams.height = ((int) (AppConfig.screenWidth / 3.35));

            LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // The icon is a square one sixth of the screen width, 180px on a 1080px screen.
            imageLayoutParams.width = AppConfig.screenWidth / 6;
            imageLayoutParams.height = AppConfig.screenWidth / 6;
        }

        public final void onClick(View view) {
            // The adapter position indexes appUrls, which matches the lists the adapter was bound
            // from.
            final int position = getAdapterPosition();

            String uri = HomeScreen.appUrls.get(position);
            Uri uri1 = Uri.parse(uri);
            // The catalog URL is used as given, so its scheme decides whether the store app or a
            // browser opens.
            Intent gotomarket = new Intent("android.intent.action.VIEW", uri1);

            // Opens the link as a separate task and document, out of this app's back stack.
            gotomarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(gotomarket);
            } catch (ActivityNotFoundException anfe) {

                // The fallback sends the same URI again without the task flags.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));

            }
        }
    }

    /**
     * Binds the parallel static lists to grid cells: the item count comes from the list passed in,
     * and names and images come from appNames and imageNames at the same position.
     */
    public final class AdGridAdapter extends RecyclerView.Adapter {
        ArrayList<String> items = new ArrayList();

        private Context context;

        /**
         * items is the list object passed in, so later changes to it change what getItemCount
         * reports.
         */
        public AdGridAdapter(Context context, ArrayList<String> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Inflated without a parent; AdItemHolder then sets the card and icon sizes from the
         * screen width.
         */
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
            View view = LayoutInflater.from(group.getContext()).inflate(R.layout.gridview_item_ads, null);
            return new AdItemHolder(view);
        }

        /**
         * The image URL is imageBaseUrl plus the stored file name, loaded with the shared options
         * so the app icon stands in while it loads or if it fails.
         */
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            AdItemHolder holder = (AdItemHolder) viewHolder;
            holder.nameView.setText(appNames.get(position));
            try {
                // The listener only calls the default callbacks and adds no behaviour.
                ImageLoader.getInstance().displayImage(HomeScreen.imageBaseUrl + imageNames.get(position), holder.imageView, HomeScreen.imageOptions, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                    public void onLoadingCancelled(String str, View view) {
                        super.onLoadingCancelled(str, view);
                    }

                    public void onLoadingComplete(String str, View view, Bitmap bitmap) {
                        super.onLoadingComplete(str, view, bitmap);
                    }

                    public void onLoadingFailed(String str, View view, com.nostra13.universalimageloader.core.assist.FailReason reason) {
                        super.onLoadingFailed(str, view, reason);
                    }

                    public void onLoadingStarted(String str, View view) {
                        super.onLoadingStarted(str, view);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The count must match appNames and imageNames, which setupAdGrid keeps aligned with the
         * list passed in.
         */
        @Override
        public int getItemCount() {
            return this.items.size();
        }
    }


}
