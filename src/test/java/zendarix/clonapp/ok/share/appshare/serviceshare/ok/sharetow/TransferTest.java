/*
 * Runs the app's send and receive flows end to end inside one Robolectric process. The receiving
 * screen's server socket listens on loopback, and the sender's client reaches it because the
 * shadowed Wi-Fi manager reports a DHCP gateway of 127.0.0.1. setUp resets the app's static state,
 * empties the receiver's store directory and reaches the main screen through the splash. Helpers
 * then drive the real UI: receiver taps Receive and announces the hotspot, sender taps Send, fills
 * the picker's path list and waits out its delay, scan feeds hotspot results, and connected
 * reports the join. The transfer runs on other threads, so await alternates main-looper draining
 * with real sleeps. tearDown destroys the screens still alive and closes the shared server socket.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_activities.Luko_LoadingActivity;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_activities.Luko_Mainclass;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_activities.Luko_SenderActivity;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_classes.Luko_MpFourItemsGet;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_classes.Luko_receiveFiles;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_connections.Luko_CustomWifiApManager;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_connections.Luko_ReceiverActivity;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_connections.Luko_ServerSocket;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_connections.Luko_socketClient;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_MediaItem;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_searchfiles.Luko_LoadAllGetData;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_testing.Luko_ProgressStatusShow;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_testing.Luko_ReceivingProgressStatusShow;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_testing.Luko_TestingSendindDataClient;

/** Send and Receive over loopback, the device's radio played through the Wi-Fi shadows. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    /**
     * JUnit creates these instance fields afresh for each test, unlike the app's static fields,
     * which setUp must reset by hand.
     */
    Context app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the app's Wi-Fi manager. Tests set its scan results, connection info and DHCP info
     * to play the device's radio.
     */
    ShadowWifiManager wifi = shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE));
    /**
     * The main screen, started from the splash's own intent in setUp. The helpers tap its buttons.
     */
    Luko_MainActivity main;
    /**
     * The directory where the receiver writes incoming files, read from the receiver's private
     * static field.
     */
    File store;

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    @Before
    public void setUp() throws Exception {
        // These flags, lists and counters are static and shared between the screens and the
        // transfer code, so a new test instance does not reset them; each is put back to its
        // starting value here.
        Luko_socketClient.isNetworAvailable = false;
        Luko_CustomWifiApManager.isSenderCalled = false;
        Luko_MpFourItemsGet.isSendingAgain = false;
        Luko_LoadAllGetData.list_path.clear();
        Luko_MediaItem.setTotal_files_size(0);
        Luko_receiveFiles.SingleTransferMb = Luko_receiveFiles.TotaltransferSize = 0;
        Luko_TestingSendindDataClient.SingleTransferMb = Luko_TestingSendindDataClient.TotaltransferSize = 0;
        Luko_ReceivingProgressStatusShow.list.clear();
        Luko_TestingSendindDataClient.isonresume = false;
        Field dir = Luko_ReceiverActivity.class.getDeclaredField("STORE_DIR"); // fixed once per run
        dir.setAccessible(true);
        store = new File((String) dir.get(null));
        // Deletes only the entries, keeping the directory, so tests can count exactly the files
        // they sent. A missing directory yields an empty array rather than listFiles' null.
        for (File f : store.exists() ? store.listFiles() : new File[0]) f.delete();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the screens' loaders finish at once
        // Going through the splash means main is built from the intent the app itself creates.
        Activity splash = Robolectric.buildActivity(Luko_Mainclass.class).setup().get();
        idle();
        main = Robolectric.buildActivity(Luko_MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Screens a test built; those still alive are destroyed after it, so their periodic scans stop with them. */
    List<ActivityController<? extends Activity>> built = new ArrayList<>();

    @After
    public void tearDown() {
        // Destroying a screen stops its periodic scan scheduler. Screens already destroyed by a
        // test are skipped so none is destroyed twice.
        for (ActivityController<? extends Activity> c : built) if (!c.get().isDestroyed()) c.destroy();
        // The server socket is static shared state; closing it frees the port for the next test's
        // receiver.
        Luko_ServerSocket.close();
    }

    /**
     * Sends the broadcast and then drains the main looper, so registered receivers have run before
     * the caller asserts.
     */
    void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        idle();
    }

    /**
     * Polls up to 1000 times, 20 ms apart (about 20 s), draining the main looper each time so
     * results posted from transfer threads reach the screens. The final idle runs anything that
     * arrived during the last sleep. On timeout it returns quietly and leaves the caller's asserts
     * to report the failure.
     */
    void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    /** Main screen, Receive; the device then reports the hotspot enabled. */
    Luko_ReceiverActivity receiver() {
        main.findViewById(R.id.btn_receive).performClick();
        // Built from the intent main recorded, so the receiver gets the same extras the app gives
        // it.
        Luko_ReceiverActivity r = Robolectric.buildActivity(Luko_ReceiverActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Sent through broadcast so the receiver's registered hotspot listener has run before the
        // screen is returned.
        broadcast(new Intent(Luko_CustomWifiApManager.WIFI_AP_STATE_CHANGED_ACTION).putExtra(Luko_CustomWifiApManager.EXTRA_WIFI_AP_STATE, 13));
        return r;
    }

    /** Main screen, Send; the paths as the picker leaves them; the send button, 5.5 s later the sender screen. */
    Luko_SenderActivity sender(File... files) {
        return senderController(files).get();
    }

    /**
     * Returns the controller so tests can pause, resume or destroy the sender screen. The
     * controller is also added to built, so tearDown can destroy it.
     */
    ActivityController<Luko_SenderActivity> senderController(File... files) {
        main.findViewById(R.id.btn_send).performClick();
        Luko_LoadingActivity pick = Robolectric.buildActivity(Luko_LoadingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        // Fills the picker's static selection list directly, leaving the state that ticking these
        // files would leave.
        for (File f : files) Luko_LoadAllGetData.list_path.add(f.getAbsolutePath());
        pick.findViewById(R.id.btnMorph1).performClick();
        // Advances the paused looper's clock by 5.5 s so the picker's delayed start of the sender
        // screen fires.
        ShadowLooper.idleMainLooper(5500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(pick).getNextStartedActivity();
        // The extra marks the sender path, and the sender screen is built with this very intent.
        assertEquals("sender", next.getStringExtra("user"));
        ActivityController<Luko_SenderActivity> c = Robolectric.buildActivity(Luko_SenderActivity.class, next).setup();
        built.add(c);
        return c;
    }

    /**
     * Each BSSID ends in the result's index, so the third entry gets ...:02. Setting the results
     * and then broadcasting makes the screens' scan receivers read this list in order.
     */
    void scan(String... ssids) {
        List<ScanResult> results = new ArrayList<>();
        for (String ssid : ssids) {
            ScanResult r = new ScanResult();
            r.SSID = ssid;
            r.BSSID = "02:00:00:00:00:0" + results.size();
            results.add(r);
        }
        wifi.setScanResults(results);
        broadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }

    /**
     * Seeding Random with size makes contents repeatable per size and different for files of
     * different sizes. A byte-for-byte comparison therefore catches swapped or truncated files.
     */
    File media(String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        File f = new File(app.getExternalFilesDir(null), "picked/" + name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes);
        return f;
    }

    static int progress(Activity a, int id) { return ((ProgressBar) a.findViewById(id)).getProgress(); }

    /**
     * A list with no adapter yet counts as zero rows, so polling can begin before the screen sets
     * one.
     */
    static int rows(Activity a) {
        ListView lv = a.findViewById(R.id.listView);
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    @Test
    public void sendAndReceive_twoFilesArriveWithTheirNamesAndBytes() throws Exception {
        Luko_ReceiverActivity receiving = receiver();
        // The shown hotspot name must carry the same prefix that the scan results below use.
        assertTrue(((TextView) receiving.findViewById(R.id.tv_hotspot)).getText().toString().startsWith("ShareAll_"));
        File photo = media("beach.jpg", 45000), song = media("tune.mp3", 70000); // smaller first: the receiver's screen updates for it run after the next file began
        Luko_SenderActivity sending = sender(photo, song);

        // HomeNet lacks the prefix, so the only listed device is the second result, shown in the
        // first slot.
        scan("HomeNet", "ShareAll_robolectric");
        sending.findViewById(R.id.foundDevice).performClick();
        // With two files, connected returns once both sides list two progress rows.
        connected("ShareAll_robolectric", 2);

        Button again = (Button) sending.findViewById(R.id.btn_sendfilesagain);
        await(() -> again.getVisibility() == View.VISIBLE && rows(receiving) == 2);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(store, "beach.jpg").toPath()));
        assertArrayEquals(Files.readAllBytes(song.toPath()), Files.readAllBytes(new File(store, "tune.mp3").toPath()));
        // Exactly two entries means no duplicate and no leftover in the store.
        assertEquals(2, store.list().length);
        assertEquals(Arrays.asList(100, 100), Arrays.asList(progress(receiving, R.id.received_progress), progress(receiving, R.id.pb_total)));
        assertEquals(Arrays.asList(100, 100), Arrays.asList(progress(sending, R.id.received_progress), progress(sending, R.id.pb_total)));
        assertEquals(2, rows(receiving));
        assertEquals(2, rows(sending));
        assertEquals(View.VISIBLE, again.getVisibility());
    }

    /**
     * The device reports the sender joined ssid, the receiver at the DHCP gateway (loopback). Both phones share
     * one main thread here, so their screens catch up only once the files (and the rows the app adds off that
     * thread) are in: no layout pass can see a list grow under it.
     */
    void connected(String ssid, int files) throws Exception {
        // The sender compares this SSID with the tapped hotspot, so the two must match.
        wifi.setConnectionInfo(new WifiInfo.Builder().setSsid(ssid.getBytes()).build());
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f; // 127.0.0.1, first byte lowest
        wifi.setDhcpInfo(dhcp);
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool()); // the sender's tasks on threads of their own
        // No idle follows this broadcast; the main thread's tasks are stepped one at a time below
        // instead.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        // Runs at most nine main-thread tasks and stops as soon as the flag shows the sender has
        // begun. Screen updates posted by the transfer therefore stay queued until later.
        for (int i = 0; i < 9 && !Luko_CustomWifiApManager.isSenderCalled; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        // Waits up to 500 × 20 ms = 10 s for the smaller of the sender's and receiver's progress
        // lists to reach files. With files = 0 it returns at once.
        for (int i = 0; i < 500 && Math.min(Luko_ProgressStatusShow.list.size(), Luko_ReceivingProgressStatusShow.list.size()) < files; i++) Thread.sleep(20);
    }

    @Test
    public void thirdDevice_tapConnectsAndSends() throws Exception {
        Luko_ReceiverActivity receiving = receiver();
        File song = media("tune.aac", 40000);
        Luko_SenderActivity sending = sender(song);
        scan("ShareAll_a", "ShareAll_b", "ShareAll_c");
        // Tapping the third icon must connect to the third scan result.
        sending.findViewById(R.id.foundDevice3).performClick();
        connected("ShareAll_c", 1);
        Button again = (Button) sending.findViewById(R.id.btn_sendfilesagain);
        await(() -> again.getVisibility() == View.VISIBLE && rows(receiving) == 1);
        assertArrayEquals(Files.readAllBytes(song.toPath()), Files.readAllBytes(new File(store, "tune.aac").toPath()));
        assertEquals(1, rows(sending)); // the sender lists the .aac too
    }

    /** The test plays the sender: one connection, the header, the bytes. */
    static void push(String title, int size) throws Exception {
        // Each call opens one connection that carries one file; try-with-resources closes it once
        // the bytes are written.
        try (Socket socket = new Socket("127.0.0.1", Luko_ServerSocket.PORT)) {
            OutputStream out = socket.getOutputStream();
            // Header lines end with CRLF, and a blank line ends the header. _mtitle is the name
            // the receiver stores the file under, and both size fields are set to the byte count
            // that follows.
            out.write(("_id:7\r\n_mdata:/storage/emulated/0/" + title + "\r\n_mtitle:" + title + "\r\n_msize:" + size
                    + "\r\n_mtptalsize:" + size + "\r\n\r\n").getBytes());
            // The body is zero bytes of the given length, so tests check the stored file's length
            // rather than its content.
            out.write(new byte[size]);
        }
    }

    @Test
    public void send_nothingPicked_showsMessageAndStaysOnPicker() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions( // no permission screen starts either
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.btn_send).performClick();
        Luko_LoadingActivity pick = Robolectric.buildActivity(Luko_LoadingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        pick.findViewById(R.id.btnMorph1).performClick();
        ShadowLooper.idleMainLooper(5500, TimeUnit.MILLISECONDS);
        // After the same 5.5 s, a picker with an empty list only shows a toast.
        assertEquals("No file is selected", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pick).getNextStartedActivity());
    }

    @Test
    public void scan_noHotspotShowsRetry_twoOrThreeHotspotsShowThatManyDevices() throws Exception {
        Luko_SenderActivity s = sender(media("a.jpg", 10));
        // A single result without the prefix shows the retry button and the no-receiver text.
        scan("HomeNet");
        assertEquals(View.VISIBLE, s.findViewById(R.id.button_retry).getVisibility());
        assertEquals("No receiver found", ((TextView) s.findViewById(R.id.searchingreceviers)).getText().toString());
        s.findViewById(R.id.button_retry).performClick();
        // Retry hides itself again while a new search runs.
        assertEquals(View.INVISIBLE, s.findViewById(R.id.button_retry).getVisibility());
        // The two prefixed results fill the first two slots in order; the unprefixed one between
        // them is skipped.
        scan("ShareAll_one", "HomeNet", "ShareAll_two");
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.INVISIBLE), Arrays.asList(s.findViewById(R.id.foundDevice).getVisibility(),
                s.findViewById(R.id.foundDevice2).getVisibility(), s.findViewById(R.id.foundDevice3).getVisibility()));
        assertEquals("ShareAll_one", ((TextView) s.findViewById(R.id.tvfoundDevice)).getText().toString());
        String[] three = {"ShareAll_one", "ShareAll_two", "ShareAll_three"};
        scan(three);
        // Pairs of ids for slot i: the device icon and its name label.
        int[][] ids = {{R.id.foundDevice, R.id.tvfoundDevice}, {R.id.foundDevice2, R.id.textViewfoundDevice2}, {R.id.foundDevice3, R.id.textViewfoundDevice3}};
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, s.findViewById(ids[i][0]).getVisibility());
            assertEquals(three[i], ((TextView) s.findViewById(ids[i][1])).getText().toString());
        }
    }

    @Test
    public void receive_sameNameKeptUnderNewName_badCharactersDropped_escapingTitleRefused_aacRow() throws Exception {
        Luko_ReceiverActivity r = receiver();
        // "re:port?.txt" loses its ':' and '?' and is stored as report.txt. The later report.txt
        // then finds that name taken and becomes report(1).txt, which is why the lengths 40000 and
        // 300 tell the two files apart.
        push("re:port?.txt", 40000);
        push("report.txt", 300);
        // A title that climbs out of the store is refused, so nothing lands in the parent
        // directory.
        push("../escape.txt", 200);
        push("song.aac", 40000); // more than one read: a row comes with the progress
        push("last.txt", 5);
        // last.txt is pushed last, so its presence together with the song's row marks the end of
        // the sequence.
        await(() -> new File(store, "last.txt").exists() && rows(r) == 1);
        assertEquals(40000, new File(store, "report.txt").length());
        assertEquals(300, new File(store, "report(1).txt").length());
        assertFalse(new File(store.getParentFile(), "escape.txt").exists());
        // Four files: report.txt, report(1).txt, song.aac and last.txt.
        assertEquals(4, store.list().length);
        assertEquals(1, rows(r)); // only the song gets a row (no .txt rule)
        ListView lv = r.findViewById(R.id.listView);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.linear_items).performClick(); // a tap opens it as audio
        assertEquals("audio/*", shadowOf(r).getNextStartedActivity().getType());
    }

    @Test
    public void receive_tooLittleFreeSpace_showsErrorDialogAndStoresNothing() throws Exception {
        Luko_ReceiverActivity r = receiver();
        File ext = r.getExternalFilesDir(null); // its free space is what the receiver measures
        ext.delete();
        Files.createSymbolicLink(ext.toPath(), new File(ext.getParentFile(), "gone").toPath()); // a volume that is not there: 0 bytes free
        // The receiver needs room for the 1000 announced bytes, so it refuses before writing
        // anything.
        push("big.mp4", 1000);
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, store.list().length);
    }

    /** The picker leaves filecheck set, so a receiver screen opened now takes its search path, as the sender screen does. */
    @Test
    public void rescan_fewerHotspots_hidesTheDevicesNoLongerFound() throws Exception {
        Luko_SenderActivity s = sender(media("a.jpg", 10));
        ActivityController<Luko_ReceiverActivity> rc = Robolectric.buildActivity(Luko_ReceiverActivity.class).setup();
        built.add(rc);
        Luko_ReceiverActivity r = rc.get();
        int[] icons = {R.id.foundDevice, R.id.foundDevice2, R.id.foundDevice3};
        // Three results followed by one: a shrinking scan must hide slots two and three on both
        // screens, not only fill newly found ones.
        scan("ShareAll_one", "ShareAll_two", "ShareAll_three");
        scan("ShareAll_one");
        for (Activity a : new Activity[]{s, r}) {
            for (int i = 0; i < 3; i++) assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE, a.findViewById(icons[i]).getVisibility());
        }
        scan("ShareAll_one", "ShareAll_two", "ShareAll_three");
        scan("ShareAll_one", "ShareAll_two");
        for (Activity a : new Activity[]{s, r}) {
            for (int i = 0; i < 3; i++) assertEquals(i < 2 ? View.VISIBLE : View.INVISIBLE, a.findViewById(icons[i]).getVisibility());
        }
    }

    /**
     * Reads the private exec field declared on the activity's own class, which holds its scan
     * scheduler. Callers read it again after each action because retry replaces the scheduler.
     */
    static ScheduledExecutorService scans(Activity a) throws Exception {
        Field f = a.getClass().getDeclaredField("exec");
        f.setAccessible(true);
        return (ScheduledExecutorService) f.get(a);
    }

    @Test
    public void scanExecutors_retryStopsTheEarlierOne_leavingStopsTheLast() throws Exception {
        ActivityController<Luko_SenderActivity> sc = senderController(media("a.jpg", 10));
        ActivityController<Luko_ReceiverActivity> rc = Robolectric.buildActivity(Luko_ReceiverActivity.class).setup(); // search path, as above
        built.add(rc);
        // Same checks for both screens: retry shuts down the old scheduler and installs a new
        // running one, and leaving followed by destroy shuts down the current one.
        for (ActivityController<? extends Activity> c : Arrays.asList(sc, rc)) {
            ScheduledExecutorService first = scans(c.get());
            c.get().findViewById(R.id.button_retry).performClick();
            assertTrue(first.isShutdown());
            assertFalse(scans(c.get()).isShutdown());
            c.get().onBackPressed();
            c.pause().stop().destroy();
            assertTrue(scans(c.get()).isShutdown());
        }
    }

    /** An apk (the app's own resource apk) and a picked file that is gone by the time it is sent. */
    @Test
    public void sendApkAndAMissingFile_rowsNameTheSentApp_tapOpensInstaller_missingFileReported() throws Exception {
        Luko_ReceiverActivity receiving = receiver();
        Properties config = new Properties();
        // The build's unit-test config names the app's compiled resource apk. Copying it gives a
        // real apk whose label the sender reads.
        config.load(getClass().getClassLoader().getResourceAsStream("com/android/tools/test_config.properties"));
        // The apk is created empty here and then overwritten by the copy below.
        File apk = media("game.apk", 0), gone = media("gone.jpg", 2000);
        Files.copy(new File(config.getProperty("android_resource_apk")).toPath(), apk.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Luko_SenderActivity sending = sender(apk, gone);
        // Deleted after picking, so the send must skip this file and report it.
        assertTrue(gone.delete());
        File newer = new File(store, "newer.txt"); // the share folder's newest file is another one
        Files.write(newer.toPath(), new byte[10]);
        // One day ahead (86 400 000 ms), so this file is newer than anything the transfer writes.
        newer.setLastModified(System.currentTimeMillis() + 86400000L);
        scan("ShareAll_apk");
        sending.findViewById(R.id.foundDevice).performClick();
        // Only the apk gets through, so wait for one row on each side.
        connected("ShareAll_apk", 1);
        Button again = (Button) sending.findViewById(R.id.btn_sendfilesagain);
        await(() -> again.getVisibility() == View.VISIBLE && rows(receiving) == 1);
        assertEquals(1, Luko_ProgressStatusShow.list.size());
        // The sender's row is named by the apk's label, not by its file name.
        assertEquals("ShareAll", Luko_ProgressStatusShow.list.get(0).getText1()); // the label in the sent apk
        assertTrue(ShadowToast.showedToast("Could not send gone.jpg"));
        ListView lv = receiving.findViewById(R.id.listView);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.linear_items).performClick();
        Intent open = shadowOf(receiving).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/vnd.android.package-archive", open.getType());
    }

    @Test
    public void backWhileTheScreenCatchesUpWithASend_noCrash() throws Exception {
        receiver();
        Luko_SenderActivity sending = sender(media("clip.mp4", 100000));
        scan("ShareAll_back");
        sending.findViewById(R.id.foundDevice).performClick();
        connected("ShareAll_back", 1); // the bytes are out; the screen's progress updates still wait on the main thread
        // Leaves while the queued updates still target this screen; idle then runs them against
        // the finishing activity.
        sending.onBackPressed();
        idle();
        assertTrue(sending.isFinishing());
        Button again = (Button) sending.findViewById(R.id.btn_sendfilesagain);
        await(() -> again.getVisibility() == View.VISIBLE); // the send's last step is done
    }

    @Test
    public void joinedBeforeTheReceiverListens_screenStaysFree_fileGoesOnceItListens() throws Exception {
        Luko_ReceiverActivity receiving = receiver();
        Luko_ServerSocket.close(); // its socket is not listening yet
        File photo = media("late.jpg", 3000);
        Luko_SenderActivity sending = sender(photo);
        scan("ShareAll_late");
        sending.findViewById(R.id.foundDevice).performClick();
        // free opens once connected returns. If that takes more than 5 s, the thread records that
        // the main thread was held.
        CountDownLatch free = new CountDownLatch(1);
        AtomicBoolean held = new AtomicBoolean();
        Thread listens = new Thread(() -> { // listens once the main thread is free again, or after 5 s
            try {
                held.set(!free.await(5, TimeUnit.SECONDS));
            } catch (InterruptedException e) {
                held.set(true);
            }
            // Starts listening with the receiving screen's own listener, so the file lands in the
            // same store and list.
            new Luko_ServerSocket(receiving.mLukoDataReceiver);
        });
        listens.start();
        // No file can arrive yet, so wait for none. This call must return promptly for the latch
        // to open within 5 s.
        connected("ShareAll_late", 0);
        free.countDown();
        listens.join();
        assertFalse("the main thread waited for the receiver", held.get());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the next try
        Button again = (Button) sending.findViewById(R.id.btn_sendfilesagain);
        await(() -> again.getVisibility() == View.VISIBLE && Luko_ProgressStatusShow.list.size() == 1 && rows(receiving) == 1);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(store, "late.jpg").toPath()));
    }

    @Test
    public void sendAgain_screenPausedAndResumed_sendsThePickedFileOnce() throws Exception {
        Luko_ReceiverActivity receiving = receiver();
        ActivityController<Luko_SenderActivity> c = senderController(media("one.jpg", 3000));
        Luko_SenderActivity sending = c.get();
        scan("ShareAll_again");
        sending.findViewById(R.id.foundDevice).performClick();
        connected("ShareAll_again", 1);
        Button again = (Button) sending.findViewById(R.id.btn_sendfilesagain);
        await(() -> again.getVisibility() == View.VISIBLE && rows(receiving) == 1);
        // Send again reopens the picker from the sender screen.
        again.performClick();
        Luko_LoadingActivity pick = Robolectric.buildActivity(Luko_LoadingActivity.class, shadowOf(sending).getNextStartedActivity()).setup().get();
        idle();
        File two = media("two.jpg", 4000);
        Luko_LoadAllGetData.list_path.add(two.getAbsolutePath());
        pick.findViewById(R.id.btnMorph1).performClick(); // sending again: the picker closes
        assertTrue(pick.isFinishing());
        // Reports Wi-Fi as connected on the connectivity shadow, so the resumed sender sees itself
        // still joined.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        c.pause().resume(); // back on the sender screen, still on the hotspot
        c.pause().resume(); // the screen turned off and on again
        connected("ShareAll_again", 1);
        // Waits for at least two rows. The store listing below then proves one.jpg was not sent a
        // second time, because exactly two names remain.
        await(() -> again.getVisibility() == View.VISIBLE && rows(receiving) >= 2);
        String[] names = store.list();
        Arrays.sort(names);
        assertEquals(Arrays.asList("one.jpg", "two.jpg"), Arrays.asList(names));
        assertEquals(4000, new File(store, "two.jpg").length());
    }

    /** Whether a thread runs the sender's task, in the named method (a socket's constructor: connecting). */
    static boolean senderTask(String in) {
        // Searches every live thread's stack for the sender task's doInBackground frame together
        // with a frame of the named method. For example, "<init>" matches a thread that is inside
        // a constructor, such as Socket's while it connects.
        return Thread.getAllStackTraces().values().stream().anyMatch(st -> Arrays.stream(st).anyMatch(e ->
                e.getClassName().endsWith("Luko_TestingSendindDataClient$LoadAllData") && e.getMethodName().equals("doInBackground"))
                && Arrays.stream(st).anyMatch(e -> e.getMethodName().equals(in)));
    }

    @Test
    public void receiverGoneAfterTheFirstFile_leavingStopsTheSenderTrying() throws Exception {
        // Released once the one-file receiver has read its connection to the end.
        CountDownLatch first = new CountDownLatch(1);
        new Luko_ServerSocket(new Luko_ServerSocket.SocketListener() { // a receiver that takes one file, then is gone
            @Override
            public void onReceive(java.io.InputStream in) {
                // Closes the listening socket before reading, so the sender's later connection
                // attempts fail.
                Luko_ServerSocket.close();
                try {
                    while (in.read() >= 0) ;
                } catch (java.io.IOException e) {
                }
                first.countDown();
            }

            @Override
            public void onSend(java.io.OutputStream out) {
            }
        });
        Luko_SenderActivity sending = sender(media("first.jpg", 3000), media("second.jpg", 4000));
        scan("ShareAll_gone");
        sending.findViewById(R.id.foundDevice).performClick();
        // The fake receiver adds no progress rows, so the wait for zero files ends at once.
        connected("ShareAll_gone", 0);
        assertTrue(first.await(10, TimeUnit.SECONDS));
        await(() -> senderTask("<init>")); // trying to reach it for the second file
        // Leaving the screen must end the retry loop. The poll waits until no thread is in the
        // task's doInBackground, and the final assert fails if that wait timed out.
        sending.onBackPressed();
        await(() -> !senderTask("doInBackground"));
        assertFalse(senderTask("doInBackground"));
    }
}
