/*
 * Robolectric tests of the app's online paths: the HomeScreen app grid and ad banner, the
 * recommended-products tabs, the exit ad screen, and ProductApiClient's HTTP requests. setUp
 * starts StubServer before each test, so the catalogue and ad URLs the app uses are answered
 * locally from the server.json data and images it serves. Most tests begin with launchOnline,
 * which waits until both the grid and the banner have been filled. Screens the app opens are
 * reached through JobTest's open, and results are read from Robolectric shadows such as started
 * intents and toasts.
 */
package com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.retouch.bodyslimmer.BodybuildingMakebuttbigger.R;
import com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.Commonclasses.AdScreen;
import com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.Commonclasses.HomeScreen;
import com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.recommaned.ProductApiClient;
import com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.recommaned.ScrollableTabsActivity1;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubs.StubServer;

public class OnlineJobsTest extends JobTest {

    @Before
    public void setUp() throws Exception {
        // start() only builds the server once, but it resets the http.proxyHost and http.proxyPort
        // properties on every call, so each test's HTTP traffic goes to that server.
        StubServer.start();
        // Robolectric's package manager reports com.example.run as installed for every test in
        // this class, and the grid assertions run against that state.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.run";
        shadowOf(app.getPackageManager()).installPackage(installed);
    }

    // HomeScreen once its grid and ad banner are filled from the servers
    HomeScreen launchOnline() throws InterruptedException {
        HomeScreen home = launch();
        RecyclerView grid = home.findViewById(R.id.recyler_grid_ads);
        // Both conditions are needed because the grid and the banner are filled from different
        // server paths, and either may finish first.
        waitFor(() -> grid.getChildCount() > 0 && home.findViewById(R.id.appname).isShown());
        return home;
    }

    @Test
    public void gridShowsCatalogueAppsNotInstalledNorOwnPriorityFirst() throws InterruptedException {
        // Launching twice makes the assertion below also check that the static appNames list holds
        // the three names after a second fill, not six.
        launchOnline();
        HomeScreen home = launchOnline();
        assertEquals(Arrays.asList("Yoga Daily", "Fit Coach", "Diet Plan"), HomeScreen.appNames);
        RecyclerView grid = home.findViewById(R.id.recyler_grid_ads);
        assertEquals(3, grid.getChildCount());
        // Clicking the second tile must start an intent whose data is appUrls.get(1), so the tile
        // order matches the order of the URL list.
        grid.getChildAt(1).performClick();
        assertEquals(HomeScreen.appUrls.get(1), shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void bannerShowsSlot33AdAndOpensItsStorePage() throws InterruptedException {
        HomeScreen home = launchOnline();
        assertEquals("Fit Coach", ((TextView) home.findViewById(R.id.appname)).getText().toString());
        home.findViewById(R.id.appiconad).performClick();
        assertEquals("market://details?id=com.example.fitcoach", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void recommendedListsEachCategorysProductsOnlineOnly() throws InterruptedException {
        HomeScreen home = launchOnline();
        home.findViewById(R.id.frmrecomand).performClick();
        ScrollableTabsActivity1 tabs = open(home, ScrollableTabsActivity1.class);
        ViewGroup strip = tabs.findViewById(R.id.tabStrip);
        ViewGroup products = tabs.findViewById(R.id.productList);
        // The first tab loads two products; selecting the second tab, labelled Diet, must replace
        // them with that category's single product.
        waitFor(() -> products.getChildCount() == 2);
        assertEquals("Diet", ((TextView) strip.getChildAt(1)).getText().toString());
        strip.getChildAt(1).performClick();
        waitFor(() -> products.getChildCount() == 1);
        products.getChildAt(0).performClick();
        assertEquals("https://shop.example/shake", shadowOf(tabs).getNextStartedActivity().getDataString());
        // After going offline, the same button must only toast and must start no activity.
        offline();
        home.findViewById(R.id.frmrecomand).performClick();
        assertEquals("Internet Not Available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void backOnlineOpensExitScreenWhoseYesFinishesHome() throws InterruptedException {
        HomeScreen home = launchOnline();
        home.onBackPressed();
        // The exit screen shows three ads; No closes only that screen and leaves HomeScreen
        // running.
        AdScreen exit = open(home, AdScreen.class);
        assertEquals(3, ((ViewGroup) exit.findViewById(R.id.adGrid)).getChildCount());
        exit.findViewById(R.id.adNo).performClick();
        assertTrue(exit.isFinishing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        open(home, AdScreen.class).findViewById(R.id.adYes).performClick();
        // The main looper is drained before the check, so the assertion also holds if HomeScreen
        // is finished by a task posted to the main thread after Yes is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void apiClientSendsParamsAndGivesEmptyObjectOnFailure() throws Exception {
        ProductApiClient client = new ProductApiClient();
        List<NameValuePair> params = Arrays.asList(new BasicNameValuePair("id", "7"), new BasicNameValuePair("q", "a b"));
        // For GET the parameters travel in the query string, form-encoded, so the space in "a b"
        // arrives as '+'.
        assertEquals("id=7&q=a+b", client.request("http://appcatalog.example/echo", "GET", params).getString("query"));
        // For POST the same pairs must arrive in the request body, and the URL carries no query.
        JSONObject posted = client.request("http://appcatalog.example/echo", "POST", params);
        assertEquals("POST", posted.getString("method"));
        assertEquals("id=7&q=a+b", posted.getString("form"));
        // /missing gets a 404 from StubServer, and request must then return an empty JSONObject
        // rather than throw.
        assertEquals(0, client.request("http://appcatalog.example/missing", "GET", params).length());
    }
}
