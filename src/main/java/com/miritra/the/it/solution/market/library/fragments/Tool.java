/*
 * Shows a local tool page in a WebView and turns each link tapped in it into an app launch or a
 * store listing instead of navigating. onCreateView finds the views, sets the network state and
 * WebView options, loads the page, and installs a client. That client's shouldOverrideUrlLoading
 * pulls a package name from the link into the shared fields checkurl and splitted. It checks that
 * name with appInstalledOrNot, starts the app or a store intent through the static
 * PromotionalApps.context, and then reloads the page. Check_NetworkStatus swaps the WebView for a
 * network panel when offline and wires that panel's Wi-Fi, mobile data and retry controls.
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
import android.view.View.OnClickListener;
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

public class Tool extends Fragment
{
	WebView tool_webview;
	/**
	 * Store prefixes that get the extracted package name appended; the market scheme is tried
	 * first, and the https form only when no activity handles it.
	 */
	private static String market_url =  "market://details?id=";
	private static String playstore_url = "https://play.google.com/store/apps/details?id=";

	/**
	 * Relative path loaded at start, after each handled link tap and on a successful retry, so the
	 * WebView keeps returning to this page.
	 */
	private static final String Tool_url = "00market/toolpage.html";

	RelativeLayout relativeLayout_newtwork;
	TextView tvwifi,tvCellurData;
	Button tool_retry;
	ProgressBar pbNetWork;
	/**
	 * Written by each link tap: checkurl holds the raw URL and splitted the package name later
	 * passed to the install check and the intents; both are overwritten on the next tap.
	 */
	String checkurl;
	String splitted;

	private static final String SETTINGS_PACKAGE = "com.android.settings";
	/**
	 * Explicit component used by the mobile data control to open the data usage screen directly
	 * rather than through a Settings action.
	 */
	private static final String SETTINGS_CLASS_DATA_USAGE_SETTINGS = "com.android.settings.Settings$DataUsageSummaryActivity";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{

		View view = inflater.inflate(R.layout.tool_fragment, container, false);

		relativeLayout_newtwork = (RelativeLayout) view.findViewById(R.id.rel_network);
		tool_webview = (WebView) view.findViewById(R.id.webview_tool);
		tvwifi = (TextView) view.findViewById(R.id.textView3);
		tvCellurData = (TextView) view.findViewById(R.id.textView6);
		tool_retry = (Button) view.findViewById(R.id.retrybutton);
		pbNetWork = (ProgressBar) view.findViewById(R.id.pb_network);


		// Must run after the lookups above, since it changes the visibility of tool_webview and
		// the network panel and sets listeners on the found views; the page is still loaded below
		// even when this hides the WebView.
		Check_NetworkStatus();
		tool_webview.getSettings().setJavaScriptEnabled(true);
		tool_webview.getSettings().setUseWideViewPort(true);
		tool_webview.getSettings().setLoadWithOverviewMode(true);
		tool_webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		tool_webview.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.2; en-gb; Nexus One Build/FRF50) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
		tool_webview.setFocusableInTouchMode(true);
		tool_webview.requestFocus();

        tool_webview.loadUrl(Tool_url);
        tool_webview.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The package name follows '=' in the link, otherwise it starts at "com."
                try {
                    checkurl = url;
                    String packagescheck[] = checkurl.split("=");
                    // Only the text after the first '=' up to the next '&' is used, so
                    // "details?id=com.a.b&hl=en" yields "com.a.b". A URL with no '='
                    // makes the index 1 access throw and falls to the "com." search.
                    splitted = packagescheck[1].split("&")[0];
                } catch (Exception e) {
                    try {
                        int index = checkurl.lastIndexOf("com.");
                        splitted = checkurl.substring(index);
                    } catch (Exception e1) {
                        if (PromotionalApps.context != null) {
                            Uri moreurl = Uri.parse("https://play.google.com/store/apps/developer?id=example_developer");
                            Intent intent = new Intent(Intent.ACTION_VIEW, moreurl);
                            PromotionalApps.context.startActivity(intent);
                        }

                        tool_webview.loadUrl(Tool_url);
                        // Returning true keeps the WebView from loading the clicked URL itself,
                        // so toolpage.html, requested again, stays.
                        return true;

                    }
                }
                // A null context makes this false, and the not-installed branch then only reloads
                // the tool page. A package with no launcher activity is sent to the store too.
                boolean installed = appInstalledOrNot(splitted) && PromotionalApps.context.getPackageManager().getLaunchIntentForPackage(splitted) != null;
                if (installed) {
                    if (PromotionalApps.context != null) {
                        try {
                            if (PromotionalApps.context != null) {
                                // A package with no launcher activity does not reach here (see
                                // installed above); any exception from starting it is swallowed
                                // and the tool page is not reloaded.
                                Intent LaunchIntent = PromotionalApps.context.getPackageManager().getLaunchIntentForPackage(splitted);
                                PromotionalApps.context.startActivity(LaunchIntent);

                            }
                            tool_webview.loadUrl(Tool_url);
                        } catch (Exception e) {

                        }
                    }
                } else {
                    try {
                        if (PromotionalApps.context != null) {
                            // An ActivityNotFoundException here skips the reload on the next line
                            // and falls to the https listing, whose branch reloads the page
                            // itself.
                            PromotionalApps.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(market_url + splitted)));
                        }
                        tool_webview.loadUrl(Tool_url);
                    } catch (ActivityNotFoundException e) {
                        if (PromotionalApps.context != null) {
                            PromotionalApps.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playstore_url + splitted)));
                        }
                        tool_webview.loadUrl(Tool_url);
                    }


                }
                // Every path that reaches here claims the URL, so a tap never navigates the
                // WebView away from the tool page.
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                System.out.println("on finish");
                // Hides the progress bar once any load completes, including the reloads after each
                // tap.
                pbNetWork.setVisibility(View.GONE);
            }
        });
	    
		return view;
	}


	
	/**
	 * This is true only when the PackageManager resolves the package name, and false with no
	 * context.
	 */
	private boolean appInstalledOrNot(String packageName) {
	    PackageManager pm;
		if (PromotionalApps.context!=null) 
		{
			pm = PromotionalApps.context.getPackageManager();
		}
		else 
		{
			return false;
		}
	    boolean app_installed;
	    try {
	        // Only whether the lookup succeeds matters; the returned info is discarded, and
	        // NameNotFoundException counts as not installed.
	        pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
	        app_installed = true;
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	        app_installed = false;
	    }

	    return app_installed ;
	}
	public void Check_NetworkStatus() {
        if (NetworkStatus.isConnectingToInternet(getActivity())) {
            tool_webview.setVisibility(View.VISIBLE);
            relativeLayout_newtwork.setVisibility(View.GONE);

        } else {
        	tool_webview.setVisibility(View.GONE);
            relativeLayout_newtwork.setVisibility(View.VISIBLE);
            // These listeners are attached only in the offline branch, so when the first check
            // passes, the Wi-Fi, data and retry controls get no handlers.
            tvwifi.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
        			if (PromotionalApps.context!=null) 
        			{
        				PromotionalApps.context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));	
        			}

                }
            });
            tool_retry.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Retry checks again and, if still offline, does nothing, so the panel stays
                    // shown; when online it reloads the page before swapping visibility back.
                    if (NetworkStatus.isConnectingToInternet(getActivity())) {
                    	tool_webview.loadUrl(Tool_url);
                    	tool_webview.setVisibility(View.VISIBLE);
                        relativeLayout_newtwork.setVisibility(View.GONE);
                    	
                    }

                }
            });
            tvCellurData.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
        			if (PromotionalApps.context!=null) 
        			{
        				 final Intent intent = new Intent();
        	                intent.setComponent(new ComponentName(SETTINGS_PACKAGE, SETTINGS_CLASS_DATA_USAGE_SETTINGS));
        	            PromotionalApps.context.startActivity(intent);
        			}
                }
            });
            
        }
    }
}
