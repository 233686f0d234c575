/*
 * Runs one of two file-sharing flows, picked once in onCreate by the static flag
 * Luko_LoadingActivity.filecheck. When the flag is set, the activity loads the outgoing files,
 * scans for nearby hotspots on a schedule and shows up to three results as icons. Tapping an icon
 * stops scanning, connects through Luko_CustomWifiApManager and switches to the transfer layout.
 * When the flag is clear, it shows the transfer layout, starts its own hotspot and builds a
 * Luko_receiveFiles once the manager reports the hotspot enabled. Views, flags and notification
 * state live in static fields reachable from other classes, and progressChange only works after
 * SendingNotification or ReceivingNotification has filled them.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_connections;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.skyfishjy.library.RippleBackground;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_activities.Luko_LoadingActivity;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_classes.Luko_MediaListAdapter;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_classes.Luko_receiveFiles;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_MediaItem;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_recevingModel;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_testing.Luko_ReceivingProgressStatusShow;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.R;

/**
 * Receives every Wi-Fi and hotspot callback from the Luko_CustomWifiApManager built in onCreate,
 * which gets this activity as its listener.
 */
public class Luko_ReceiverActivity extends Activity implements Luko_CustomWifiApManager.WifiStateListener{

    /**
     * Receiver path only: holds the negation of the hotspot state read just before startWifiAp is
     * called.
     */
    private  boolean mWifiApEnable;
    /**
     * Last percent passed to progressChange; a repeated value posts nothing, so calls with 5, 5, 6
     * notify twice.
     */
    public  static int lastupdate=0;
    /**
     * Incremented by each SendingNotification or ReceivingNotification call and shown in the
     * notification text and number.
     */
    public static int numMessages = 0;
public TextView tvItemSize;
    public TextView tvAllItemSize;

    private static final String LOG_TAG = "Luko_ReceiverActivity";
    TextView tvHotspot;
    private Luko_MediaListAdapter mSenderLukoMediaListAdapter;
    private Luko_MediaListAdapter mReceiverLukoMediaListAdapter;
    public Luko_receiveFiles mLukoDataReceiver;
    /**
     * List view of the transfer layout, looked up again each time that layout is set.
     */
    public static ListView lv;
    public static ProgressDialog pd ;
    public static ProgressBar pbToatlSize ;
    public static  ProgressBar receiving_progress;

    /**
     * Seconds part of the time the last notification was set up, as a string; progressChange
     * parses it back into the int notification id.
     */
    public static String notificationId;
    public static NotificationManager nm;
    public static NotificationCompat.Builder mBuilder;


    public static Button retrybutton;
    public static ImageView foundDevice;
    public static ImageView foundDevice2;
    public static ImageView foundDevice3;
    public static ImageView foundDevice4;

    public static Drawable APKicon=null;
    public static Luko_ReceiverAdapter adapter;
    public static TextView retrytxt;
  public static   TextView toolbar_title;
    public static TextView tv1 ;
    public static TextView tv2 ;
    public static TextView tv3;
    public static TextView tv4 ;
    public static ImageView mobileimg;
    public static TextView mainreceivertxt;
    public static TextView main_title;
    public static TextView name_progres;
    public static TextView size_progres;
    public static Context context;
    /**
     * Backing list for adapter; a new empty list is made every time the transfer layout is shown.
     */
    public static ArrayList<Luko_recevingModel> list;
    public static Luko_CustomWifiApManager mLukoWifiApManagerCustom;
    public static boolean rcvanimchk=true;
    public static Luko_ScaningAnimation searchingview;
    public static RippleBackground rb;

    public static boolean endfile=false;
    /**
     * Set to true in onCreate once mReceiver has been registered.
     */
    public static boolean receivercheck=false;
    /**
     * True while the receiver path is active; onBackPressed clears it on that path.
     */
    public static boolean revend=false;
     /**
      * Scheduler for the sender path's periodic scans; replaced on Retry and shut down on a device
      * tap and in onDestroy.
      */
     ScheduledExecutorService exec;

    public static boolean sendcheck=false;
    private PopupWindow popupWindow;
    public String receivingTitle;
    public long LastOne;
    public long totalSizeReceived;
    public long totalSendSize = 0;
    public long totalSent   = 0;

    public static String appName;
    public static Drawable appIcon;

    /**
     * Action string that mReceiver is registered for in onCreate.
     */
    public static final String ACTION_UPDATE_RECEIVER = "action_update_receiver";
    /**
     * Registered in onCreate and unregistered in both onBackPressed and onDestroy.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_UPDATE_RECEIVER.equals(action)) {
            }
        }
    };


    @Override
    public void onResume()
    {
        // Refreshes the list view if the transfer layout has been shown, then reloads
        // selectedfiles from the loading activity's file list.
        super.onResume();
        try {

            if (lv !=null)
            {    lv.invalidateViews();}
            adapter.notifyDataSetChanged();

            // Cleared before refilling, so repeated resumes do not stack duplicate items in the
            // static list.
            selectedfiles.clear();
            selectedfiles.addAll(queryExtrernalMedias());

        } catch (Exception e) { e.printStackTrace(); }
    }
    public int count=1;
    Luko_MediaItem lukoMediaItem=new Luko_MediaItem();
    /**
     * Points to the newest instance, set first thing in onCreate; getWifi_obj returns it.
     */
    public static Luko_ReceiverActivity wifishare_obj;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {

            // With every check permitted, StrictMode records no violations for disk or network
            // work started on the main thread here or in code called from it.
            StrictMode.ThreadPolicy policy
                    = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            wifishare_obj=this;
  super.onCreate(savedInstanceState);
            // Both paths use this manager, so it is built before the branch; passing this twice
            // makes the activity both its context and its listener.
            mLukoWifiApManagerCustom =new Luko_CustomWifiApManager(this,this);

        }catch (Exception e){    e.printStackTrace();}
        Log.i("iamin"," wifi on create");

        try {




        // Sender path; onBackPressed clears filecheck, so the next creation takes the receiver
        // path unless something sets it again.
        if (Luko_LoadingActivity.filecheck) {

            setContentView(R.layout.luko_animation_main);
            // selectedfiles is static, so it is cleared to drop items left by an earlier instance.
            selectedfiles.clear();
            selectedfiles.addAll (queryExtrernalMedias());
            Log.i("iamin","From Sender Side...192");
            // Periodically rescan for nearby hotspots
            exec = Executors.newSingleThreadScheduledExecutor();
            // First scan after 5 s, then one every 50 s, run on the executor's own thread; num
            // only counts runs.
            exec.scheduleAtFixedRate(new Runnable() {
                int num=0;
                public void run() {
                    mLukoWifiApManagerCustom.startScan();
                    num++;
                }
            }, 5, 50, TimeUnit.SECONDS);

            // Views are looked up after setContentView because findViewById searches only the
            // layout now set.
            searchingview = findViewById(R.id.searchingradarView);


            retrybutton = findViewById(R.id.button_retry);
            mobileimg = findViewById(R.id.centerImage_main);
            retrytxt   = findViewById(R.id.retry_txt);
            mainreceivertxt = findViewById(R.id.searchingreceviers);
            foundDevice = (ImageView) findViewById(R.id.foundDevice);
            foundDevice2 = (ImageView) findViewById(R.id.foundDevice2);
            foundDevice3 = (ImageView) findViewById(R.id.foundDevice3);
            foundDevice4 = (ImageView) findViewById(R.id.foundDevice4);
            tv1 = findViewById(R.id.tvfoundDevice);
            tv2 = findViewById(R.id.textViewfoundDevice2);
            tv3 = findViewById(R.id.textViewfoundDevice3);
            tv4 = findViewById(R.id.textViewfoundDevice4);
            // The radar animation shows while waiting for the first scan results.
            searchingview.startAnimation();




            // Retry restarts scanning and restores the search screen that foundDevice hides when a
            // scan finds nothing.
            retrybutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    exec.shutdownNow();
                    exec = Executors.newSingleThreadScheduledExecutor();
                    // Retry scans at once and then every 5 s, faster than the first search; the
                    // new executor replaces the one in exec, which is stopped first.
                    exec.scheduleAtFixedRate(new Runnable() {
                        int num = 0;

                        public void run() {
                            mLukoWifiApManagerCustom.startScan();
                            num++;
                        }
                    }, 0,5, TimeUnit.SECONDS);
                    searchingview.setVisibility(View.VISIBLE);
                    retrybutton.setVisibility(View.INVISIBLE);
                    mobileimg.setVisibility(View.VISIBLE);
                    retrytxt.setVisibility(View.INVISIBLE);
                    mainreceivertxt.setText("Searching the receivers");

                }
            });
            // Icons map to scanlist positions in order, so the first icon connects to entry 0.
            foundDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Scanning stops before the connect attempt; if connectToHotspot returns
                    // false, the search screen stays and scans resume only through Retry.
                    exec.shutdownNow();
                    boolean check = mLukoWifiApManagerCustom.connectToHotspot(mLukoWifiApManagerCustom.scanlist.get(0));
                    if (check) {
                        // On success the search layout is replaced, and a fresh list and adapter
                        // are bound to the new list view.
                        setContentView(R.layout.luko_transfer_portal);

                        lv = (ListView) findViewById(R.id.listView);
                        list =new ArrayList<>();
                        adapter = new Luko_ReceiverAdapter(Luko_ReceiverActivity.this,list);
                        lv.setAdapter(adapter);
                        Log.i("iamin","Else setcontent founddevice");
                    }

                }
            });
            // Second icon, same steps as the first but with scanlist entry 1.
            foundDevice2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exec.shutdownNow();

                    boolean check = mLukoWifiApManagerCustom.connectToHotspot(mLukoWifiApManagerCustom.scanlist.get(1));
                    if (check) {
                        setContentView(R.layout.luko_transfer_portal);

                        lv = (ListView) findViewById(R.id.listView);
                        list =new ArrayList<>();
                        adapter = new Luko_ReceiverAdapter(Luko_ReceiverActivity.this,list);
                        lv.setAdapter(adapter);
                        Log.i("iaminz","Else setcontent founddevice2");

                        }

                }
            });
            // Third icon, same steps with scanlist entry 2.
            foundDevice3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exec.shutdownNow();

                    boolean check = mLukoWifiApManagerCustom.connectToHotspot(mLukoWifiApManagerCustom.scanlist.get(2));
                    if (check) {
                        setContentView(R.layout.luko_transfer_portal);

                        lv = (ListView) findViewById(R.id.listView);
                        list =new ArrayList<>();
                        adapter = new Luko_ReceiverAdapter(Luko_ReceiverActivity.this,list);
                        lv.setAdapter(adapter);
                        Log.i("iamin","Else setcontent founddevice3");

                    }

                }
            });

        }
        else {


            // Marks the receiver side as active until onBackPressed.
            revend=true;

            setContentView(R.layout.luko_transfer_portal);



            Log.i("iamin", "From Receiver Side...192");

            // The hotspot name label is filled in by onWifiApStateChanged once the hotspot is up.
            tvHotspot = findViewById(R.id.tv_hotspot);
            receiving_progress=(ProgressBar)findViewById(R.id.received_progress);
            pbToatlSize =(ProgressBar)findViewById(R.id.pb_total);
            tvItemSize=(TextView)findViewById(R.id.tv_itemsize);
            tvAllItemSize=(TextView)findViewById(R.id.tv_totalitemsize);

            Log.i("iaminstv"," trans pbToatlSize s = ");


            lv = (ListView) findViewById(R.id.listView);
            list =new ArrayList<>();
            adapter = new Luko_ReceiverAdapter(this,list);
            lv.setAdapter(adapter);
            // Ripple animation plays on the receiver screen while waiting.
            rb = findViewById(R.id.Rcvcontent);
            rb.startRippleAnimation();

            mWifiApEnable =mLukoWifiApManagerCustom.isWifiApEnabled();
            mWifiApEnable =!mWifiApEnable;
            // Completion is reported later through onWifiApStateChanged, which is where
            // Luko_receiveFiles is built.
            mLukoWifiApManagerCustom.startWifiAp();

            // Both bars use a 0 to 100 percent scale.
            receiving_progress.setMax(100);
            pbToatlSize.setMax(100);
            // Only onPreExecute does work: it runs on the main thread when execute is called and
            // binds three static text views; the other two steps return at once.
            AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    // Setup any handles to view objects here
                    main_title = findViewById(R.id.main_title);
                    name_progres = findViewById(R.id.item_name_progress);
                    size_progres = findViewById(R.id.size_progress);
                }
                @Override
                protected Void doInBackground(Void... params) {
                    return null;
                }
                @Override
                protected void onPostExecute(Void result) {
                }
            };
            task.execute((Void[]) null);
        }

            // Runs on both paths, after the branch.
            registerReceiver(mReceiver, new IntentFilter(ACTION_UPDATE_RECEIVER));
            receivercheck=true;
        }catch (Exception e) { e.printStackTrace(); }

    }

    /**
     * Outgoing items wrapped from the loading activity's Allfiles; refilled in onCreate on the
     * sender path and in every onResume.
     */
    public static List<Luko_MediaItem> selectedfiles = new ArrayList<Luko_MediaItem>();




    /**
     * Redraws the search screen from the latest scan: no results shows the retry controls,
     * otherwise one icon per result up to three, the others hidden.
     */
    public void foundDevice() {
        try {


            // 0 shows the retry controls, 1 and 2 show that many icons, and any larger count shows
            // exactly three; with 5 results the icons show the SSIDs of entries 0 to 2 and the
            // rest are ignored.
            int count = mLukoWifiApManagerCustom.scanlist.size();

            // Nothing found: the radar and phone image are hidden, retry is shown, and all four
            // device icons are hidden.
            if (count == 0) {
                searchingview.setVisibility(View.INVISIBLE);
                retrybutton.setVisibility(View.VISIBLE);
                mobileimg.setVisibility(View.INVISIBLE);
                retrytxt.setVisibility(View.VISIBLE);
                mainreceivertxt.setText("No receiver found");
                foundDevice.setVisibility(View.INVISIBLE);
                foundDevice2.setVisibility(View.INVISIBLE);
                foundDevice3.setVisibility(View.INVISIBLE);
                foundDevice4.setVisibility(View.INVISIBLE);

            } else if (count == 1) {

                // Pop-in effect: the icon scales from 0 up to 1.2 and settles at 1 over 400 ms,
                // with slow start and slow end.
                final android.animation.AnimatorSet animatorSet = new android.animation.AnimatorSet();

                animatorSet.setDuration(400);

                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

                ArrayList<Animator> animatorList = new ArrayList<>();

                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(foundDevice, "ScaleX", 0f, 1.2f, 1f);
                animatorList.add(scaleXAnimator);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(foundDevice, "ScaleY", 0f, 1.2f, 1f);
                animatorList.add(scaleYAnimator);



                animatorSet.playTogether(animatorList);
                // The icon is made visible just before its animation starts, so it appears at
                // scale 0 and grows.
                foundDevice.setVisibility(View.VISIBLE);

                animatorSet.start();
                foundDevice2.setVisibility(View.INVISIBLE);
                foundDevice3.setVisibility(View.INVISIBLE);


                // SSID text is taken as reported by the scan result; concatenating with "" turns
                // it into a String for setText.
                tv1.setText("" + mLukoWifiApManagerCustom.scanlist.get(0).SSID);
            } else if (count == 2) {

                // Two results: the same pop-in plays on the first and second icons, and the third
                // is hidden.
                final android.animation.AnimatorSet animatorSet = new android.animation.AnimatorSet();

                animatorSet.setDuration(400);

                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

                ArrayList<Animator> animatorList = new ArrayList<>();

                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(foundDevice, "ScaleX", 0f, 1.2f, 1f);
                animatorList.add(scaleXAnimator);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(foundDevice, "ScaleY", 0f, 1.2f, 1f);
                animatorList.add(scaleYAnimator);


                animatorSet.playTogether(animatorList);
                foundDevice.setVisibility(View.VISIBLE);

                animatorSet.start();


                final android.animation.AnimatorSet animatorSet2 = new android.animation.AnimatorSet();

                animatorSet2.setDuration(400);

                animatorSet2.setInterpolator(new AccelerateDecelerateInterpolator());

                ArrayList<Animator> animatorList2 = new ArrayList<>();

                scaleXAnimator = ObjectAnimator.ofFloat(foundDevice2, "ScaleX", 0f, 1.2f, 1f);
                animatorList2.add(scaleXAnimator);
                scaleYAnimator = ObjectAnimator.ofFloat(foundDevice2, "ScaleY", 0f, 1.2f, 1f);
                animatorList2.add(scaleYAnimator);


                animatorSet2.playTogether(animatorList2);
                foundDevice2.setVisibility(View.VISIBLE);
                animatorSet2.start();
                foundDevice3.setVisibility(View.INVISIBLE);


                tv1.setText("" + mLukoWifiApManagerCustom.scanlist.get(0).SSID);
                tv2.setText("" + mLukoWifiApManagerCustom.scanlist.get(1).SSID);

            } else {

                // Three or more results: each of the first three icons gets its own animator set,
                // started one after another.
                final android.animation.AnimatorSet animatorSet = new android.animation.AnimatorSet();

                animatorSet.setDuration(400);

                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

                ArrayList<Animator> animatorList = new ArrayList<>();

                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(foundDevice, "ScaleX", 0f, 1.2f, 1f);
                animatorList.add(scaleXAnimator);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(foundDevice, "ScaleY", 0f, 1.2f, 1f);
                animatorList.add(scaleYAnimator);


                animatorSet.playTogether(animatorList);
                foundDevice.setVisibility(View.VISIBLE);

                animatorSet.start();


                final android.animation.AnimatorSet animatorSet2 = new android.animation.AnimatorSet();

                animatorSet2.setDuration(400);

                animatorSet2.setInterpolator(new AccelerateDecelerateInterpolator());

                ArrayList<Animator> animatorList2 = new ArrayList<>();

                scaleXAnimator = ObjectAnimator.ofFloat(foundDevice2, "ScaleX", 0f, 1.2f, 1f);
                animatorList2.add(scaleXAnimator);
                scaleYAnimator = ObjectAnimator.ofFloat(foundDevice2, "ScaleY", 0f, 1.2f, 1f);
                animatorList2.add(scaleYAnimator);


                animatorSet2.playTogether(animatorList2);
                foundDevice2.setVisibility(View.VISIBLE);

                animatorSet2.start();




                final android.animation.AnimatorSet animatorSet3 = new android.animation.AnimatorSet();

                animatorSet3.setDuration(400);

                animatorSet3.setInterpolator(new AccelerateDecelerateInterpolator());

                ArrayList<Animator> animatorList3 = new ArrayList<>();

                scaleXAnimator = ObjectAnimator.ofFloat(foundDevice3, "ScaleX", 0f, 1.2f, 1f);
                animatorList3.add(scaleXAnimator);
                scaleYAnimator = ObjectAnimator.ofFloat(foundDevice3, "ScaleY", 0f, 1.2f, 1f);
                animatorList3.add(scaleYAnimator);


                animatorSet3.playTogether(animatorList3);
                foundDevice3.setVisibility(View.VISIBLE);

                animatorSet3.start();


                // Only the first three entries are read, so the extra results never reach the
                // screen.
                tv1.setText("" + mLukoWifiApManagerCustom.scanlist.get(0).SSID);
                tv2.setText("" + mLukoWifiApManagerCustom.scanlist.get(1).SSID);
                tv3.setText("" + mLukoWifiApManagerCustom.scanlist.get(2).SSID);

            }
        }catch (Exception e) { e.printStackTrace(); }


    }

    @Override
    protected void onDestroy() {
        // Tears down in order: receiver, manager, then scan executor.
        super.onDestroy();
         // unregisterReceiver throws if onBackPressed already unregistered mReceiver, so the
         // exception is caught and ignored here.
         try {
             if (mReceiver != null) {
                 unregisterReceiver(mReceiver);
             }
         }catch (Exception e)
         {

         }
        // Lets the manager release whatever it registered against this activity.
        mLukoWifiApManagerCustom.destroy(this);
        // The sender path's periodic scan stops with the screen.
        if (exec != null) {
            exec.shutdownNow();
        }
    }

    @Override
    public void onWifiStateChanged(int state, int oldState) {

            try {

                Log.i(LOG_TAG, "wifiStateChanged:" + state);

                WifiInfo wifiInfo = mLukoWifiApManagerCustom.getConnectionInfo();
                if (wifiInfo != null) {
                    Log.i(LOG_TAG, wifiInfo.getSSID() + ":network:" + wifiInfo.getNetworkId() + "::" + wifiInfo.getIpAddress());
                }
            } catch (Exception e) { e.printStackTrace(); }

    }

    @Override
    public void onScanFinished(List<ScanResult> scanlist) {

        Log.i(LOG_TAG, "onScanFinished");
        try {
            foundDevice();
        } catch (Exception e) { e.printStackTrace(); }

    }

    @Override
    public void onSupplicantStateChanged(SupplicantState state, int supplicantError) {
        try {

            Log.i(LOG_TAG, "supplicationStatChanged:" + state);

            WifiInfo wifiInfo = mLukoWifiApManagerCustom.getConnectionInfo();
            if (wifiInfo != null)
            {
                Log.i(LOG_TAG, wifiInfo.getSSID() + ":network:" + wifiInfo.getNetworkId() + "::" + wifiInfo.getIpAddress());
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * The listener callbacks from here through onRSSIChanged are required by the interface and
     * take no action.
     */
    @Override
    public void onPickWifiNetwork() {
    }

    @Override
    public void onConnectNetworkSucceeded(NetworkInfo netInfo, WifiInfo wifiInfo) {

    }

    @Override
    public void onConnectNetworkFailed(NetworkInfo netInfo) {

    }

    @Override
    public void onSupplicantConnectionChanged(boolean connected) {

    }

    @Override
    public void onConnectionPreparing(String ssid) {

    }

    @Override
    public void onConnectionPrepared(boolean success, String ssid) {

    }

    @Override
    public void onNetworkIdsChanged() {

    }

    @Override
    public void onRSSIChanged(int rssi) {
    }

    @Override
    public void onWifiApStateChanged(int state) {

        try {

            WifiConfiguration config = mLukoWifiApManagerCustom.getWifiApConfiguration();

            if (state == Luko_CustomWifiApManager.WIFI_AP_STATE_ENABLED) {
                Log.i(LOG_TAG, "WIFI_AP_STATE_ENABLED");
                if(config!=null) {
                    // Shows the hotspot name so the other device can find it.
                    tvHotspot.setText(config.SSID);
                    // Both fields are nulled first, so the null checks below always pass and every
                    // enabled event builds a new adapter and a new Luko_receiveFiles storing into
                    // STORE_DIR.
                    mLukoDataReceiver=null;
                    mReceiverLukoMediaListAdapter=null;
                    if (mReceiverLukoMediaListAdapter == null) {
                        mReceiverLukoMediaListAdapter = new Luko_MediaListAdapter(this, null, false);
                        if (mLukoDataReceiver == null) {
                            mLukoDataReceiver=new Luko_receiveFiles(this, STORE_DIR,mReceiverLukoMediaListAdapter);



                        }

                    }




                }

            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /*__________________________________ storage directory && querying files for sending*/
    private static final String STORE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + "SHAREALL";


    /**
     * Wraps each file in the loading activity's Allfiles into a Luko_MediaItem; if that object is
     * null or an item fails, the catch returns whatever was added before the failure, possibly an
     * empty list.
     */
    private List<Luko_MediaItem> queryExtrernalMedias( ) {

        Log.i("iamin", " wifishareActivity  queryExtrernalMedias() 776");
        final List<Luko_MediaItem> medias = new ArrayList<Luko_MediaItem>();
try {
          medias.clear();

                for (File file : Luko_LoadingActivity.lukoAllItemsActivity_ob.Allfiles)
               {
                medias.add(new Luko_MediaItem(file,this));
                    Log.i("iamin", "From Sender file.getAbsolutePath() = " + file.getAbsolutePath());

                }


        }catch (Exception e) { e.printStackTrace(); }
        return medias;
    }

    @Override
    public void onBackPressed() {
       try {
          super.onBackPressed();


          // Leaving the sender path clears filecheck; leaving the receiver path clears revend.
          if (Luko_LoadingActivity.filecheck) {
              Luko_LoadingActivity.filecheck = false;
          }
          else {
              revend=false;
          }

          clear_size_variables();
           // Empties the static progress list so the next transfer screen starts with no entries.
           Luko_ReceivingProgressStatusShow.list.clear();

           // Unregistered here, so the later call in onDestroy throws and is caught there.
           unregisterReceiver(mReceiver);


          finish();
           }
       catch (Exception e){
        e.printStackTrace();
    }
      }



    /**
     * Pushes the transfer percentage into the notification built by SendingNotification or
     * ReceivingNotification, so one of those must run first or mBuilder, nm and notificationId are
     * still null.
     */
    public static void progressChange(int percent){
        // Skips repeated percents. For 42 the bar is set to 42 of 100, "42%" is shown and the
        // notification is posted under the parsed id; 100 or more switches to "Completed" text
        // with no bar.
        if(lastupdate!=percent){
            lastupdate=percent;

                if(percent<100) {
                    mBuilder.setProgress( 100, percent,false).setContentInfo(percent + "%").setNumber(numMessages);
                    nm.notify(Integer.parseInt(notificationId), mBuilder.build());


                }
                else{
                    mBuilder.setContentText("Completed " + numMessages).setProgress(0,0,false)
                            .setOngoing(false).setContentInfo("");
                    nm.notify(Integer.parseInt(notificationId), mBuilder.build());
                    // Applied after the post, so it changes only later builds from this builder,
                    // not the completed notification already shown.
                    mBuilder.setOngoing(true);
                }


        }


    }


    /**
     * Prepares, but does not post, a sending notification; the built result is discarded and the
     * first post happens in progressChange.
     */
    public void SendingNotification() {
        final long now = System.currentTimeMillis();
        // Two calls in the same second get the same id, so the second notification replaces the
        // first; e.g. 123456789 ms gives "123456".
        notificationId = Long.toString(now / 1000);
        numMessages++;

        nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle("Sending File")
                .setContentText("Sending in progress_pop_winodw file " + numMessages)
                .setOngoing(false);
        // Tapping the notification opens this activity; request code 0 with FLAG_UPDATE_CURRENT
        // means both notification kinds share one PendingIntent.
        Intent notificationIntent = new Intent(this, Luko_ReceiverActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this,
                0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent);
        mBuilder.build();
    }

    /**
     * Same as SendingNotification with receiving text; both write the same static fields, so
     * whichever ran last is the one progressChange updates.
     */
    public void ReceivingNotification() {
        final long now = System.currentTimeMillis();
        notificationId = Long.toString(now / 1000);
        numMessages++;

        nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle("Receiving File")
                .setContentText("Receiving in progress_pop_winodw file " + numMessages)
                .setOngoing(false);
        Intent notificationIntent = new Intent(this, Luko_ReceiverActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this,
                0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent);
        mBuilder.build();
    }



    /**
     * Returns the instance stored by the latest onCreate, or null before any.
     */
    public static Luko_ReceiverActivity getWifi_obj() {
        return wifishare_obj;
    }
    // Toggles the hotspot through the hidden setWifiApEnabled method
    public boolean startHotSpot(boolean enable)
    {
        WifiManager wifiManager = (WifiManager)
                getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Station Wi-Fi is switched on before the hotspot call.
        wifiManager.setWifiEnabled(true);
        // getDeclaredMethods lists only methods declared on the runtime class; the first one named
        // setWifiApEnabled is invoked with a null configuration and the enable flag.
        Method[] mMethods = wifiManager.getClass().getDeclaredMethods();
        for(Method mMeth:mMethods){
            if(mMeth.getName().equals("setWifiApEnabled")){
                try{
                    mMeth.invoke(wifiManager,null,enable);
                    // True means only that the invoke returned without an exception.
                    return true;
                }catch(Exception ex){
                    // Any exception, or no matching method, ends in false.
                    break;
                }
            }
        }
        return false;

    }

    /**
     * Resets the per-transfer megabyte counter in Luko_receiveFiles; called from onBackPressed.
     */
    public void clear_size_variables(){

        Luko_receiveFiles.SingleTransferMb=0;

    }

}
