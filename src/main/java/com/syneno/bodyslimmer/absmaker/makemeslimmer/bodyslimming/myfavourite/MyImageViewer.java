/*
 * Lists every decodable file in AppConfig.defaultLocation as a full-width image in a vertical
 * list, most recently modified first. It shows the noWork view when no image could be added. Each
 * file is decoded twice: first for its size only, then sampled down towards the screen width, so
 * large saves are not loaded at full size. Files that are not images decode to null and are
 * skipped.
 */
package com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.myfavourite;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.retouch.bodyslimmer.BodybuildingMakebuttbigger.R;
import com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.Commonclasses.AppConfig;
import com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.ImageDecodeUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

// My Work: the images in the save folder, newest first
public class MyImageViewer extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work);
        LinearLayout imageList = (LinearLayout) findViewById(R.id.imageList);
        int width = getResources().getDisplayMetrics().widthPixels;
        // listFiles returns null when the folder is missing or unreadable. That leaves the list
        // empty, so noWork is shown.
        File[] files = new File(AppConfig.defaultLocation).listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                public int compare(File a, File b) {
                    // The arguments are swapped to put newer files first.
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : files) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), options);
                // A required height of 1 makes width the only limit. For example, a 2160-wide
                // image on a 1080-wide screen is sampled by 2.
                options.inSampleSize = ImageDecodeUtils.calculateInSampleSize(options, width, 1);
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
                if (bitmap != null) {
                    ImageView imageView = new ImageView(this);
                    imageView.setAdjustViewBounds(true);
                    imageView.setPadding(0, 0, 0, 8);
                    imageView.setImageBitmap(bitmap);
                    imageList.addView(imageView);
                }
            }
        }
        if (imageList.getChildCount() == 0) {
            findViewById(R.id.noWork).setVisibility(View.VISIBLE);
        }
    }
}
