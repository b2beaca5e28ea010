/*
 * Builds the Recommended screen from two kinds of server reply sent through one Volley queue. The
 * category reply fills tabStrip with one tab per JSON object, then clicks the first tab. Each tab
 * click marks that tab selected and requests its products. The product reply replaces productList
 * with link items made by AdScreen.addLinkItem. Volley delivers replies on the main thread, so the
 * views are changed directly. No error listener is given, so a failed request leaves the screen
 * unchanged.
 */
package com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.recommaned;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.retouch.bodyslimmer.BodybuildingMakebuttbigger.R;
import com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.Commonclasses.AdScreen;
import com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.Commonclasses.HomeScreen;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Recommended products: a tab for each category of the ad server, listing that category's products
public class ScrollableTabsActivity1 extends Activity {
    LinearLayout tabStrip;
    LinearLayout productList;
    /**
     * One queue per screen carries both the category request and every product request.
     */
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        this.tabStrip = (LinearLayout) findViewById(R.id.tabStrip);
        this.productList = (LinearLayout) findViewById(R.id.productList);
        this.queue = Volley.newRequestQueue(this);
        this.queue.add(new StringRequest(HomeScreen.categoryUrl, new Response.Listener<String>() {
            public void onResponse(String response) {
                try {
                    // The reply must be a JSON array of objects with id and name. A malformed
                    // entry throws and stops the loop, keeping the tabs already added.
                    JSONArray categories = new JSONArray(response);
                    for (int i = 0; i < categories.length(); i++) {
                        JSONObject category = categories.getJSONObject(i);
                        // id is final so the click listener can capture it for this tab.
                        final String id = category.getString("id");
                        TextView tab = (TextView) getLayoutInflater().inflate(R.layout.tab, tabStrip, false);
                        tab.setText(category.getString("name"));
                        tab.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                showCategory(view, id);
                            }
                        });
                        tabStrip.addView(tab);
                    }
                    if (tabStrip.getChildCount() > 0) {
                        // performClick runs showCategory for the first tab, so products appear
                        // without a tap. With no categories, nothing more is requested.
                        tabStrip.getChildAt(0).performClick();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null));
    }

    void showCategory(final View tab, String id) {
        for (int i = 0; i < this.tabStrip.getChildCount(); i++) {
            // Exactly one tab ends up selected. The reply listener below reads this flag to tell
            // whether its tab is still the current one.
            this.tabStrip.getChildAt(i).setSelected(this.tabStrip.getChildAt(i) == tab);
        }
        this.queue.add(new StringRequest(HomeScreen.productUrlPrefix + id, new Response.Listener<String>() {
            public void onResponse(String response) {
                // A reply for a tab that is no longer selected is dropped. If the user taps A and
                // then B, and A's reply arrives last, B's products stay shown.
                if (!tab.isSelected()) {
                    return;
                }
                // The old items are cleared before parsing, so a malformed reply leaves only the
                // items made before the bad entry.
                productList.removeAllViews();
                try {
                    JSONArray products = new JSONArray(response);
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject product = products.getJSONObject(i);
                        // The image address is plain concatenation of adImageUrl and the product's
                        // image field.
                        AdScreen.addLinkItem(ScrollableTabsActivity1.this, productList, product.getString("name"), HomeScreen.adImageUrl + product.getString("image"), product.getString("url"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null));
    }
}
