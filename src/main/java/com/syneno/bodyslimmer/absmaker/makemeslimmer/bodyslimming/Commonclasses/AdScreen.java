/*
 * Builds the exit screen from HomeScreen's static promotion lists and reports the user's choice
 * back through HomeScreen.handler. onCreate inflates one tappable item per entry into the adGrid
 * container. It pairs appNames, imageNames and appUrls by index, so the other two lists must be at
 * least as long as appNames. addLinkItem is public and static because ScrollableTabsActivity1
 * reuses it for its product list.
 */
package com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.Commonclasses;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.retouch.bodyslimmer.BodybuildingMakebuttbigger.R;

// the exit screen: the promoted apps HomeScreen loaded, and Yes / No to exit
public class AdScreen extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_screen);
        ViewGroup grid = (ViewGroup) findViewById(R.id.adGrid);
        for (int i = 0; i < HomeScreen.appNames.size(); i++) {
            // The image address is plain string concatenation, so any separator must already be
            // part of imageBaseUrl or of the image name.
            addLinkItem(this, grid, HomeScreen.appNames.get(i), HomeScreen.imageBaseUrl + HomeScreen.imageNames.get(i), HomeScreen.appUrls.get(i));
        }
        findViewById(R.id.adYes).setOnClickListener(this);
        findViewById(R.id.adNo).setOnClickListener(this);
    }

    public void onClick(View view) {
        if (view.getId() == R.id.adYes) {
            // Only Yes sends the empty message with what 111 to HomeScreen's handler. Both buttons
            // then close this screen.
            HomeScreen.handler.sendEmptyMessage(111);
        }
        finish();
    }

    // adds an item with the image and name to parent; a tap opens url
    public static void addLinkItem(final Activity activity, ViewGroup parent, String name, String imageUrl, final String url) {
        // With attachToRoot false, inflate returns the item itself rather than parent. The name,
        // image and listener are set on the item before addView attaches it at the end.
        View item = LayoutInflater.from(activity).inflate(R.layout.gridview_item_ads, parent, false);
        ((TextView) item.findViewById(R.id.appname_gridview_ads)).setText(name);
        // The image loads asynchronously through the shared ImageLoader instance, using the
        // display options HomeScreen holds.
        ImageLoader.getInstance().displayImage(imageUrl, (ImageView) item.findViewById(R.id.android_gridview_image_ads), HomeScreen.imageOptions);
        item.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The url is parsed as given and opened with ACTION_VIEW, so whichever installed
                // app handles its scheme receives it.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        parent.addView(item);
    }
}
