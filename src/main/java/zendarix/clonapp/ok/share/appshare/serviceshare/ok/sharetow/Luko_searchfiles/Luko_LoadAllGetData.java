/*
 * Gathers, as a one-shot background task, every item that can be picked for sharing into the
 * single list arrayList_allfiles: launcher apps, songs from the media store, video files one
 * folder below external storage, and images from the media store. A camera photo list from
 * Luko_GetCamPhoto is then filled. doInBackground runs these steps in that order, then
 * onPostExecute stops the loading shimmer and replaces the calling activity with
 * Luko_MainActivity. The constructor publishes itself in a static field for getLoadAllGetData_obj,
 * and the static list_path carries the chosen paths between screens.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_searchfiles;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_MainActivity;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_activities.Luko_Mainclass;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_images_handling.Luko_CamModel;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_images_handling.Luko_GetCamPhoto;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.R;

public class Luko_LoadAllGetData extends AsyncTask<Void, Void, Void> {
    /**
     * Screen state shared through statics; this class sets isAppsLoaded, isVideoLoaded,
     * isPhotoLoaded, and from getAudioFiles only isAudioLoaded, to true once an item of that kind
     * is added.
     */
    public static boolean
            isAudioLoaded = false, isVideoLoaded = false,
            isPhotoLoaded = false, isAppsLoaded = false,
            apps_createview = false, audio_createview = false,
            isSearched_open = false, isVideoFilesOpen = false,
            isPhotoFilesOpen = false, photo_createview = false,
            isImageFragment = false, photo_isCamera = true,
            music_createview = false, music_isMusicFragment = false,
            music_isMusicAlbumOpen = false, music_isAllSong = true;
    /**
     * Static, so it holds the activity of the most recently built loader; the static
     * getHumanReadableSize reads its strings through it.
     */
    static Activity context;
    public static Luko_LoadAllGetData lukoLoadAllGetData_obj;
    /**
     * Paths the user has chosen, one static list for the whole app; the song adapter adds and
     * removes paths here and shows its size as the count.
     */
    public static  ArrayList<String> list_path = new ArrayList<>();
    /**
     * The one list every gathering method appends to and returns; each constructor makes a new
     * empty one.
     */
    public ArrayList<Luko_GetSetAllFiles> arrayList_allfiles;
    /**
     * Filled as the last background step, so it stays null if any earlier step throws.
     */
    public  ArrayList<Luko_CamModel> lukoModel_cameras_arraylist;
    public static String CameraFolder= "Camera";
    ContentResolver contentResolver;
    List<Luko_GetSetAllFiles> appLists_array_obj;
    ArrayList<Object> object = new ArrayList<>();

    /**
     * Also makes this instance the one returned by getLoadAllGetData_obj, replacing any earlier
     * loader.
     */
    public Luko_LoadAllGetData(Activity context, ContentResolver contentResolver) {
        this.context = context;
        this.contentResolver = contentResolver;
        arrayList_allfiles = new ArrayList<>();
        lukoLoadAllGetData_obj = this;
    }

    @Override
    protected void onPreExecute() {
        Log.i("iamins", " load all data pre");
    }

    @Override
    protected Void doInBackground(Void... params) {
        // An exception in any step skips the steps after it and is dropped without logging, and
        // onPostExecute still runs, so the list may hold only the kinds gathered before the
        // failure.
        try {
            GetInstalledAppList();
            getAllSongs(contentResolver);
            getVideosFolders();
            Imagelist();
            // new ArrayList copies the returned collection into a list this loader owns.
            lukoModel_cameras_arraylist = new ArrayList<>(Luko_GetCamPhoto.fn_imagespath(context));

        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        try {
            // Runs on the main thread; if shimmer is null, the exception is caught and printed,
            // and the activity switch below is skipped.
            Luko_Mainclass.shimmer.cancel();

            Intent i = new Intent(context, Luko_MainActivity.class);

            context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            // Finishing the loading activity keeps Back from returning to it once the main screen
            // opens.
            context.finish();
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches one level below the external storage root: a top-level folder goes to getAudioFiles
     * as soon as any direct child has an audio extension, and break then moves to the next folder,
     * so each folder is scanned once. Files lying in the root itself and folders two levels down
     * are not searched.
     */
    public ArrayList<Luko_GetSetAllFiles> getAudioFolders() {
        String root_sd;
        root_sd = Environment.getExternalStorageDirectory().toString();
        File root = Environment.getExternalStorageDirectory();
        Log.i("iaming", "Directory:  = " + " " + root);

        File file = new File(root_sd);
        ArrayList<Luko_GetSetAllFiles> arrayList_audio = new ArrayList<>();

        // listFiles gives null when the folder cannot be read: then no folder is scanned.
        File list[] = file.listFiles();
        if (list == null) return arrayList_audio;

        for (int i = 0; i < list.length; i++) {
            File mFile = new File(file, list[i].getName());
            File list2[] = mFile.listFiles();
            if (list2 != null) {
                for (int j = 0; j < list2.length; j++) {
                    // Lower-casing the name first makes the extension test ignore case, so
                    // Song.MP3 matches as well as song.mp3.
                    if (list2[j].getName().toLowerCase(Locale.getDefault()).endsWith(".aac") ||
                            list2[j].getName().toLowerCase(Locale.getDefault()).endsWith(".flac") ||
                            list2[j].getName().toLowerCase(Locale.getDefault()).endsWith(".mid") ||
                            list2[j].getName().toLowerCase(Locale.getDefault()).endsWith(".mp3") ||
                            list2[j].getName().toLowerCase(Locale.getDefault()).endsWith(".xmf") ||
                            list2[j].getName().toLowerCase(Locale.getDefault()).endsWith(".wav") ||
                            list2[j].getName().toLowerCase(Locale.getDefault()).endsWith(".ogg")) {

                        getAudioFiles(arrayList_audio, list[i].getAbsolutePath());
                        break;
                    }

                }
            }
        }
        return arrayList_audio;
    }

    /**
     * Adds one audio item for each direct file of root_sd whose name ends with one of the same
     * seven extensions, without entering subfolders; matches go into arrayList_allfiles, which is
     * also what it returns.
     */
    public ArrayList<Luko_GetSetAllFiles> getAudioFiles(ArrayList<Luko_GetSetAllFiles> arrayList_audio, String root_sd) {
        File file = new File(root_sd);
        File list[] = file.listFiles();
        for (int i = 0; i < list.length; i++) {
            Log.i("iamin", " folder audio  = null"
                    + " = " + (list[i].getName()));
            Luko_GetSetAllFiles audioItem = new Luko_GetSetAllFiles();
            if (list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".aac") ||
                    list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".flac") ||
                    list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".mid") ||
                    list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".mp3") ||
                    list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".xmf") ||
                    list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".wav") ||
                    list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".ogg")
            ) {
                Log.i("iaming", " folder audio files  = "
                        + (list[i].getName()) + " items = " + list[i].length() +
                        " path = " + list[i].getAbsolutePath());

                audioItem.setAllfiles_name(list[i].getName());
                // Size is the file's byte length as read at scan time.
                audioItem.setAllfiles_size(list[i].length());
                audioItem.setAllfiles_path(list[i].getAbsolutePath());
                audioItem.setIsallfilesSelected(false);
                audioItem.setType(Luko_GetSetAllFiles.t_audio);
                arrayList_allfiles.add(audioItem);
                isAudioLoaded = true;
            }
        }
        return arrayList_allfiles;
    }

    /**
     * queryIntentActivities returns one entry per launcher activity, so an app with two launcher
     * icons yields two items. Only apps whose base APK sits under /data/app/ are kept, which
     * leaves out apps on the system partition, and one named package is skipped.
     */
    public ArrayList<Luko_GetSetAllFiles> GetInstalledAppList() {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(mainIntent, 0);
        for (ResolveInfo info : pkgAppsList) {

            Drawable icon = context.getPackageManager().getApplicationIcon(info.activityInfo.applicationInfo);

            String strAppPath = info.activityInfo.applicationInfo.publicSourceDir.toString();
            String strPackageName = info.activityInfo.applicationInfo.packageName.toString();

            String title = ((info != null) ? context.getPackageManager().getApplicationLabel(info.activityInfo.applicationInfo) : "???").toString();
            // Size counts only the base APK file that publicSourceDir points to.
            long apkSize = new File(info.activityInfo.applicationInfo.publicSourceDir).length();

            Luko_GetSetAllFiles appItem = new Luko_GetSetAllFiles();
            if (strAppPath.startsWith("/data/app/")) {
                try {

                    Log.i("iamin", "Package : " + strPackageName);
                    if (!strPackageName.equals("com.google.android.gms")) {
                        appItem.setAllfiles_name(title);
                        appItem.setAllfiles_size(apkSize);
                        appItem.setAllfiles_path(strAppPath);
                        appItem.setIsallfilesSelected(false);
                        appItem.setIcon(icon);
                        appItem.setType(Luko_GetSetAllFiles.t_apps);
                        arrayList_allfiles.add(appItem);
                        isAppsLoaded = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return arrayList_allfiles;
    }

    /**
     * Same one-level search as getAudioFolders, with the four video extensions. Example: videos in
     * /DCIM/Camera are not found, because the direct children of DCIM are folders, not video
     * files.
     */
    public ArrayList<Luko_GetSetAllFiles> getVideosFolders() {
        String root_sd;
        root_sd = Environment.getExternalStorageDirectory().toString();

        File file = new File(root_sd);
        ArrayList<Luko_GetSetAllFiles> arrayList_video = new ArrayList<>();

        File list[] = file.listFiles();
        // If the root cannot be read, listFiles gives null and no video is added.
        if (list == null) return arrayList_video;
        for (int i = 0; i < list.length; i++) {
            File mFile = new File(file, list[i].getName());
            File list2[] = mFile.listFiles();
            if (list2 != null) {
                for (int j = 0; j < list2.length; j++) {
                    if (list2[j].getName().toLowerCase(Locale.getDefault()).endsWith(".mp4") ||
                            list2[j].getName().toLowerCase(Locale.getDefault()).endsWith(".mkv") ||
                            list2[j].getName().toLowerCase(Locale.getDefault()).endsWith(".3gp") ||
                            list2[j].getName().toLowerCase(Locale.getDefault()).endsWith(".webm")
                    ) {
                        getVideosFiles(arrayList_video, list[i].getAbsolutePath());
                        break;
                    }

                }
            }
        }
        return arrayList_video;
    }

    /**
     * Adds one video item for each direct file of root_sd with a video extension; like
     * getAudioFiles, it appends to arrayList_allfiles and returns that list.
     */
    public ArrayList<Luko_GetSetAllFiles> getVideosFiles(ArrayList<Luko_GetSetAllFiles> arrayList_video, String root_sd) {
        File file = new File(root_sd);
        File list[] = file.listFiles();
        for (int i = 0; i < list.length; i++) {
            Log.i("iamin", " folder  = null"
                    + " = " + (list[i].getName()));
            Luko_GetSetAllFiles videoItem = new Luko_GetSetAllFiles();
            if (list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".mp4") ||
                    list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".mkv") ||
                    list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".3gp") ||
                    list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".webm")
            ) {
                Log.i("iamin", " folder  = "
                        + (list[i].getName()) +
                        " path = " + list[i].getAbsolutePath());

                videoItem.setAllfiles_name(list[i].getName());
                videoItem.setAllfiles_size(list[i].length());
                videoItem.setAllfiles_path(list[i].getAbsolutePath());
                videoItem.setType(Luko_GetSetAllFiles.t_video);
                videoItem.setIsallfilesSelected(false);
                arrayList_allfiles.add(videoItem);
                isVideoLoaded = true;
            }
        }
        return arrayList_allfiles;
    }

    /**
     * Reads the path and display name of every image row in the media store's external table;
     * photos get no size here.
     */
    public ArrayList<Luko_GetSetAllFiles> Imagelist()

    {
        final String[] projection = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        // On a fresh cursor, isAfterLast is true only for an empty result, so an empty table adds
        // nothing; moveToNext then steps from before the first row through each row.
        if (cursor != null && !cursor.isClosed() && !cursor.isAfterLast()) {
            while (cursor.moveToNext()) {
                Luko_GetSetAllFiles photoItem = new Luko_GetSetAllFiles();

                photoItem.setAllfiles_name(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)));
                photoItem.setAllfiles_path(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                photoItem.setIsallfilesSelected(false);
                photoItem.setType(Luko_GetSetAllFiles.t_photo);
                arrayList_allfiles.add(photoItem);
                isPhotoLoaded = true;
            }
        }
        // Closing sits outside the loop check so that a cursor that fails those checks is still
        // released.
        if (cursor != null) {
            cursor.close();
        }
        return arrayList_allfiles;

    }

    /**
     * Returns the most recently constructed loader, or null if none has been built yet.
     */
    public static Luko_LoadAllGetData getLoadAllGetData_obj() {

        return lukoLoadAllGetData_obj;
    }

    /**
     * Same unit steps as the adapter version, but uses the static context of the last loader.
     */
    private static String getHumanReadableSize(long apkSize) {
        String AppSize = "0";
        // With no loader built yet, context is null and the first getString call throws.
        if (apkSize < 1024)
            AppSize = String.format(context.getString(R.string.app_size_b), (double) apkSize);
        else if (apkSize < Math.pow(1024, 2))
            AppSize = String.format(context.getString(R.string.app_size_kib), (double) apkSize / 1024);
        else if (apkSize < Math.pow(1024, 3))
            AppSize = String.format(context.getString(R.string.app_size_mib), apkSize / Math.pow(1024, 2));
        else
            AppSize = String.format(context.getString(R.string.app_size_gib), apkSize / Math.pow(1024, 3));

        return AppSize;
    }

    /**
     * Builds one audio item per row of the media store's audio table, sorted by track number and
     * then title key. Column 1 is TITLE, so an item's name is the song title, not the file name.
     * The size comes from the file at DATA, and a path that no longer exists gives 0.
     */
    public ArrayList<Luko_GetSetAllFiles> getAllSongs(ContentResolver resolver) {
        Cursor mCursor = resolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.DATA},
                null,
                null,
                MediaStore.Audio.Media.TRACK + ", " + MediaStore.Audio.Media.TITLE_KEY);

        // moveToFirst is false for an empty result, so the do-while body runs only when at least
        // one row exists.
        if (mCursor != null && mCursor.moveToFirst()) {
            do {
                String songName = mCursor.getString(1);
                String song_path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                Luko_GetSetAllFiles songItem = new Luko_GetSetAllFiles();
                songItem.setAllfiles_name(songName);
                songItem.setAllfiles_size(new File(song_path).length());
                songItem.setAllfiles_path(song_path);
                songItem.setType(Luko_GetSetAllFiles.t_audio);
                songItem.setIsallfilesSelected(false);
                arrayList_allfiles.add(songItem);
            } while (mCursor.moveToNext());
        }

        if (mCursor != null) {
            mCursor.close();
        }
        return arrayList_allfiles;
    }
}
