/*
 * Robolectric tests for the PromotionalApps activity, which shows four web-view pages in a
 * ViewPager. Each test sets the shadow connectivity state before building the activity, so the
 * activity starts under the chosen state. Helpers switch to a page and idle the main looper before
 * reading its web view, and they find the network panel and its buttons inside that web view's
 * parent. The tests cover page titles and loaded assets, the offline panel and its settings
 * shortcuts, and how each page's WebViewClient routes a tapped link.
 */
package com.miritra.the.it.solution.market.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miritra.the.it.solution.market.library.activity.PromotionalApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MarketTest {
    /**
     * Page titles in pager order. Lower-cased, each also names its page's asset: "Games" gives
     * 00market/gamespage.html.
     */
    private static final String[] NAMES = {"Games", "Hot", "New", "Tool"};
    /**
     * Web view ids in the same order as NAMES, so index i pairs a title with its page.
     */
    private static final int[] WEBVIEWS = {R.id.webview_games, R.id.webview_hot, R.id.webview_new, R.id.webview_tool};

    private PromotionalApps market;

    private static void setOnline(boolean online) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Online installs a connected Wi-Fi NetworkInfo as the active network. Offline installs
        // none, so getActiveNetworkInfo returns null.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private PromotionalApps start(boolean online) {
        setOnline(online);
        // Also stores the activity in the field that page, installLaunchable and the tests read.
        return market = Robolectric.setupActivity(PromotionalApps.class);
    }

    /** Shows page i and returns its web view. */
    private WebView page(int i) {
        ((ViewPager) market.findViewById(R.id.market_pager)).setCurrentItem(i, false);
        // Runs the work that the page switch posts, so the page's views exist before findViewById
        // is called.
        shadowOf(Looper.getMainLooper()).idle();
        return (WebView) market.findViewById(WEBVIEWS[i]);
    }

    private static View panel(WebView web, int id) {
        // Searching only inside the web view's parent picks up this page's own panel, not the
        // first view with that id in the whole activity.
        return ((View) web.getParent()).findViewById(id);
    }

    /** Installs com.example.installed with a launcher activity and returns that activity. */
    private ComponentName installLaunchable() {
        ComponentName installed = new ComponentName("com.example.installed", "com.example.installed.Main");
        PackageInfo info = new PackageInfo();
        info.packageName = installed.getPackageName();
        shadowOf(market.getPackageManager()).installPackage(info);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(market.getPackageManager()).addActivityIfNotPresent(installed);
        // With the package installed and a MAIN/LAUNCHER filter on this activity, a launch intent
        // for the package resolves to it; the link tests expect exactly this component to be
        // started.
        shadowOf(market.getPackageManager()).addIntentFilterForActivity(installed, launcher);
        return installed;
    }

    @Test
    public void onlineShowsTheFourNamedPages() {
        start(true);
        // PromotionalApps keeps a static context, and it must point to this activity.
        assertSame(market, PromotionalApps.context);
        ViewPager pager = (ViewPager) market.findViewById(R.id.market_pager);
        assertEquals(4, pager.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(NAMES[i], pager.getAdapter().getPageTitle(i));
            WebView web = page(i);
            assertEquals(View.VISIBLE, web.getVisibility());
            assertEquals(View.GONE, panel(web, R.id.rel_network).getVisibility());
            // getLastLoadedUrl records the last loadUrl argument, and the asset path is relative.
            assertEquals("00market/" + NAMES[i].toLowerCase() + "page.html", shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void offlineShowsNetworkPanelAndRetryShowsThePageOnceConnected() {
        start(false);
        for (int i = 0; i < 4; i++) {
            WebView web = page(i);
            // Retry while offline keeps the page hidden and the network panel shown.
            panel(web, R.id.retrybutton).performClick();
            assertEquals(View.GONE, web.getVisibility());
            assertEquals(View.VISIBLE, panel(web, R.id.rel_network).getVisibility());
            panel(web, R.id.textView3).performClick();
            // getNextStartedActivity removes the intent it returns, so each assertion sees only
            // the activity started by the click just before it.
            assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(market).getNextStartedActivity().getAction());
            panel(web, R.id.textView6).performClick();
            assertEquals("com.android.settings", shadowOf(market).getNextStartedActivity().getComponent().getPackageName());
        }
        // Only connectivity changes here and the pages are not rebuilt, so Retry alone must
        // recheck the network and swap the panel for the page.
        setOnline(true);
        for (int i = 0; i < 4; i++) {
            WebView web = page(i);
            panel(web, R.id.retrybutton).performClick();
            assertEquals(View.VISIBLE, web.getVisibility());
            assertEquals(View.GONE, panel(web, R.id.rel_network).getVisibility());
        }
    }

    @Test
    public void linkOpensTheInstalledAppElseTheStoreElseTheDeveloperPage() {
        start(true);
        ComponentName installed = installLaunchable();

        for (int i = 0; i < 4; i++) {
            WebView web = page(i);
            // The details link names the installed package, so that package's launcher activity is
            // started.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://x.org/details?id=com.example.installed");
            assertEquals(installed, shadowOf(market).getNextStartedActivity().getComponent());
            // A package that is not installed is sent to the store as a market-scheme details URI
            // built from the package name in the link path.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://x.org/apps/com.example.missing");
            assertEquals("market://details?id=com.example.missing", shadowOf(market).getNextStartedActivity().getDataString());
            // A link with no package opens the developer page.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://x.org/about");
            assertEquals("/store/apps/developer", shadowOf(market).getNextStartedActivity().getData().getPath());
        }
    }

    /** A link's further parameters are not part of the package name, and the page, not the link, stays loaded. */
    @Test
    public void linkWithFurtherParametersIsHandledInPlace() {
        start(true);
        ComponentName installed = installLaunchable();
        for (int i = 0; i < 4; i++) {
            WebView web = page(i);
            WebViewClient client = shadowOf(web).getWebViewClient();
            // Each call returns true, so the web view does not navigate away. The id value ends at
            // the ampersand, so the package found is the installed one.
            assertTrue(client.shouldOverrideUrlLoading(web, "https://x.org/details?id=com.example.installed&hl=en"));
            assertEquals(installed, shadowOf(market).getNextStartedActivity().getComponent());
            // The started store URI holds only the package, with none of the link's further
            // parameters.
            assertTrue(client.shouldOverrideUrlLoading(web, "https://x.org/details?id=com.example.missing&hl=en"));
            assertEquals("market://details?id=com.example.missing", shadowOf(market).getNextStartedActivity().getDataString());
            assertTrue(client.shouldOverrideUrlLoading(web, "https://x.org/about"));
            assertEquals("/store/apps/developer", shadowOf(market).getNextStartedActivity().getData().getPath());
        }
    }
}
