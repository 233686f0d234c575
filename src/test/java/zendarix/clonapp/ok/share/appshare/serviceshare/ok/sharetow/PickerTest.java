/*
 * Robolectric tests that start the app as a user does, from the splash activity through the main
 * screen's Send to the picker, then drive its five tabs (videos, photos, music, apps, files) and
 * search. Media, registered under the media authority, answers the app's MediaStore queries from
 * static row tables. setUp writes real files of known sizes so byte totals can be checked.
 * Selection lives in static fields of Luko_LoadAllGetData and Luko_MediaItem, so setUp resets them
 * before every test. Helpers switch tabs, idle the main looper and read rows, the badge and
 * visibility.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_activities.Luko_LoadingActivity;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_activities.Luko_Mainclass;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_fragments.Luko_PhotosFragm;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_images_handling.Luko_CamPhotoAdapter;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_MediaItem;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_searchfiles.Luko_LoadAllGetData;

/** The five picking tabs and search, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    /** MediaStore as the device serves it: rows per table, "col = ?" / "col=v" selections, "col DESC" order. */
    public static class Media extends ContentProvider {
        /**
         * Keyed by the table name that query derives, such as "images/media" or "audio/albums", or
         * "file" for per-id file URIs. It is static, so setUp clears it, and KeptCursors shares
         * it.
         */
        static final Map<String, List<Map<String, Object>>> tables = new HashMap<>();

        /**
         * kv alternates column name and value: row("file", "_id", 5L, "_data", doc) adds {_id=5,
         * _data=doc}. The LinkedHashMap keeps that order, which becomes the cursor's column order
         * when no projection is given.
         */
        static void row(String table, Object... kv) {
            Map<String, Object> r = new LinkedHashMap<>();
            for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
            tables.computeIfAbsent(table, k -> new ArrayList<>()).add(r);
        }

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Uses the path segments after the authority. external/images/media gives table
            // "images/media". For external/file/5 the table is "file" and only the row whose _id
            // prints as "5" is returned. Every URI must have at least three segments.
            List<String> seg = uri.getPathSegments();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> r : tables.getOrDefault(seg.get(1).equals("file") ? "file" : seg.get(1) + "/" + seg.get(2), new ArrayList<>()))
                if (matches(r, selection, args) && (!seg.get(1).equals("file") || r.get("_id").toString().equals(seg.get(2)))) rows.add(r);
            // Only a "col DESC" order is applied. "datetaken DESC" drops its 5-character suffix to
            // give datetaken, and rows sort by that column's Long value, largest first. Any other
            // order keeps insertion order. The column's values must be Long, or the cast fails.
            if (sort != null && sort.endsWith(" DESC")) {
                String col = sort.substring(0, sort.length() - 5);
                rows.sort((a, b) -> Long.compare((Long) b.get(col), (Long) a.get(col)));
            }
            // Without a projection, the first matching row's keys become the columns. An empty
            // result still needs one column, so it gets _id. Columns a row lacks are filled with
            // null.
            String[] cols = projection != null ? projection : rows.isEmpty() ? new String[]{"_id"} : rows.get(0).keySet().toArray(new String[0]);
            MatrixCursor c = new MatrixCursor(cols);
            for (Map<String, Object> r : rows) {
                Object[] v = new Object[cols.length];
                for (int i = 0; i < cols.length; i++) v[i] = r.get(cols[i]);
                c.addRow(v);
            }
            return c;
        }

        /**
         * Accepts only comparisons joined by " AND ", each col=value or col!=value. A "?" takes
         * the next arg in order, and quotes are stripped from literals. Any other shape throws, so
         * a new query form the app starts using makes a test fail. Values compare as strings, and
         * a missing column reads as "null". For example, "is_music != 0" on a row with is_music 1:
         * "1".equals("0") is false, the operator is not "=", false != false, so the row passes.
         */
        static boolean matches(Map<String, Object> r, String selection, String[] args) {
            if (selection == null) return true;
            int a = 0;
            for (String part : selection.split(" AND ")) {
                Matcher m = Pattern.compile("\\s*(\\w+)\\s*(!=|=)\\s*(.*?)\\s*").matcher(part);
                if (!m.matches()) throw new IllegalArgumentException(selection);
                String v = m.group(3).equals("?") ? args[a++] : m.group(3).replace("'", "");
                if (String.valueOf(r.get(m.group(1))).equals(v) != m.group(2).equals("=")) return false;
            }
            return true;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * External storage root at setUp time; file() writes below it.
     */
    File root;
    /**
     * The picker under test. restart and openPicker replace it, and every helper reads it.
     */
    Luko_LoadingActivity act;
    ViewPager pager;

    /**
     * Writes size zero bytes so File.length() equals size, e.g. song1 is 700 bytes, which the size
     * totals rely on. Returns the absolute path that the MediaStore rows and list_path use.
     */
    String file(String path, int size) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(new byte[size]); }
        return f.getAbsolutePath();
    }

    /**
     * Calendar months count from zero, hence m - 1. Noon leaves room for the hour subtracted for
     * IMG_2, which stays on IMG_1's calendar day, so both fall into one date section.
     */
    static long day(int y, int m, int d) { return new GregorianCalendar(y, m - 1, d, 12, 0).getTimeInMillis(); }

    /**
     * Runs the main-thread tasks posted so far, including AsyncTask results delivered there.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    String cam1, cam2, cam3, shot, song1, song2, doc;

    @Before
    public void setUp() throws Exception {
        // Runs AsyncTask background work at once on the calling thread, so a load started by a
        // click or tab change has finished by the next idle. Tests that need loads held back swap
        // in a list instead.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Luko_LoadAllGetData.list_path.clear(); // a fresh process: no selection, default views
        Luko_LoadAllGetData.photo_isCamera = Luko_LoadAllGetData.music_isAllSong = true;
        Luko_LoadAllGetData.isSearched_open = false;
        // The running total of picked bytes is static too and must start at zero.
        Luko_MediaItem.setTotal_files_size(0);
        Media.tables.clear();
        root = Environment.getExternalStorageDirectory();
        file("Movies/holiday.mp4", 1000);
        file("Movies/clip.mkv", 500);
        file("Notes/readme.txt", 10);
        cam1 = file("DCIM/Camera/IMG_1.jpg", 300);
        cam2 = file("DCIM/Camera/IMG_2.jpg", 200);
        cam3 = file("DCIM/Camera/IMG_3.jpg", 100);
        shot = file("Pictures/Screens/shot.png", 50);
        song1 = file("Music/song_one.mp3", 700);
        song2 = file("Music/song_two.mp3", 800);
        doc = file("Download/report.pdf", 4096);
        // Rows are inserted out of date order. By datetaken the Screens shot is newest, then
        // IMG_1, then IMG_2 one hour before it, and IMG_3 is oldest. Only date-sorted queries see
        // that order.
        Media.row("images/media", "_id", 1L, "_data", cam2, "_display_name", "IMG_2.jpg", "bucket_display_name", "Camera", "datetaken", day(2024, 5, 1) - 3600000);
        Media.row("images/media", "_id", 2L, "_data", cam3, "_display_name", "IMG_3.jpg", "bucket_display_name", "Camera", "datetaken", day(2024, 4, 20));
        Media.row("images/media", "_id", 3L, "_data", shot, "_display_name", "shot.png", "bucket_display_name", "Screens", "datetaken", day(2024, 5, 2));
        Media.row("images/media", "_id", 4L, "_data", cam1, "_display_name", "IMG_1.jpg", "bucket_display_name", "Camera", "datetaken", day(2024, 5, 1));
        // Each song points at a real file, and its album id matches one of the audio/albums rows
        // below.
        Media.row("audio/media", "_id", 1L, "title", "Song One", "artist", "Ann", "album", "First", "album_id", 10L, "is_music", 1, "_data", song1);
        Media.row("audio/media", "_id", 2L, "title", "Song Two", "artist", "Bob", "album", "Second", "album_id", 11L, "is_music", 1, "_data", song2);
        Media.row("audio/albums", "_id", 10L, "album", "First", "artist", "Ann", "numsongs", 1, "minyear", "2020");
        Media.row("audio/albums", "_id", 11L, "album", "Second", "artist", "Bob", "numsongs", 1, "minyear", "2021");
        Media.row("audio/artists", "_id", 20L, "artist", "Ann", "number_of_albums", 1, "number_of_tracks", 1);
        Media.row("audio/artists", "_id", 21L, "artist", "Bob", "number_of_albums", 1, "number_of_tracks", 1);
        // The file table holds only doc, reached through content URI id 5 in the files tests.
        Media.row("file", "_id", 5L, "_data", doc);
        // Registered under the media authority, so the app's queries against that authority reach
        // this provider.
        Robolectric.buildContentProvider(Media.class).create("media");
        // Two launcher entries for the apps tab. The select-all test expects their sourceDir paths
        // in this order.
        for (String[] app : new String[][]{{"org.chess", "Chess"}, {"org.notes", "Notepad"}}) {
            ApplicationInfo ai = new ApplicationInfo();
            ai.packageName = app[0];
            ai.publicSourceDir = ai.sourceDir = "/data/app/" + app[0] + "/base.apk";
            ai.nonLocalizedLabel = app[1];
            ResolveInfo ri = new ResolveInfo();
            ri.activityInfo = new ActivityInfo();
            ri.activityInfo.packageName = app[0];
            ri.activityInfo.name = app[0] + ".Main";
            ri.activityInfo.applicationInfo = ai;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER), ri);
        }
        // Granted up front so the picker loads without asking; the denied case has its own test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The app's start: splash runs the loader, which opens the main screen, whose Send opens the picker
        Activity splash = Robolectric.buildActivity(Luko_Mainclass.class).setup().get();
        // Lets the splash screen's posted work run; the intent it starts then opens the main
        // screen.
        idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Luko_MainActivity.class, next).setup().get();
        main.findViewById(R.id.btn_send).performClick();
        // Built from the intent that Send started; idle lets the first tab's loads settle.
        act = Robolectric.buildActivity(Luko_LoadingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        pager = (ViewPager) act.findViewById(R.id.pager);
    }

    void tab(int i) {
        // Switches with no smooth scroll, then idles so the newly shown tab creates its views and
        // starts its loads.
        pager.setCurrentItem(i, false);
        idle();
    }

    /**
     * Idles first so posted adapter updates reach the list. getChildAt returns the i-th attached
     * row view, which is adapter position i only while the list is scrolled to its top.
     */
    View child(int listId, int i) {
        idle();
        AbsListView lv = (AbsListView) act.findViewById(listId);
        assertEquals(View.VISIBLE, lv.getVisibility());
        return lv.getChildAt(i);
    }

    void itemClick(int listId, int i) {
        AbsListView lv = (AbsListView) act.findViewById(listId);
        // The row id passed is i, whatever id the adapter itself would report.
        lv.performItemClick(child(listId, i), i, i);
        idle();
    }

    /**
     * The fab shows the number of picked paths as text.
     */
    String badge() { return ((TextView) act.findViewById(R.id.fab)).getText().toString(); }

    boolean shown(View row, int id) { return row.findViewById(id).getVisibility() == View.VISIBLE; }

    /**
     * Counts adapter items, not the attached row views.
     */
    int count(int listId) { return ((AbsListView) act.findViewById(listId)).getAdapter().getCount(); }

    /**
     * Of the folders setUp creates, only Movies holds video files, and it holds two. Row order is
     * not fixed, so the test reads the first file's name and builds its path; the total then
     * equals that file's length, 1000 or 500. Back from the file list returns to the folders
     * instead of closing the picker.
     */
    @Test
    public void videos_folderWithVideosOnly_filesToggle_backToFolders() {
        assertEquals(1, count(R.id.lv_video_folder)); // Notes, DCIM and Music hold no video
        View folder = child(R.id.lv_video_folder, 0);
        assertEquals("Movies", ((TextView) folder.findViewById(R.id.audio_name)).getText().toString());
        assertEquals("2 File(s)", ((TextView) folder.findViewById(R.id.audio_size)).getText().toString());
        itemClick(R.id.lv_video_folder, 0);
        assertEquals(2, count(R.id.lv_video_files));
        View row = child(R.id.lv_video_files, 0);
        String name = ((TextView) row.findViewById(R.id.audio_name)).getText().toString();
        String path = new File(root, "Movies/" + name).getAbsolutePath();
        row.findViewById(R.id.rel_videos).performClick();
        assertTrue(shown(row, R.id.btn_selectedvideo));
        assertEquals(Arrays.asList(path), Luko_LoadAllGetData.list_path);
        assertEquals("1", badge());
        assertEquals(new File(path).length(), Luko_MediaItem.getTotal_files_size());
        row.findViewById(R.id.rel_videos).performClick();
        assertFalse(shown(row, R.id.btn_selectedvideo));
        assertEquals("0", badge());
        assertEquals(0, Luko_MediaItem.getTotal_files_size());

        act.onBackPressed();
        assertEquals(View.GONE, act.findViewById(R.id.lv_video_files).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.lv_video_folder).getVisibility());
        assertFalse(act.isFinishing());
    }

    /**
     * Camera photos are grouped by day, newest first: the first section holds IMG_1 and IMG_2, the
     * second IMG_3. getItemTypeAtPosition gives a section's date text, and getItem returns a map
     * from that text to its photos.
     */
    @Test
    public void photos_cameraByDate_folders_folderImages_backToFolders() {
        tab(1);
        Luko_CamPhotoAdapter cam = Luko_PhotosFragm.getimageFrament_obj().genadapter;
        assertEquals(2, count(R.id.lv_camera_images)); // two dates; the Screens image is not a camera photo
        SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        View section = child(R.id.lv_camera_images, 0);
        assertEquals(f.format(new Date(day(2024, 5, 1))), ((TextView) section.findViewById(R.id.tv_cam_date)).getText().toString());
        assertEquals(2, cam.getItem(0).get(cam.getItemTypeAtPosition(0)).size());
        assertEquals(f.format(new Date(day(2024, 4, 20))), cam.getItemTypeAtPosition(1));
        // The second cell of the section's first row; clicking it toasts that photo's path.
        View cell = ((ViewGroup) ((ViewGroup) section.findViewById(R.id.lin_cam_rows)).getChildAt(0)).getChildAt(1);
        cell.findViewById(R.id.iv_cam_photo).performClick();
        assertEquals(cam2, ShadowToast.getTextOfLatestToast()); // newest first: IMG_1, then IMG_2
        assertTrue(shown(cell, R.id.btn_cam_selected));
        assertEquals(Arrays.asList(cam2), Luko_LoadAllGetData.list_path);
        assertEquals("1", badge());
        // 200 is IMG_2's file size.
        assertEquals(200, Luko_MediaItem.getTotal_files_size());
        cell.findViewById(R.id.iv_cam_photo).performClick();
        assertFalse(shown(cell, R.id.btn_cam_selected));
        assertEquals("0", badge());
        assertEquals(0, Luko_MediaItem.getTotal_files_size());

        act.findViewById(R.id.btn_folder).performClick();
        // Two folders, ordered by their newest image. Screens holds the newest photo, so Camera is
        // at index 1.
        assertEquals(2, count(R.id.gv_folder));
        View screens = child(R.id.gv_folder, 0); // newest image first
        assertEquals("Screens", ((TextView) screens.findViewById(R.id.tv_folder)).getText().toString());
        itemClick(R.id.gv_folder, 1);
        // Camera's three images. The first is IMG_1, the newest, with 300 bytes.
        assertEquals(3, count(R.id.gv_folder_images));
        View img = child(R.id.gv_folder_images, 0);
        img.findViewById(R.id.iv_image).performClick();
        assertTrue(shown(img, R.id.btn_selectedimaged));
        assertEquals(Arrays.asList(cam1), Luko_LoadAllGetData.list_path);
        assertEquals(300, Luko_MediaItem.getTotal_files_size());
        act.onBackPressed();
        assertEquals(View.GONE, act.findViewById(R.id.gv_folder_images).getVisibility());
        assertEquals(2, count(R.id.gv_folder));
    }

    @Test
    public void music_allSongs_albumSongs_artists_selectAllSendsTotal() {
        tab(2);
        // The all-songs view shows by default, because setUp sets music_isAllSong.
        assertEquals(2, count(R.id.lv_songs));
        View row = child(R.id.lv_songs, 0);
        row.findViewById(R.id.rel_music).performClick();
        assertTrue(shown(row, R.id.btn_selectedmusic));
        assertEquals(1, Luko_LoadAllGetData.list_path.size());
        assertEquals("1", badge());
        row.findViewById(R.id.rel_music).performClick();
        assertEquals("0", badge());

        act.findViewById(R.id.btn_album).performClick();
        assertEquals(2, count(R.id.lv_album));
        // Index 1 is album Second, whose only song is Song Two.
        itemClick(R.id.lv_album, 1);
        assertEquals(1, count(R.id.lv_songs)); // only album "Second"
        View song = child(R.id.lv_songs, 0);
        assertEquals("Song Two", ((TextView) song.findViewById(R.id.audio_namesa)).getText().toString());
        song.findViewById(R.id.rel_musica).performClick();
        assertEquals(Arrays.asList(song2), Luko_LoadAllGetData.list_path);
        assertEquals(800, Luko_MediaItem.getTotal_files_size());
        act.onBackPressed();
        assertEquals(View.VISIBLE, act.findViewById(R.id.lv_album).getVisibility());

        act.findViewById(R.id.btn_artist).performClick();
        // Artist rows follow the provider's row order: Ann, then Bob.
        assertEquals("Bob", ((TextView) child(R.id.lv_artist, 1).findViewById(R.id.audio_name)).getText().toString());
        assertEquals(2, count(R.id.lv_artist));
        act.findViewById(R.id.btn_allsong).performClick();
        act.findViewById(R.id.check_boxSelectAllMuc).performClick(); // adds Song One to the album's pick
        // Two, not three: Song Two was already picked in the album view and is not added again.
        assertEquals("2", badge());
        act.findViewById(R.id.btnMorph1).performClick();
        assertEquals(700 + 800, Luko_MediaItem.getTotal_files_size());
    }

    /**
     * A song picked before select-all stays first in list_path. Select-all appends both apps after
     * it, and unselect-all removes only them.
     */
    @Test
    public void apps_selectAll_unselectAll_keepOtherPick_singleToggle() {
        tab(2);
        child(R.id.lv_songs, 0).findViewById(R.id.rel_music).performClick(); // a pick in another tab
        tab(3);
        assertEquals(2, count(R.id.gridview_appslist));
        act.findViewById(R.id.checkbox_AppSelectAll).performClick();
        assertEquals("3", badge());
        // Indices 1 and 2 follow the song at index 0. The paths are the sourceDir values from
        // setUp.
        assertEquals(Arrays.asList("/data/app/org.chess/base.apk", "/data/app/org.notes/base.apk"), Luko_LoadAllGetData.list_path.subList(1, 3));
        assertTrue(shown(child(R.id.gridview_appslist, 1), R.id.btn_selectedapp));
        act.findViewById(R.id.checkbox_AppSelectAll).performClick();
        assertEquals("1", badge());
        assertEquals(1, Luko_LoadAllGetData.list_path.size());
        View app = child(R.id.gridview_appslist, 0);
        assertFalse(shown(app, R.id.btn_selectedapp));
        app.findViewById(R.id.rel_items).performClick();
        assertTrue(shown(app, R.id.btn_selectedapp));
        assertEquals("2", badge());
    }

    /**
     * The storage entry starts a GET_CONTENT activity for result. Returning the file-table URI
     * with id 5 makes the picker read doc's path through Media, add it, and count its 4096 bytes.
     */
    @Test
    public void files_storageTotals_chooserResultAdded() {
        tab(4);
        assertTrue(((TextView) act.findViewById(R.id.txt_totalphone)).getText().toString().startsWith("Total  = "));
        act.findViewById(R.id.liner_storage).performClick();
        Intent chooser = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        shadowOf(act).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/file/5")));
        assertEquals(Arrays.asList(doc), Luko_LoadAllGetData.list_path);
        assertEquals("1", badge());
        assertEquals(4096, Luko_MediaItem.getTotal_files_size());
    }

    /**
     * Search lists apps, songs, videos and photos together. Matching ignores case and accepts part
     * of a name, so "HES" finds only Chess.
     */
    @Test
    public void search_findsByPart_emptyShowsAll_backWithTextClosesAndMarksTab() {
        tab(3);
        SearchView search = (SearchView) ((Toolbar) act.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        search.findViewById(R.id.search_button).performClick();
        assertTrue(Luko_LoadAllGetData.isSearched_open);
        int all = count(R.id.lv_alldata); // apps, songs, videos and photos
        assertEquals(2 + 2 + 2 + 4, all);
        search.setQuery("HES", false);
        assertEquals(1, count(R.id.lv_alldata));
        View hit = child(R.id.lv_alldata, 0);
        assertEquals("Chess", ((TextView) hit.findViewById(R.id.tv_allitems)).getText().toString());
        hit.findViewById(R.id.rel_allitems).performClick();
        assertTrue(shown(hit, R.id.btn_selecteditem));
        search.setQuery("", false);
        assertEquals(all, count(R.id.lv_alldata));

        search.setQuery("HES", false);
        act.onBackPressed(); // one Back closes the search even with text typed
        assertFalse(Luko_LoadAllGetData.isSearched_open);
        assertEquals(View.GONE, act.findViewById(R.id.lv_alldata).getVisibility());
        // The pick made in search remains after search closes: the badge reads 1, and Chess, apps
        // row 0, shows as selected there.
        assertEquals("1", badge());
        assertTrue(shown(child(R.id.gridview_appslist, 0), R.id.btn_selectedapp));
    }

    /** The app's start once more (splash, main screen, Send), keeping the picker's controller. */
    ActivityController<Luko_LoadingActivity> restart() {
        // Static selection and the provider tables set by setUp or the test are kept; only the
        // activities are new.
        Activity splash = Robolectric.buildActivity(Luko_Mainclass.class).setup().get();
        idle();
        Activity main = Robolectric.buildActivity(Luko_MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.btn_send).performClick();
        return openPicker(shadowOf(main).getNextStartedActivity());
    }

    /** Opens a new picker, as Send does, and makes it the one the helpers above act on. */
    ActivityController<Luko_LoadingActivity> openPicker(Intent intent) {
        // setup runs create, start and resume. act and pager switch to the new picker before any
        // helper uses them. The intent may be null.
        ActivityController<Luko_LoadingActivity> c = Robolectric.buildActivity(Luko_LoadingActivity.class, intent).setup();
        act = c.get();
        idle();
        pager = (ViewPager) act.findViewById(R.id.pager);
        return c;
    }

    /**
     * A photo with a null display name is put first in the images table, so search meets it before
     * the named photos. The picker must skip it and still list all three IMG_ photos, with
     * IMG_2.jpg first because id 1 is the first named row left in the table.
     */
    @Test
    public void search_goesOnPastAnItemWithoutName() throws Exception {
        // Taken before row() adds to it. computeIfAbsent returns this same list, so the move below
        // acts on the table that Media serves.
        List<Map<String, Object>> images = Media.tables.get("images/media");
        Media.row("images/media", "_id", 6L, "_data", file("Pictures/Screens/noname.png", 20), "_display_name", null, "bucket_display_name", "Screens", "datetaken", day(2024, 5, 3));
        images.add(0, images.remove(images.size() - 1)); // the photo without a name comes first
        // A new picker, so its loads see the added row.
        restart();
        SearchView search = (SearchView) ((Toolbar) act.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        search.findViewById(R.id.search_button).performClick();
        search.setQuery("IMG_", false);
        assertEquals(3, count(R.id.lv_alldata));
        assertEquals("IMG_2.jpg", ((TextView) child(R.id.lv_alldata, 0).findViewById(R.id.tv_allitems)).getText().toString());
    }

    /**
     * Recreates the picker three times, each time on a different tab with that tab's loads held in
     * a queue. After each recreate the test checks that a tab reloads and that picks made before
     * survive. A tab left in folder view stays in folder view.
     */
    @Test
    public void rotation_tabsLoadAgain_selectAllOnceLoaded_folderViewKept() {
        ActivityController<Luko_LoadingActivity> c = restart();
        tab(1);
        act.findViewById(R.id.btn_folder).performClick();
        tab(3);
        List<Runnable> background = new ArrayList<>();
        // From here background work is queued, so after each recreate the tab loads stay pending
        // until the list is run.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        c.recreate(); // turned on the apps tab: the photos tab comes back detached
        act = c.get();
        // recreate gives a new activity instance, so act and pager must be read again.
        pager = (ViewPager) act.findViewById(R.id.pager);
        assertNotEquals(View.VISIBLE, act.findViewById(R.id.checkbox_AppSelectAll).getVisibility()); // apps still loading
        background.forEach(Runnable::run);
        idle();
        assertEquals(View.VISIBLE, act.findViewById(R.id.checkbox_AppSelectAll).getVisibility());
        act.findViewById(R.id.checkbox_AppSelectAll).performClick();
        // Two apps are picked; setUp cleared list_path, so no earlier picks count.
        assertEquals("2", badge());
        tab(1);
        assertEquals(2, count(R.id.gv_folder)); // the folder view, as it was left

        // Drops the tasks already run, so only the next recreate's tasks are replayed.
        background.clear();
        c.recreate(); // turned on the photos tab: the apps tab comes back detached
        act = c.get();
        pager = (ViewPager) act.findViewById(R.id.pager);
        background.forEach(Runnable::run);
        idle();
        tab(3);
        assertEquals(2, count(R.id.gridview_appslist));
        // The app picked before the second recreate still shows as selected after it.
        assertTrue(shown(child(R.id.gridview_appslist, 1), R.id.btn_selectedapp));

        tab(2);
        tab(0);
        background.clear();
        c.recreate(); // turned on the videos tab after music: the music tab comes back detached
        act = c.get();
        pager = (ViewPager) act.findViewById(R.id.pager);
        background.forEach(Runnable::run);
        idle();
        tab(2);
        act.findViewById(R.id.btn_allsong).performClick();
        assertEquals(2, count(R.id.lv_songs));
    }

    /**
     * The row has no _data column, so a query for _data returns null there. The picker must show
     * the toast and add nothing.
     */
    @Test
    public void files_pickWithoutPathTellsTheUser() {
        Media.row("file", "_id", 6L, "_display_name", "notes.txt"); // a provider without the data column
        tab(4);
        act.findViewById(R.id.liner_storage).performClick();
        Intent chooser = shadowOf(act).getNextStartedActivityForResult().intent;
        shadowOf(act).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/file/6")));
        assertEquals("The picked file could not be added", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Luko_LoadAllGetData.list_path.size());
        assertEquals("0", badge());
    }

    @Test
    public void photos_storageDeniedBefore_explainsAndAsksAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The rationale flag is true for both permissions, so the picker explains before asking
        // again.
        for (String p : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        restart();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The app needs to read and write your storage"));
        // Both permissions are asked for again in one request, write first.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(act).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void start_unlistableStorageRoot_stillListsAppsSongsAndPhotos() {
        ShadowEnvironment.setExternalStorageDirectory(new File(root, "unmounted").toPath()); // listFiles gives null
        restart(); // the app opened again
        // setUp's files still exist under the old root and the provider rows still point at them,
        // so songs and photos still load.
        assertEquals(0, count(R.id.lv_video_folder));
        SearchView search = (SearchView) ((Toolbar) act.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        search.findViewById(R.id.search_button).performClick();
        assertEquals(2 + 2 + 4, count(R.id.lv_alldata)); // apps, songs and photos; no folder to scan for videos
    }

    /** The media provider, also keeping each cursor that it hands out. */
    public static class KeptCursors extends Media {
        /**
         * Static so the test can read it after the provider instance that Robolectric creates.
         * Each test that uses it clears it first.
         */
        static final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            Cursor c = super.query(uri, projection, selection, args, sort);
            cursors.add(c);
            return c;
        }
    }

    /**
     * KeptCursors is registered under the same authority after setUp's Media, so the new picker's
     * queries go to it. At the end, every cursor the app received must be closed. The image with
     * no bucket name is newest, so its folder comes first, ahead of Screens and Camera.
     */
    @Test
    public void photos_imageWithoutBucketName_listsFoldersAndImages_closesCursors() throws Exception {
        String top = file("top.jpg", 40); // an image in the storage root: MediaStore gives it no bucket name
        Media.row("images/media", "_id", 5L, "_data", top, "_display_name", "top.jpg", "bucket_display_name", null, "datetaken", day(2024, 6, 1));
        KeptCursors.cursors.clear();
        Robolectric.buildContentProvider(KeptCursors.class).create("media");
        // A null intent opens the picker directly, not through Send.
        openPicker(null);
        tab(1);
        act.findViewById(R.id.btn_folder).performClick();
        assertEquals(3, count(R.id.gv_folder)); // the nameless folder first: newest image
        itemClick(R.id.gv_folder, 2);
        assertEquals(3, count(R.id.gv_folder_images)); // Camera
        act.onBackPressed();
        itemClick(R.id.gv_folder, 0);
        assertEquals(1, count(R.id.gv_folder_images));
        assertFalse(KeptCursors.cursors.isEmpty());
        for (Cursor c : KeptCursors.cursors) assertTrue(c.isClosed());
    }

    /**
     * Background work is queued after the picker opens, so the song query started by the music tab
     * has not run when the buttons are tapped. The test passes only if neither the taps nor the
     * query, finished after the picker is destroyed, throw.
     */
    @Test
    public void music_tapsBeforeSongsLoad_thenLeavingWhileLoading() {
        ActivityController<Luko_LoadingActivity> picker = openPicker(null);
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        tab(2); // the song query waits
        act.findViewById(R.id.btn_allsong).performClick();
        act.findViewById(R.id.check_boxSelectAllMuc).performClick(); // no song to select yet
        assertEquals(View.VISIBLE, act.findViewById(R.id.lv_songs).getVisibility());
        assertEquals("0", badge());
        picker.pause().stop().destroy(); // Back while the query runs
        background.forEach(Runnable::run);
        idle();
    }

    @Test
    public void music_albumArtStreamsClosed_selectAllThenTapAndUnselectAll_keepTotal() {
        // An array, so the anonymous stream below can set the flag.
        boolean[] closed = {false};
        // The album-art URI for album 10 serves an empty stream whose close sets the flag, so the
        // test can tell whether loading the album list closes the streams it opens.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(
                Uri.parse("content://media/external/audio/albumart/10"),
                new ByteArrayInputStream(new byte[0]) { @Override public void close() { closed[0] = true; } });
        tab(2);
        assertEquals(2, count(R.id.lv_album));
        assertTrue(closed[0]);
        act.findViewById(R.id.check_boxSelectAllMuc).performClick();
        assertEquals(700 + 800, Luko_MediaItem.getTotal_files_size());
        // After select-all, tapping a picked song removes it: 1500 minus Song One's 700 leaves
        // 800.
        child(R.id.lv_songs, 0).findViewById(R.id.rel_music).performClick(); // unselects Song One
        assertEquals("1", badge());
        assertEquals(800, Luko_MediaItem.getTotal_files_size());
        act.findViewById(R.id.check_boxSelectAllMuc).performClick(); // UnSelect All
        assertEquals("0", badge());
        assertEquals(0, Luko_MediaItem.getTotal_files_size());
    }
}
