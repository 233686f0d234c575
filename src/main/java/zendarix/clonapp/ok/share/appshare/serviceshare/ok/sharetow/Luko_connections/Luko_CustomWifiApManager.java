/*
 * The constructor registers one receiver for eight Wi-Fi actions, and it stays registered until
 * destroy(Context). Each broadcast becomes at most one listener call. The sender calls startScan
 * and gets the filtered results from onScanFinished or scanlist. It then joins a hotspot with
 * connectToHotspot, whose preparing and prepared callbacks bracket the attempt. A later connected
 * broadcast reaches onConnectNetworkSucceeded unless isSenderCalled is set. The receiver opens its
 * hotspot through reflection with startWifiAp. The statics are shared by every instance, and the
 * listener is fixed at construction.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_connections;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps WifiManager for both sides: the sender scans for and joins "ShareAll_" hotspots, the
 * receiver opens one. Wi-Fi broadcasts are passed on to the WifiStateListener.
 */
public class Luko_CustomWifiApManager {
    private static final String LOG_TAG = "Luko_CustomWifiApManager";
    public static final String SSID_PREFIX = "ShareAll_";
    // Hidden WifiManager names of the hotspot broadcast, its state extra and the enabled state.
    public static final String WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";
    public static final String EXTRA_WIFI_AP_STATE = "wifi_state";
    public static final int WIFI_AP_STATE_ENABLED = 13;

    /** Results of the latest scan whose SSID starts with "ShareAll_". */
    public static List<ScanResult> scanlist = new ArrayList<>();
    public static String ConnectedSSID = "";
    /** True while a send is under way; further "connected" broadcasts start no new one. */
    public static boolean isSenderCalled = false;

    private WifiManager mWifiManager;
    private WifiStateListener mListener;

    /**
     * Calls arrive from onReceive, which runs on the main thread for a receiver registered without
     * a handler.
     */
    public interface WifiStateListener {
        void onScanFinished(List<ScanResult> scanResults);

        void onSupplicantStateChanged(SupplicantState state, int supplicantError);

        void onSupplicantConnectionChanged(boolean connected);

        void onWifiStateChanged(int state, int oldState);

        void onNetworkIdsChanged();

        void onRSSIChanged(int rssi);

        void onPickWifiNetwork();

        void onConnectionPreparing(String ssid);

        void onConnectionPrepared(boolean success, String ssid);

        void onWifiApStateChanged(int state);

        void onConnectNetworkSucceeded(NetworkInfo networkInfo, WifiInfo wifiInfo);

        void onConnectNetworkFailed(NetworkInfo networkInfo);
    }

    /**
     * Only the actions added in the constructor arrive here; within that set, the if-chain gives
     * each action one branch.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                // A new list is built rather than clearing scanlist, so a list handed out earlier
                // keeps the previous results. Results with a null SSID or another prefix are
                // dropped: "ShareAll_X" is kept, "Home" is not.
                List<ScanResult> found = new ArrayList<>();
                for (ScanResult result : mWifiManager.getScanResults()) {
                    if (result.SSID != null && result.SSID.startsWith(SSID_PREFIX)) {
                        found.add(result);
                    }
                }
                scanlist = found;
                mListener.onScanFinished(scanlist);
            } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                // Both the new and previous state default to WIFI_STATE_UNKNOWN when the extra is
                // missing.
                mListener.onWifiStateChanged(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN),
                        intent.getIntExtra(WifiManager.EXTRA_PREVIOUS_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN));
            } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                // The error defaults to 0 when absent, and the state is null when its extra is
                // absent.
                mListener.onSupplicantStateChanged(intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE),
                        intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0));
            } else if (WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION.equals(action)) {
                mListener.onSupplicantConnectionChanged(intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false));
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // A network-state broadcast without network info gives no callback.
                if (networkInfo == null) {
                    return;
                }
                if (networkInfo.isConnected()) {
                    // While isSenderCalled is true, connected broadcasts are swallowed; states
                    // other than connected and FAILED, such as connecting, produce no call at all.
                    if (!isSenderCalled) {
                        mListener.onConnectNetworkSucceeded(networkInfo, mWifiManager.getConnectionInfo());
                    }
                } else if (networkInfo.getDetailedState() == NetworkInfo.DetailedState.FAILED) {
                    mListener.onConnectNetworkFailed(networkInfo);
                }
            } else if (WIFI_AP_STATE_CHANGED_ACTION.equals(action)) {
                // -1 marks a broadcast without the state extra; 13 is the enabled value defined
                // above.
                mListener.onWifiApStateChanged(intent.getIntExtra(EXTRA_WIFI_AP_STATE, -1));
            } else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
                // The signal level is 0 when the extra is missing.
                mListener.onRSSIChanged(intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, 0));
            } else if (WifiManager.NETWORK_IDS_CHANGED_ACTION.equals(action)) {
                mListener.onNetworkIdsChanged();
            }
        }
    };

    /**
     * Registration happens at once, so each instance must later be paired with destroy on the same
     * context to unregister it.
     */
    public Luko_CustomWifiApManager(Context context, WifiStateListener listener) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WIFI_AP_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);
        context.registerReceiver(mReceiver, filter);
    }

    public WifiManager getWifiManager() {
        return mWifiManager;
    }

    public WifiInfo getConnectionInfo() {
        return mWifiManager.getConnectionInfo();
    }

    public void startScan() {
        mWifiManager.startScan();
    }

    public boolean connectToWifi(ScanResult scanResult, Context context) {
        // Delegates to connectToHotspot and returns its result.
        return connectToHotspot(scanResult);
    }

    /**
     * Adds an open network for the hotspot's SSID and enables it; true when both succeed.
     */
    public boolean connectToHotspot(ScanResult scanResult) {
        mListener.onConnectionPreparing(scanResult.SSID);
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration wants the SSID wrapped in double quotes, so ShareAll_X becomes
        // "ShareAll_X"; KeyMgmt.NONE makes it an open network with no password.
        config.SSID = "\"" + scanResult.SSID + "\"";
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        int networkId = mWifiManager.addNetwork(config);
        // addNetwork gives -1 on failure, and then enableNetwork is skipped. Passing true to
        // enableNetwork disables the other saved networks so the device tries only this one.
        boolean success = networkId != -1 && mWifiManager.enableNetwork(networkId, true);
        // Reports only whether the request was accepted; whether the join actually worked arrives
        // later as a NETWORK_STATE_CHANGED broadcast.
        mListener.onConnectionPrepared(success, scanResult.SSID);
        return success;
    }

    /**
     * Sets an open "ShareAll_" hotspot configuration and switches the hotspot on through the
     * hidden WifiManager methods; false when the device offers no such method. The listener
     * hears of the hotspot through the WIFI_AP_STATE_CHANGED broadcast.
     */
    public boolean startWifiAp() {
        WifiConfiguration config = new WifiConfiguration();
        // The SSID is built from the device model, so a model X gives ShareAll_X, which the
        // sender's prefix filter keeps. Unlike connectToHotspot, no quotes are added here.
        config.SSID = SSID_PREFIX + Build.MODEL;
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        try {
            // The configuration is set first and passed again when enabling. Any exception from
            // either reflective call, such as a missing method or a refused permission, is logged
            // and gives false.
            mWifiManager.getClass().getMethod("setWifiApConfiguration", WifiConfiguration.class).invoke(mWifiManager, config);
            // A null result would throw while unboxing, and that is caught the same way.
            return (Boolean) mWifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class)
                    .invoke(mWifiManager, config, true);
        } catch (Exception e) {
            Log.i(LOG_TAG, "startWifiAp: " + e);
            return false;
        }
    }

    public boolean isWifiApEnabled() {
        try {
            // Uses the same reflection as startWifiAp; any failure reads as "not enabled".
            return (Boolean) mWifiManager.getClass().getMethod("isWifiApEnabled").invoke(mWifiManager);
        } catch (Exception e) {
            Log.i(LOG_TAG, "isWifiApEnabled: " + e);
            return false;
        }
    }

    public WifiConfiguration getWifiApConfiguration() {
        try {
            // Null when the method is missing or fails, so callers must check for it.
            return (WifiConfiguration) mWifiManager.getClass().getMethod("getWifiApConfiguration").invoke(mWifiManager);
        } catch (Exception e) {
            Log.i(LOG_TAG, "getWifiApConfiguration: " + e);
            return null;
        }
    }

    /**
     * Stops listening for the broadcasts and frees the receiving port.
     */
    public void destroy(Context context) {
        try {
            // A second unregister throws IllegalArgumentException, which is caught here, so
            // destroy can be called more than once.
            context.unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Closing the static server socket ends the accept loop of any Luko_ServerSocket listening
        // on the port.
        Luko_ServerSocket.close();
    }
}
