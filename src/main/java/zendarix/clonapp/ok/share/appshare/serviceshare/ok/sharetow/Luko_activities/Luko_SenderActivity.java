/*
 * Runs one screen for both ends of a hotspot file transfer, and the "user" intent extra picks the
 * role. The sender scans for nearby hotspots and connects to one; the receiver turns on its own
 * hotspot and waits. onCreate builds the Wi-Fi manager with this activity as listener, then, for
 * either role, assig_wifiManager loads the chosen files into selectedfiles and starts a repeating
 * scan. Scan results arrive through onScanFinished, which lays out up to three device icons.
 * Tapping an icon connects, and onConnectNetworkSucceeded then calls send_file to hand the list to
 * the sending client at the gateway address. A static self-reference and static flags in other
 * classes carry state between this screen, the loading screen and the transfer classes.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_activities;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skyfishjy.library.RippleBackground;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_classes.Luko_MpFourItemsGet;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_connections.Luko_CustomWifiApManager;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_connections.Luko_ScaningAnimation;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_connections.Luko_ServerSocket;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_connections.Luko_Utils;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_MediaItem;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_searchfiles.Luko_LoadAllGetData;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_testing.Luko_ProgressStatusShow;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_testing.Luko_TestingReceiver;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_testing.Luko_TestingSendindDataClient;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.R;

/**
 * Implements both the Wi-Fi state callbacks and the socket callbacks, but only scan results,
 * hotspot state and a successful connection drive behaviour; the other callbacks only log or do
 * nothing.
 */
public class Luko_SenderActivity extends AppCompatActivity implements  Luko_CustomWifiApManager.WifiStateListener, Luko_ServerSocket.SocketListener{


    /**
     * Set in onCreate so other classes can reach the running screen through getSenderActivity_obj;
     * it is not updated when onCreate returns early for a resend, and each new instance that gets
     * past that check replaces it.
     */
    public static Luko_SenderActivity lukoSenderActivity_obj;


    /**
     * Only the first three icons and labels are filled from the scan list; foundDevice4 is only
     * ever hidden here and tv4 is never written.
     */
    public ImageView foundDevice, foundDevice2, foundDevice3, foundDevice4;
    public TextView   tv1, tv2, tv3, tv4;
    private boolean mWifiApEnable;
    /**
     * Static, so it outlives the instance; it is rebound from whichever layout is current whenever
     * a transfer screen is shown.
     */
    public static ProgressBar pbToatlSize;
    public RelativeLayout relOops;
    public TextView name_progres, size_progres, tvItemSize, tvAllItemSize, main_title;

    /**
     * Folder on external storage where the receiver stores incoming files once the hotspot is on;
     * it is computed once, when the class loads.
     */
    private static final String STORE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + "SHAREALL";

    public ProgressBar pbTransfersFiles;

    public  Luko_ScaningAnimation searchingview;
    public Button retrybutton,  btnSendFileAain;

    public TextView  retrytxt;
    public TextView mainreceivertxt;
    public ImageView  mobileimg;

    Luko_MediaItem lukoMediaItem = new Luko_MediaItem();
    public  Luko_CustomWifiApManager mLukoWifiApManagerCustom;
    /**
     * Files queued for sending, built from the loading screen's Allfiles; send_file hands the
     * whole list to the client and compares its size with count.
     */
    public List<Luko_MediaItem> selectedfiles = new ArrayList<>();
    public static String appName;
    public Drawable appIcon;
    /**
     * A 1-based position that send_file checks against selectedfiles.size(); SendFileAgain resets
     * it to 1.
     */
    public int count = 1;
    public ListView lvSendingReceivingData;
    public ImageView ivItemTransfer;
    /**
     * Single-thread scheduler that keeps calling startScan; the retry button replaces it, a device
     * tap stops it, and onDestroy stops it.
     */
    ScheduledExecutorService exec;
    String str;
    public Drawable APKicon = null;
    /**
     * Set on a successful hotspot connection and again inside send_file, which clears it just
     * before starting the client.
     */
    public  boolean sendcheck = false;






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {

            // A permit-all thread policy means disk and network calls made on the main thread are
            // neither flagged nor blocked by StrictMode.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            super.onCreate(savedInstanceState);
            // On a return from the resend flow, this return leaves onCreate entirely, skipping the
            // role check and the scan below; onResume then rebuilds the list and the manager
            // instead.
            if (Luko_MpFourItemsGet.isSendingAgain) {
                return;
            }
            this.mLukoWifiApManagerCustom = new Luko_CustomWifiApManager(this, this);
            lukoSenderActivity_obj = Luko_SenderActivity.this;
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The value "sender" builds the scanning screen; any other value builds the receiving
        // screen, which starts a hotspot.
        if (getIntent().getStringExtra("user").equals("sender"))
        {
            initialization();

            Log.i("iamns", "Sender Side ok");

        } else {

            receiver_initialization();

            Log.i("iamns", "Receiver Side ok");
        }


        // Runs for both roles, so the receiver also loads the file list and starts the periodic
        // scan.
        assig_wifiManager();


        // Clears the shared progress list so entries from an earlier transfer do not show in this
        // one.
        Luko_ProgressStatusShow.list.clear();
    }

    @Override
    public void onScanFinished(List<ScanResult> scanResults) {

        try {

            // The scanResults argument is not read; foundDevice uses the static scan list kept by
            // the Wi-Fi manager.
            foundDevice();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSupplicantStateChanged(SupplicantState supplicantState, int supplicantError) {
        Log.i("iamnst", "onSupplicantStateChanged");
    }

    @Override
    public void onSupplicantConnectionChanged(boolean connected) {
        Log.i("iamnst", "onSupplicantStateChanged");
    }

    @Override
    public void onWifiStateChanged(int state, int oldState) {
        Log.i("iamnst", "onWifiStateChanged");
    }

    @Override
    public void onNetworkIdsChanged() {
        Log.i("iamnst", "onNetworkIdsChanged");
    }

    @Override
    public void onRSSIChanged(int rssi) {
        Log.i("iamnst", "onRSSIChanged");
    }

    @Override
    public void onPickWifiNetwork() {
        Log.i("iamnst", "onPickWifiNetwork");
    }

    @Override
    public void onConnectionPreparing(String ssid) {
        Log.i("iamnst", "onConnectionPreparing");
    }

    @Override
    public void onConnectionPrepared(boolean connect, String ssid) {
        Log.i("iamnst", "onConnectionPrepared");
    }

    @Override
    public void onWifiApStateChanged(int state) {

        try {

            // A receiver that stores files under STORE_DIR is created only when the hotspot
            // reports enabled and has a configuration; other states are ignored, and each enabled
            // report creates a new receiver.
            WifiConfiguration config = mLukoWifiApManagerCustom.getWifiApConfiguration();

            if (state == Luko_CustomWifiApManager.WIFI_AP_STATE_ENABLED) {
                Log.i("iamin", "WIFI_AP_STATE_ENABLED");
                if (config != null) {

                    new Luko_TestingReceiver(this, STORE_DIR);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectNetworkSucceeded(NetworkInfo networkInfo, WifiInfo wifiInfo) {

        // Only networks whose SSID contains "ShareAll_" count as a receiver's hotspot, and any
        // other connection is ignored. The views are looked up again because the transfer layout
        // has replaced the scanning one. The ripple is hidden in favour of the progress bars
        // before send_file starts.
        if(wifiInfo.getSSID().contains("ShareAll_")) {

            Log.i("iamins", " onConnectNetworkSucceeded ....");
            pbToatlSize = (ProgressBar) findViewById(R.id.pb_total);
            pbTransfersFiles = (ProgressBar) findViewById(R.id.received_progress);
            relOops = (RelativeLayout) findViewById(R.id.rel_oops);
            main_title = (TextView) findViewById(R.id.main_title);
            name_progres = (TextView) findViewById(R.id.item_name_progress);
            btnSendFileAain = (Button) findViewById(R.id.btn_sendfilesagain);
            size_progres = (TextView) findViewById(R.id.size_progress);
            rb = (RippleBackground) findViewById(R.id.Rcvcontent);
            tvItemSize = (TextView) findViewById(R.id.tv_itemsize);
            tvAllItemSize = (TextView) findViewById(R.id.tv_totalitemsize);
            main_title.setText("");
            // Both bars get a maximum of 100, so the progress values set on them later are read
            // against 100.
            pbTransfersFiles.setMax(100);
            pbToatlSize.setMax(100);
            rb.setVisibility(View.GONE);
            pbTransfersFiles.setVisibility(View.VISIBLE);
            sendcheck = true;

            send_file();

        }
    }

    @Override
    public void onConnectNetworkFailed(NetworkInfo networkInfo) {
        Log.i("iamnst", " onConnectNetworkFailed ....");
    }

    @Override
    public void onReceive(InputStream inputStream) {

    }

    @Override
    public void onSend(OutputStream outputStream) {

    }

    /**
     * Ripple shown while the receiver waits; receiver_initialization starts it and
     * onConnectNetworkSucceeded hides it.
     */
    public RippleBackground rb;



    /**
     * Builds the sender's scanning screen: it binds the radar, the retry controls and the device
     * slots, starts the radar animation and wires the tap handlers. The handlers call
     * exec.shutdownNow(), so they depend on exec having been created by assig_wifiManager.
     */
    public void initialization() {


        setContentView(R.layout.luko_animation_main);





        searchingview = (Luko_ScaningAnimation) findViewById(R.id.searchingradarView);
        retrybutton = (Button) findViewById(R.id.button_retry);
        mobileimg = (ImageView) findViewById(R.id.centerImage_main);
        retrytxt = (TextView) findViewById(R.id.retry_txt);
        mainreceivertxt = (TextView) findViewById(R.id.searchingreceviers);
        foundDevice = (ImageView) findViewById(R.id.foundDevice);
        foundDevice2 = (ImageView) findViewById(R.id.foundDevice2);
        foundDevice3 = (ImageView) findViewById(R.id.foundDevice3);
        foundDevice4 = (ImageView) findViewById(R.id.foundDevice4);
        tv1 = (TextView) findViewById(R.id.tvfoundDevice);
        tv2 = (TextView) findViewById(R.id.textViewfoundDevice2);
        tv3 = (TextView) findViewById(R.id.textViewfoundDevice3);
        tv4 = (TextView) findViewById(R.id.textViewfoundDevice4);


        searchingview.startAnimation();


        retrybutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each retry stops the earlier executor before creating a new one, so only one
                // keeps scanning and the device clicks shut that one down.
                exec.shutdownNow();
                exec = Executors.newSingleThreadScheduledExecutor();
                // Rescans every 5 seconds starting at once, far more often than the 50-second
                // cycle set up in assig_wifiManager.
                exec.scheduleAtFixedRate(new Runnable() {
                    int num = 0;

                    @Override
                    public void run() {
                        mLukoWifiApManagerCustom.startScan();
                        num++;
                    }

                }, 0, 5, TimeUnit.SECONDS);

                // Restores the searching state that foundDevice hid when the scan came back empty.
                searchingview.setVisibility(View.VISIBLE);
                retrybutton.setVisibility(View.INVISIBLE);
                mobileimg.setVisibility(View.VISIBLE);
                retrytxt.setVisibility(View.INVISIBLE);
                mainreceivertxt.setText("Searching the receivers");
            }
        });




        // Each icon maps to a fixed index of the scan list (foundDevice to 0, foundDevice2 to 1,
        // foundDevice3 to 2), matching the SSIDs that foundDevice wrote into tv1 to tv3. Scanning
        // stops first, so no more scans run once a device is chosen.
        foundDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exec.shutdownNow();

                boolean check;

                // On Android 6.0 (API 23) and later the connection goes through connectToWifi with
                // this activity as context, and older versions use connectToHotspot. Either way
                // the chosen SSID is stored in ConnectedSSID, whatever the result, and onResume
                // compares it with the current network.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    check = mLukoWifiApManagerCustom.connectToWifi(Luko_CustomWifiApManager.scanlist.get(0), Luko_SenderActivity.this);
                    Luko_CustomWifiApManager.ConnectedSSID = Luko_CustomWifiApManager.scanlist.get(0).SSID;
                }
                else
                {
                    check = mLukoWifiApManagerCustom.connectToHotspot(Luko_CustomWifiApManager.scanlist.get(0));
                    Luko_CustomWifiApManager.ConnectedSSID = Luko_CustomWifiApManager.scanlist.get(0).SSID;
                }


                // Only a successful connect request swaps to the transfer layout; sending itself
                // waits for onConnectNetworkSucceeded.
                if (check) {
                    setContentView(R.layout.luko_transfer_portal);
                    tvItemSize = (TextView) findViewById(R.id.tv_itemsize);
                    tvAllItemSize = (TextView) findViewById(R.id.tv_totalitemsize);
                    lvSendingReceivingData = (ListView) findViewById(R.id.listView);
                    pbTransfersFiles = (ProgressBar) findViewById(R.id.received_progress);
                    pbToatlSize = (ProgressBar) findViewById(R.id.pb_total);
                    Log.i("iamin", "Else setcontent founddevice");
                }
            }
        });

        // Unlike the first slot, this one uses connectToHotspot on every Android version and binds
        // fewer views from the transfer layout.
        foundDevice2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exec.shutdownNow();
                boolean check = mLukoWifiApManagerCustom.connectToHotspot(Luko_CustomWifiApManager.scanlist.get(1));
                Luko_CustomWifiApManager.ConnectedSSID = Luko_CustomWifiApManager.scanlist.get(1).SSID;
                if (check) {
                    setContentView(R.layout.luko_transfer_portal);
                    lvSendingReceivingData = (ListView) findViewById(R.id.listView);
                    pbTransfersFiles = (ProgressBar) findViewById(R.id.received_progress);
                    Log.i("iamin", "Else setcontent founddevice2");
                }
            }
        });

        foundDevice3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exec.shutdownNow();
                boolean check = mLukoWifiApManagerCustom.connectToHotspot(Luko_CustomWifiApManager.scanlist.get(2));
                Luko_CustomWifiApManager.ConnectedSSID = Luko_CustomWifiApManager.scanlist.get(2).SSID;
                if (check) {
                    setContentView(R.layout.luko_transfer_portal);
                    lvSendingReceivingData = (ListView) findViewById(R.id.listView);
                    pbTransfersFiles = (ProgressBar) findViewById(R.id.received_progress);
                    Log.i("iamin", "Else setcontent founddevice3");
                }
            }
        });


    }


    /**
     * Refills selectedfiles from the loading screen's file list, then starts the background scan
     * with a 5-second delay and a 50-second period; each scan's result comes back through
     * onScanFinished.
     */
    public  void assig_wifiManager()
    {
        selectedfiles.clear();

        selectedfiles.addAll(queryExtrernalMedias());
        Log.i("iamin", "From Sender Side...192");

        // Periodically rescan for receiver hotspots
        exec = Executors.newSingleThreadScheduledExecutor();
        exec.scheduleAtFixedRate(new Runnable() {
            int num = 0;

            @Override
            public void run() {
                mLukoWifiApManagerCustom.startScan();
                num++;
            }

        }, 5, 50, TimeUnit.SECONDS);


    }


    /**
     * Wraps each File of the loading screen's Allfiles in a media item. If reading that list
     * throws, the exception is printed and the items built so far are returned, so the result may
     * be empty or partial but is never null.
     */
    private List<Luko_MediaItem> queryExtrernalMedias() {


        Log.i("iamin", " Receiver  queryExtrernalMedias() 776");

        List<Luko_MediaItem> extrernalMedias = new ArrayList<>();

        try {

            extrernalMedias.clear();
            Luko_MediaItem mediaFromDevice;


            for (File file : Luko_LoadingActivity.lukoAllItemsActivity_ob.Allfiles) {

                mediaFromDevice = new Luko_MediaItem(file, this);
                extrernalMedias.add(mediaFromDevice);
                Log.i("iamin", "From Sender file.getAbsolutePath() = " + file.getAbsolutePath());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return extrernalMedias;
    }


    public void foundDevice() {

        try {

            // Layout depends on the scan count: 0 shows the retry state, 1 to 3 grow that many
            // icons and hide the others, and more than 3 still shows only three.
            int counter = Luko_CustomWifiApManager.scanlist.size();

            if (counter == 0) {

                searchingview.setVisibility(View.INVISIBLE);
                retrybutton.setVisibility(View.VISIBLE);
                mobileimg.setVisibility(View.INVISIBLE);
                retrytxt.setVisibility(View.VISIBLE);
                mainreceivertxt.setText("No receiver found");
                foundDevice.setVisibility(View.INVISIBLE);
                foundDevice2.setVisibility(View.INVISIBLE);
                foundDevice3.setVisibility(View.INVISIBLE);
                foundDevice4.setVisibility(View.INVISIBLE);
            } else if (counter == 1) {
                // Each shown icon pops in by scaling X and Y together from 0 to 1.2 and back to 1
                // over 400 ms, eased in and out.
                AnimatorSet createSet = new AnimatorSet();
                createSet.setDuration(400);
                createSet.setInterpolator(new AccelerateDecelerateInterpolator());
                ArrayList<Animator> animList = new ArrayList<>();
                ObjectAnimator scaleXAni = ObjectAnimator.ofFloat(foundDevice, "ScaleX", 0f, 1.2f, 1f);
                animList.add(scaleXAni);
                ObjectAnimator scaleYAni = ObjectAnimator.ofFloat(foundDevice, "ScaleY", 0f, 1.2f, 1f);
                animList.add(scaleYAni);
                createSet.playTogether(animList);
                foundDevice.setVisibility(View.VISIBLE);
                createSet.start();
                foundDevice2.setVisibility(View.INVISIBLE);
                foundDevice3.setVisibility(View.INVISIBLE);
                // The label shows the SSID of the scan entry at the same index that the tap
                // handler for this icon connects to.
                tv1.setText("" + Luko_CustomWifiApManager.scanlist.get(0).SSID);
            } else if (counter == 2) {
                AnimatorSet createSet = new AnimatorSet();
                createSet.setDuration(400);
                createSet.setInterpolator(new AccelerateDecelerateInterpolator());
                ArrayList<Animator> animList = new ArrayList<>();
                ObjectAnimator scaleXAni = ObjectAnimator.ofFloat(foundDevice, "ScaleX", 0f, 1.2f, 1f);
                animList.add(scaleXAni);
                ObjectAnimator scaleYAni = ObjectAnimator.ofFloat(foundDevice, "ScaleY", 0f, 1.2f, 1f);
                animList.add(scaleYAni);
                createSet.playTogether(animList);
                foundDevice.setVisibility(View.VISIBLE);
                createSet.start();

                createSet = new AnimatorSet();
                createSet.setDuration(400);
                createSet.setInterpolator(new AccelerateDecelerateInterpolator());
                animList = new ArrayList<>();
                scaleXAni = ObjectAnimator.ofFloat(foundDevice2, "ScaleX", 0f, 1.2f, 1f);
                animList.add(scaleXAni);
                scaleYAni = ObjectAnimator.ofFloat(foundDevice2, "ScaleY", 0f, 1.2f, 1f);
                animList.add(scaleYAni);
                createSet.playTogether(animList);
                foundDevice2.setVisibility(View.VISIBLE);
                createSet.start();
                foundDevice3.setVisibility(View.INVISIBLE);
                tv1.setText("" + Luko_CustomWifiApManager.scanlist.get(0).SSID);
                tv2.setText("" + Luko_CustomWifiApManager.scanlist.get(1).SSID);
            } else {
                AnimatorSet createSet = new AnimatorSet();
                createSet.setDuration(400);
                createSet.setInterpolator(new AccelerateDecelerateInterpolator());
                ArrayList<Animator> animList = new ArrayList<>();
                ObjectAnimator scaleXAni = ObjectAnimator.ofFloat(foundDevice, "ScaleX", 0f, 1.2f, 1f);
                animList.add(scaleXAni);
                ObjectAnimator scaleYAni = ObjectAnimator.ofFloat(foundDevice, "ScaleY", 0f, 1.2f, 1f);
                animList.add(scaleYAni);
                createSet.playTogether(animList);
                foundDevice.setVisibility(View.VISIBLE);
                createSet.start();

                createSet = new AnimatorSet();
                createSet.setDuration(400);
                createSet.setInterpolator(new AccelerateDecelerateInterpolator());
                animList = new ArrayList<>();
                scaleXAni = ObjectAnimator.ofFloat(foundDevice2, "ScaleX", 0f, 1.2f, 1f);
                animList.add(scaleXAni);
                scaleYAni = ObjectAnimator.ofFloat(foundDevice2, "ScaleY", 0f, 1.2f, 1f);
                animList.add(scaleYAni);
                createSet.playTogether(animList);
                foundDevice2.setVisibility(View.VISIBLE);
                createSet.start();

                createSet = new AnimatorSet();
                createSet.setDuration(400);
                createSet.setInterpolator(new AccelerateDecelerateInterpolator());
                animList = new ArrayList<>();
                scaleXAni = ObjectAnimator.ofFloat(foundDevice3, "ScaleX", 0f, 1.2f, 1f);
                animList.add(scaleXAni);
                scaleYAni = ObjectAnimator.ofFloat(foundDevice3, "ScaleY", 0f, 1.2f, 1f);
                animList.add(scaleYAni);
                createSet.playTogether(animList);
                foundDevice3.setVisibility(View.VISIBLE);
                createSet.start();
                tv1.setText("" + Luko_CustomWifiApManager.scanlist.get(0).SSID);
                tv2.setText("" + Luko_CustomWifiApManager.scanlist.get(1).SSID);
                tv3.setText("" + Luko_CustomWifiApManager.scanlist.get(2).SSID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the last instance that ran onCreate past the resend check, or null if none has.
     */
    public static Luko_SenderActivity getSenderActivity_obj() {
        return lukoSenderActivity_obj;
    }

    /**
     * Builds the receiving screen: it shows the transfer layout with its ripple running and asks
     * the manager to start the hotspot. onWifiApStateChanged then creates the receiver once the
     * hotspot reports enabled.
     */
    public void receiver_initialization() {
        setContentView(R.layout.luko_transfer_portal);
        Log.i("iamin", "From Receiver Side...192");
        pbTransfersFiles = (ProgressBar) findViewById(R.id.received_progress);
        lvSendingReceivingData = (ListView) findViewById(R.id.listView);
        btnSendFileAain = (Button)findViewById(R.id.btn_sendfilesagain);
        rb=(RippleBackground)findViewById(R.id.Rcvcontent);
        rb.startRippleAnimation();


        mWifiApEnable = mLukoWifiApManagerCustom.isWifiApEnabled();
        mWifiApEnable = !mWifiApEnable;
        mLukoWifiApManagerCustom.startWifiAp();
        pbTransfersFiles.setMax(100);
        main_title = (TextView) findViewById(R.id.main_title);
        name_progres = (TextView) findViewById(R.id.item_name_progress);
        size_progres = (TextView) findViewById(R.id.size_progress);
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, and finish() is called again after the cleanup. The
        // static lists, flags and size counters shared with the loading and transfer classes are
        // reset so a later session starts empty.
        super.onBackPressed();

        Luko_CustomWifiApManager.isSenderCalled = false;


        try {
            if(Luko_LoadingActivity.filecheck)
            {
                Luko_LoadingActivity.filecheck = false;
            }
            Luko_LoadAllGetData.list_path.clear();
            Luko_MpFourItemsGet.isSendingAgain = false;
            // Push count past the list size so send_file() stops sending
            count = selectedfiles.size() + 10;

            Log.i("iaminsz", " clear list count = " + count + " selectedfiles.size() = " + selectedfiles.size());
            selectedfiles.clear();
            Luko_TestingSendindDataClient.isonresume = false;
            Luko_ProgressStatusShow.list.clear();
            Luko_LoadingActivity.lukoAllItemsActivity_ob.Allfiles.clear();
            Luko_LoadingActivity.lukoAllItemsActivity_ob.Allfiles.removeAll(Luko_LoadingActivity.lukoAllItemsActivity_ob.Allfiles);
            clear_size_variables();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Starts one sending client for the whole selectedfiles list, aimed at the DHCP gateway, which
     * on a hotspot connection is the receiver phone. With count at 1 and three files, 1 <= 3, so
     * the client starts. After onBackPressed the check fails and only isSenderCalled is cleared,
     * and an empty list fails it too, since 1 > 0.
     */
    public  void send_file()
    {



        if (count <= selectedfiles.size())
        {
            Luko_CustomWifiApManager.isSenderCalled = true;
            sendcheck = true;
            Log.i("iamins", " sender for loop begin: count   = " + count + " selectedfiles.size() = " + selectedfiles.size());


            // sendcheck was set true just above, so this branch runs on each call that passes the
            // count check and clears the flag before connecting.
            if(sendcheck) {
                sendcheck = false;
                // getDhcpInfo gives the gateway as an int, which Luko_Utils.intToIpString turns
                // into the address string the client connects to.
                DhcpInfo dhcpInfo = mLukoWifiApManagerCustom.getWifiManager().getDhcpInfo();
                Log.i("iamins", " selectedfiles.remove(0)   = " + selectedfiles.size());

                btnSendFileAain.setVisibility(View.GONE);
                Luko_TestingSendindDataClient lukoTestingSendindDataClient = new Luko_TestingSendindDataClient();
                lukoTestingSendindDataClient.connectionData(this, Luko_Utils.intToIpString(dhcpInfo.gateway), selectedfiles);
                try {
                    // Blocks the calling thread for 500 ms after the client is started.
                    Thread.sleep(500);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            else
                {
                    try {
                      Log.i("iamins", "else thread ");
                        Thread.sleep(500);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
            }
        }else
        {
            Luko_CustomWifiApManager.isSenderCalled = false;
        }
    }

    /**
     * Takes a View, matching an onClick handler, and restarts the flow. It sets isSendingAgain so
     * the next onCreate returns early and onResume rebuilds instead. It also resets count to 1 and
     * the size counters, empties the shared lists and opens the loading screen to pick files
     * again.
     */
    public  void SendFileAgain(View v)
    {
        Luko_MpFourItemsGet.isSendingAgain = true;
        Luko_CustomWifiApManager.isSenderCalled = false;
        count = 1;
        clear_size_variables();
        Log.i("iaminsz", " clear list count = " + count + " selectedfiles.size() = " + selectedfiles.size());
        selectedfiles.clear();
        Luko_ProgressStatusShow.list.clear();
        Luko_LoadingActivity.lukoAllItemsActivity_ob.Allfiles.clear();
        Luko_LoadingActivity.lukoAllItemsActivity_ob.Allfiles.removeAll(Luko_LoadingActivity.lukoAllItemsActivity_ob.Allfiles);
        Luko_LoadAllGetData.list_path.clear();
        Intent intent = new Intent(this, Luko_LoadingActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Only after a resend does onResume rebuild the list and manager, once; a normal first
        // start has already done this in onCreate.
        if(Luko_MpFourItemsGet.isSendingAgain)
        {
            Luko_MpFourItemsGet.isSendingAgain = false;

            // selectedfiles is not cleared here; SendFileAgain emptied it before leaving.
            selectedfiles.addAll(queryExtrernalMedias());
            Luko_TestingSendindDataClient.isonresume =true;
            this.mLukoWifiApManagerCustom = new Luko_CustomWifiApManager(this, this);
            String ssid = getCurrentSsid(this);
            Log.i("iamnst", " on Resume .... =SSID = " + Luko_CustomWifiApManager.ConnectedSSID +" now  ="+ssid);

            // getCurrentSsid returns the SSID in quotes, so they are stripped before it is
            // compared with ConnectedSSID, which holds the scan result's SSID. If the phone is
            // still on the chosen hotspot the transfer layout stays; otherwise, or with no Wi-Fi
            // at all, the scanning screen is rebuilt.
            if (ssid != null) {
                if (!Luko_CustomWifiApManager.ConnectedSSID.equals(getCurrentSsid(this).replace("\"", ""))) {
                    initialization();
                }
            }
            else
            {
                initialization();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Luko_MpFourItemsGet.isSendingAgain = false;
        // Stops the periodic scan, which would otherwise outlive the screen.
        if (exec != null) {
            exec.shutdownNow();
        }
    }

    /**
     * Returns the connected Wi-Fi SSID as WifiInfo reports it, usually wrapped in double quotes.
     * It returns null when Wi-Fi is not connected or the SSID is empty.
     */
    public static String getCurrentSsid(Context context) {
        String ssid = null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo.isConnected()) {
            final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null && !TextUtils.isEmpty(connectionInfo.getSSID())) {
                ssid = connectionInfo.getSSID();
            }
        }
        return ssid;
    }


    /**
     * Zeroes the total size kept in Luko_MediaItem and the two transfer counters of the sending
     * client. onBackPressed and SendFileAgain call it so totals do not carry over into the next
     * transfer.
     */
    public void clear_size_variables() {

        Luko_MediaItem.setTotal_files_size(0L);
        Luko_TestingSendindDataClient.SingleTransferMb = 0L;
        Luko_TestingSendindDataClient.TotaltransferSize = 0L;
    }

}
