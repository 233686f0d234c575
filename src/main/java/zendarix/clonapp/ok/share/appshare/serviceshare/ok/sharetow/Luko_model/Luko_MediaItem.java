/*
 * Describes one file in a transfer list, built from a File, a Properties set, a MediaStore cursor,
 * or nothing. The File constructor reads the size and path, uses the app label as the title for
 * base.apk, and decodes a full bitmap. The context-taking Properties constructor reads keys named
 * by Luko_ReciveMediaItems, while the other one reads raw column names. Static fields hold an id
 * sequence, a selection count and a running total size shared by all instances and by the photo
 * adapter.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.Properties;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_classes.Luko_ItemsVolumeGet;

public class Luko_MediaItem {

    public Luko_MediaItem(File f, Context context) {
        // Ids come from a static counter starting at 0, in order of creation within the process.
        mId = id++;
        // A missing file gives a size of 0.
        mSize = f.length();
        mData = f.getAbsolutePath();
        // Installed apps are stored as base.apk, so use the app label as title instead
        if (f.getName().equals("base.apk")) {
            mTitle = apk_file(f, context);
        } else {
            mTitle = f.getName();
        }
        // BitmapFactory returns null for files it cannot decode, so img is null for non-image
        // files.
        img = getImgbm(f.getAbsolutePath());
        Log.i("iaminszd", " apk name = " + mTitle);

    }


    /**
     * If the id or size fails to parse, the failure is printed and the field stays 0. An absent or
     * non-numeric total size key makes this constructor throw NumberFormatException.
     */
    public Luko_MediaItem(Properties properties, Context context) {
        Luko_ReciveMediaItems keys = new Luko_ReciveMediaItems();
        try {
            // Parsed as int and then widened, so an id outside the int range fails and leaves mId
            // at 0.
            mId = Integer.parseInt(properties.getProperty(keys.mId));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            // Parsed as long, so files of 2 GB and more keep their size.
            mSize = Long.parseLong(properties.getProperty(keys.mSize));
            Log.i("sizevalue", "" + keys.mSize);
            Log.i("iaminrl", " lines  size = " + Luko_ItemsVolumeGet.getHumanReadableSize(mSize, context));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        mData = properties.getProperty(keys.mData);
        mTitle = properties.getProperty(keys.mTitle);
        total_size = Long.parseLong(properties.getProperty(keys.mTotalSize));
        Log.i("iaminrl", " lines  Total size = " + total_size);
    }

    /**
     * Reads the archive's package info and points its source directories at the file so the label
     * can be loaded from the archive. For example, a label "Notes" returns "Notes.apk".
     * getPackageArchiveInfo returns null for an unparseable file, which makes the next line throw
     * NullPointerException.
     */
    public String apk_file(File name_file, Context context) {

        Log.i("iaminszd", "file.getAbsolutePath() =  " + name_file.getAbsolutePath());
        PackageManager pm = context.getPackageManager();
        String APKFilePath = name_file.getAbsolutePath();
        PackageInfo pi = pm.getPackageArchiveInfo(APKFilePath, 0);
        pi.applicationInfo.sourceDir = APKFilePath;
        pi.applicationInfo.publicSourceDir = APKFilePath;
        pi.applicationInfo.loadIcon(pm);
        String AppName = pi.applicationInfo.loadLabel(pm).toString();
        Log.i("iaminszd", "file.getName() =  " + AppName);
        return AppName + ".apk";
    }

    /**
     * Static, so every instance and the photo adapter read and update one shared total.
     */
    public static long getTotal_files_size() {
        return total_files_size;
    }

    public static void setTotal_files_size(long total_files_size) {
        Luko_MediaItem.total_files_size = total_files_size;
    }


    public static int getSelectCount() {
        return selectCount;
    }

    public static void setSelectCount(int selectCoun) {
        selectCount = selectCoun;
    }

    static int id = 0;
    public static int selectCount;
    public static long total_files_size;


    /**
     * Reads only the cursor's current row without moving it. A null, closed or exhausted cursor
     * leaves every field at its default.
     */
    public Luko_MediaItem(Cursor cursor) {
        if (cursor == null || cursor.isClosed() || cursor.isAfterLast()) {
            return;
        }
        mId = cursor.getLong(cursor.getColumnIndex("_id"));
        mSize = cursor.getLong(cursor.getColumnIndex("_size"));
        mData = cursor.getString(cursor.getColumnIndex("_data"));
        mTitle = cursor.getString(cursor.getColumnIndex("title"));
        dn = cursor.getString(cursor.getColumnIndex("_display_name"));

        // The micro thumbnail is made from the file path. createVideoThumbnail returns null when
        // the file cannot be read as a video.
        img = ThumbnailUtils.createVideoThumbnail(cursor.getString(cursor.getColumnIndex("_data")), MediaStore.Images.Thumbnails.MICRO_KIND);

    }
    /**
     * Uses the raw MediaStore column names rather than the Luko_ReciveMediaItems keys, and sets no
     * total size.
     */
    public Luko_MediaItem(Properties properties) {
        try {
            mId = Integer.parseInt(properties.getProperty("_id"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            mSize = Long.parseLong(properties.getProperty("_size"));
            Log.i("sizevalue",""+mSize);

        } catch (NumberFormatException e) {
            e.printStackTrace();

        }
        mData = properties.getProperty("_data");

        mTitle = properties.getProperty("title");
    }

    public Luko_MediaItem() {

    }


    public Bitmap getImgbm(String photoPath) {
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();


        // ARGB_8888 uses 4 bytes per pixel at full resolution, so a 4000 by 3000 photo takes
        // 48,000,000 bytes.
        bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap abm = BitmapFactory.decodeFile(photoPath, bmOptions);


        return abm;
    }

    public String mTitle;
    public String mData;
    String dn;
    public Bitmap img;
    public long mId;
    public long mSize;
    /**
     * Only the Properties constructor that takes a Context sets this field.
     */
    public long total_size;

}
