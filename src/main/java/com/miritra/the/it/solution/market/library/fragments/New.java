/*
 * Loads a listing page into a WebView and converts each tapped link into starting the linked app
 * or showing it in a store. onCreateView finds the views, runs the connectivity check that shows
 * either the WebView or an offline panel, and then configures and loads the page. The WebView
 * client extracts a package name from each tapped URL into instance fields. It checks the package
 * manager, and then launches the app or starts a store intent, falling back from the market:
 * scheme to the web store address. In the store branch, the listing reload happens only when the
 * shared PromotionalApps context is present.
 */
package com.miritra.the.it.solution.market.library.fragments;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miritra.the.it.solution.market.library.R;
import com.miritra.the.it.solution.market.library.activity.PromotionalApps;

public class New extends Fragment {

    WebView new_webview;
    /**
     * Last tapped URL and the package name cut from it. Both persist on the fragment between taps
     * and are reassigned each time.
     */
    String checkurl;
    String splitted;
    private static String market_url = "market://details?id=";
    private static String playstore_url = "https://play.google.com/store/apps/details?id=";
    /**
     * Path of the listing page, loaded at start, after each handled tap and when retry succeeds.
     */
    private static final String New_url = "00market/newpage.html";
    TextView tvwifi;
    TextView tvCellurData;
    RelativeLayout relativeLayout_newtwork;
    Button new_retry;
    ProgressBar pbNetWork;

    /**
     * Package and class of the settings app's data-usage summary activity, used to build an
     * explicit intent.
     */
    private static final String SETTINGS_PACKAGE = "com.android.settings";
    private static final String SETTINGS_CLASS_DATA_USAGE_SETTINGS =
            "com.android.settings.Settings$DataUsageSummaryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view lookups have to come before Check_NetworkStatus, because it changes visibility
        // and listeners on these views.
        View view = inflater.inflate(R.layout.new_fragment, container, false);
        relativeLayout_newtwork = (RelativeLayout) view.findViewById(R.id.rel_network);
        new_webview = (WebView) view.findViewById(R.id.webview_new);
        tvwifi = (TextView) view.findViewById(R.id.textView3);
        tvCellurData = (TextView) view.findViewById(R.id.textView6);
        new_retry = (Button) view.findViewById(R.id.retrybutton);
        pbNetWork = (ProgressBar) view.findViewById(R.id.pb_network);
        Check_NetworkStatus();
        // Turns on JavaScript, a wide viewport with overview zoom, default caching and a fixed
        // mobile user agent.
        new_webview.getSettings().setJavaScriptEnabled(true);
        new_webview.getSettings().setUseWideViewPort(true);
        new_webview.getSettings().setLoadWithOverviewMode(true);
        new_webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        new_webview
                .getSettings()
                .setUserAgentString(
                        "Mozilla/5.0 (Linux; U; Android 2.2; en-gb; Nexus One Build/FRF50) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
        new_webview.setFocusableInTouchMode(true);
        new_webview.requestFocus();
        new_webview.loadUrl(New_url);


        // Taking over URL loading means a tapped link never opens inside this WebView, because the
        // method always returns true.
        new_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Take the package name from the link's query value, or from its "com." part
                try {
                    checkurl = url;
                    String[] separated = checkurl.split("=");
                    splitted = separated[1].split("&")[0];
                } catch (Exception e) {
                    try {
                        splitted = checkurl.substring(checkurl.lastIndexOf("com."));
                    } catch (Exception e1) {
                        // With no usable package name, a fixed developer page is opened instead,
                        // if the context exists.
                        if (PromotionalApps.context != null) {
                            Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=sampledeveloper");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            PromotionalApps.context.startActivity(intent);
                        }

                        // The listing reloads even when the context is null, and the tap is
                        // reported as handled.
                        new_webview.loadUrl(New_url);

                        return true;

                    }
                }

                // Requires both that the package is known and that it exposes a launch intent. A
                // null context short-circuits to false before the right operand.
                boolean installed = appInstalledOrNot(splitted) && PromotionalApps.context.getPackageManager().getLaunchIntentForPackage(splitted) != null;

                if (installed) {
                    if (PromotionalApps.context != null) {
                        // If starting the app throws, the exception is dropped and the reload
                        // below is skipped.
                        try {
                            if (PromotionalApps.context != null) {
                                Intent LaunchIntent = PromotionalApps.context.getPackageManager().getLaunchIntentForPackage(splitted);
                                PromotionalApps.context.startActivity(LaunchIntent);
                            }

                            new_webview.loadUrl(New_url);

                        } catch (Exception e) {


                        }

                    }

                } else {
                    try {

                        // In this class the reload sits inside the null check, so with a null
                        // context nothing is started or reloaded.
                        if (PromotionalApps.context != null) {
                            PromotionalApps.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(market_url + splitted)));
                            new_webview.loadUrl(New_url);
                        }

                    } catch (ActivityNotFoundException exception) {

                        if (PromotionalApps.context != null) {
                            PromotionalApps.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playstore_url + splitted)));
                            new_webview.loadUrl(New_url);
                        }

                    }

                }

                return true;
            }


            // Even without @Override, this matches WebViewClient's signature and runs after each
            // page load to hide the spinner.
            public void onPageFinished(WebView view, String url) {
                System.out.println("on finish");
                pbNetWork.setVisibility(View.GONE);
            }
        });

        return view;
    }

    /**
     * Asks the package manager for the package. A NameNotFoundException or a null context both
     * give false.
     */
    private boolean appInstalledOrNot(String packageName) {
        if (PromotionalApps.context != null) {
            PackageManager pm = PromotionalApps.context.getPackageManager();
            boolean app_installed = false;
            try {
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                app_installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                app_installed = false;
            }
            return app_installed;
        }
        return false;
    }

    /**
     * Online shows the WebView and hides the panel. Offline does the reverse and registers the
     * panel's listeners, so they exist only after an offline check.
     */
    public void Check_NetworkStatus() {

        boolean isInternetPresent = NetworkStatus.isConnectingToInternet(getActivity());

        if (isInternetPresent) {

            new_webview.setVisibility(View.VISIBLE);
            relativeLayout_newtwork.setVisibility(View.GONE);
        } else {

            new_webview.setVisibility(View.GONE);
            relativeLayout_newtwork.setVisibility(View.VISIBLE);


            // Opens the Wi-Fi settings screen through the shared context.
            tvwifi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PromotionalApps.context != null) {
                        PromotionalApps.context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }

                }
            });

            // Rechecks the network on each press. Only a positive result reloads the page and
            // restores the WebView.
            new_retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isInternetPresent = NetworkStatus.isConnectingToInternet(getActivity());
                    if (isInternetPresent) {
                        new_webview.loadUrl(New_url);
                        new_webview.setVisibility(View.VISIBLE);
                        relativeLayout_newtwork.setVisibility(View.GONE);
                    }

                }
            });

            // Starts the data-usage summary activity through the explicit component.
            tvCellurData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PromotionalApps.context != null) {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(SETTINGS_PACKAGE, SETTINGS_CLASS_DATA_USAGE_SETTINGS));
                        PromotionalApps.context.startActivity(intent);
                    }

                }
            });
        }

    }
}
