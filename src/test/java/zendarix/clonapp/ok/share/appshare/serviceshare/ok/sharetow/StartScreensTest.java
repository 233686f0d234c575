/*
 * Robolectric tests for the start screens: the splash's hand-off to the main screen, the main
 * screen's four buttons, and the received-files list built from the SHAREALL folder on external
 * storage. Each test builds the activity under test and drains the main looper with idle so posted
 * work finishes. It then checks views and the intents recorded by the shadow activity; nothing is
 * actually launched. The file tests seed the folder with put, which writes zero-filled files of a
 * chosen size and modification time. The empty-folder test asserts the folder is absent first, so
 * it depends on no files carrying over from other tests.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miritra.the.it.solution.market.library.activity.PromotionalApps;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_activities.Luko_HistoryActivity;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_activities.Luko_LoadingActivity;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_activities.Luko_Mainclass;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_connections.Luko_ReceiverActivity;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    /**
     * Runs the tasks already due on the paused main looper without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashShimmersWhileLoadingThenOpensMainScreen() {
        // Captures background AsyncTask work instead of running it. This lets the test check the
        // splash while its loading is still pending, then release that work by hand.
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        ActivityController<Luko_Mainclass> splash = Robolectric.buildActivity(Luko_Mainclass.class).create();
        assertTrue(Luko_Mainclass.shimmer.isStarted()); // Robolectric ends a repeating animator after one repeat
        splash.start().postCreate(null).resume().visible();
        // Nothing has started yet, because the hand-off waits on the captured background work.
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());

        // Running the captured tasks completes the loading. idle then delivers the results to the
        // main thread, where the splash finishes and starts the main screen.
        background.forEach(Runnable::run);
        idle();
        assertTrue(splash.get().isFinishing());
        assertEquals(Luko_MainActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenButtonsOpenTheirScreensAndReceiveTakesTheReceiverPath() {
        Luko_MainActivity main = Robolectric.setupActivity(Luko_MainActivity.class);
        // Parallel arrays: clicking buttons[i] must start screens[i].
        int[] buttons = {R.id.btn_send, R.id.btn_receive, R.id.btn_received, R.id.btn_moreapps};
        Class<?>[] screens = {Luko_LoadingActivity.class, Luko_ReceiverActivity.class,
                Luko_HistoryActivity.class, PromotionalApps.class};
        for (int i = 0; i < buttons.length; i++) {
            // Set before every click so the check below shows which button clears the flag. After
            // a click the flag must be false only for Receive; Send, Received and More apps leave
            // it true.
            Luko_LoadingActivity.filecheck = true; // as left by an earlier send
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertEquals(buttons[i] != R.id.btn_receive, Luko_LoadingActivity.filecheck);
        }
    }

    /**
     * Writes size zero bytes, so the file's length is exactly size. The modification time is then
     * set so the row's date text is predictable.
     */
    private static File put(File dir, String name, int size, long time) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        f.setLastModified(time);
        return f;
    }

    @Test
    public void receivedFilesListsShareAllWithSizeAndDateAndOpensByType() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "SHAREALL");
        dir.mkdirs();
        long time = 1700000000000L;
        put(dir, "photo.jpg", 10, time);
        put(dir, "song.mp3", 2048, time);
        put(dir, "clip.mp4", 10, time);
        // A name ending in a dot and an empty file, both of which the screen is expected to delete
        // while loading rather than list.
        File helo = put(dir, "zHelo.", 5, time), empty = put(dir, "empty.txt", 0, time);

        Luko_HistoryActivity history = Robolectric.setupActivity(Luko_HistoryActivity.class);
        idle();
        assertFalse(helo.exists() || empty.exists());
        ListView list = (ListView) history.findViewById(R.id.lvReceivefileitem);
        // Only the three media files remain as rows.
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            String name = ((File) list.getAdapter().getItem(i)).getName();
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(name, ((TextView) row.findViewById(R.id.item_name)).getText().toString());
            // Sizes show two decimals with binary units: 2048 bytes gives 2.00 KiB, and 10 bytes
            // gives 10.00 B.
            assertEquals(name.equals("song.mp3") ? "2.00 KiB" : "10.00 B",
                    ((TextView) row.findViewById(R.id.app_pkgsize)).getText().toString());
            // The expected text is built with the default locale and time zone, and the row's date
            // must match it.
            assertEquals(new SimpleDateFormat("MMM dd,yyyy  hh:mm a").format(new Date(time)),
                    ((TextView) row.findViewById(R.id.app_pkgdnt)).getText().toString());

            shadowOf(list).performItemClick(i);
            Intent view = shadowOf(history).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(name, view.getData().getLastPathSegment());
            assertEquals(name.endsWith(".jpg") ? "image/*" : name.endsWith(".mp3") ? "audio/*" : "video/*", view.getType());
        }
    }

    @Test
    public void receivedFilesWithoutShareAllFolderShowsAnEmptyList() {
        // Checks the premise first: no SHAREALL folder may be visible at the start of this test.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "SHAREALL").exists());
        Luko_HistoryActivity history = Robolectric.setupActivity(Luko_HistoryActivity.class);
        idle();
        ListView list = (ListView) history.findViewById(R.id.lvReceivefileitem);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void receivedApkOpensTheInstaller() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "SHAREALL");
        dir.mkdirs();
        // An .apk row opens with the package-archive MIME type instead of a media type.
        put(dir, "game.apk", 100, 1700000000000L);
        Luko_HistoryActivity history = Robolectric.setupActivity(Luko_HistoryActivity.class);
        idle();
        ListView list = (ListView) history.findViewById(R.id.lvReceivefileitem);
        shadowOf(list).performItemClick(0);
        Intent view = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("game.apk", view.getData().getLastPathSegment());
        assertEquals("application/vnd.android.package-archive", view.getType());
    }
}
