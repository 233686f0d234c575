/*
 * Drives the receiver screen's progress display through static callbacks that reach the screen via
 * Luko_ReceiverActivity.getWifi_obj(). onBegin reveals the progress widgets, shows the batch total
 * from the item's total_size and, when the path has a fourth segment, labels the file and looks up
 * an installed app named by it. onProgress moves the per-file bar and, when a file is complete,
 * appends a row pointing at the received copy under external storage, chosen by extension, then
 * calls updateList. onTotalProgress moves the batch bar from Luko_receiveFiles.SingleTransferMb
 * plus the current file's bytes and, at the end of the batch, zeroes the running totals in
 * Luko_receiveFiles. appName and appIcon on the activity pass from onBegin to onProgress, which
 * clears them after each apk row.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_testing;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_classes.Luko_ItemsVolumeGet;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_classes.Luko_receiveFiles;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_connections.Luko_ReceiverActivity;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_connections.Luko_ReceiverAdapter;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_connections.Luko_Utils;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_MediaItem;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_recevingModel;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.R;

public class Luko_ReceivingProgressStatusShow {

    /**
     * Stored by onProgress and onTotalProgress and used by updateList when it builds the adapter.
     */
    static Context context;

    /**
     * One row per completed file, in finishing order; this class only appends to it, and being
     * public it can be read or emptied elsewhere.
     */
    public static ArrayList<Luko_recevingModel> list = new ArrayList<Luko_recevingModel>();

    /**
     * A fresh adapter replaces this on each updateList call.
     */
    public static Luko_ReceiverAdapter adapter;

    /**
     * The batch total label is set before any path checks, from this item's total_size field,
     * while the name and size labels depend on the path shape below.
     */
    public static void onBegin(Context mContect, Luko_MediaItem lukoMediaItem) {
// hide  tab and show propress bar
        Luko_ReceiverActivity.getWifi_obj().rb.setVisibility(View.GONE);
        Luko_ReceiverActivity.getWifi_obj().receiving_progress.setVisibility(View.VISIBLE);


        Luko_ReceiverActivity.getWifi_obj().pbToatlSize.setVisibility(View.VISIBLE);

        Luko_ReceiverActivity.getWifi_obj().lv.setVisibility(View.VISIBLE);
        Luko_ReceiverActivity.getWifi_obj().tvAllItemSize.setText(" / " + Luko_ItemsVolumeGet.getHumanReadableSize(
                lukoMediaItem.total_size, mContect));

        String CurrentString = lukoMediaItem.mData;
        String[] separated = CurrentString.split("/");
        Log.i("iaminszd", "Onbegin CurrentString path = " + CurrentString + "File  Media Name = " + lukoMediaItem.mTitle + " separated[1] =  " + separated[1]);

        // With three or fewer segments the name and size labels keep their earlier text and no
        // package lookup is made, so appName and appIcon stay as they were.
        if (separated.length > 3) {
            // the fourth path segment begins with the package name
            String[] seprated = separated[3].split("-");
            Log.i("iaminsz", "Onbegin seprated[0] = " + seprated[0]);

            Luko_ReceiverActivity.getWifi_obj().size_progres.setText(Formatter.formatFileSize(mContect, lukoMediaItem.mSize));
            Luko_ReceiverActivity.getWifi_obj().name_progres.setText(lukoMediaItem.mTitle);
            String packageName = seprated[0];

            PackageManager packageManager = mContect.getPackageManager();
            // An unknown package name throws NameNotFoundException, leaving appName and appIcon
            // unchanged, so when both are null onProgress later reads the received apk instead.
            try {
                Luko_ReceiverActivity.getWifi_obj().appName = packageManager
                        .getApplicationLabel(packageManager.getApplicationInfo(
                                packageName,
                                PackageManager.GET_META_DATA)).toString();
                Luko_ReceiverActivity.getWifi_obj().appIcon = mContect.getPackageManager()
                        .getApplicationIcon(seprated[0]);
                Log.i("iaminsz", "Onbegin seprated[0] Luko_ReceiverActivity.getWifi_obj().appName= " + Luko_ReceiverActivity.getWifi_obj().appName + "  ");
            } catch (final PackageManager.NameNotFoundException
                    e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Called repeatedly with the bytes received so far for one file; each call at or past the
     * file's size adds a row.
     */
    public static void onProgress(Context mContext, Luko_MediaItem lukoMediaItem, long
            transferSize,

                                  long totalSize) {

        context = mContext;

        try {
            // Integer percentage, e.g. 1536 of 2048 bytes gives 153600 / 2048 = 75; a zero
            // totalSize throws ArithmeticException, caught at the end with nothing updated.
            Luko_ReceiverActivity.getWifi_obj().receiving_progress.setProgress((int) (((100 *
                    transferSize) / totalSize)));
            int progress_check = (int) (((100 * transferSize) / totalSize));

            String ext = Luko_Utils.getFileExtension(lukoMediaItem.mData);
            // Truncation keeps this false until transferSize reaches totalSize: 2047 of 2048 gives
            // 99. Extensions in none of the lists below add no row.
            if (progress_check >= 100) {
                // The received copy is expected at the external storage root under SHAREALL, named
                // by the item's title; every row records this path rather than mData, and the apk
                // branch reads the file from here.
                String pth = Environment.getExternalStorageDirectory() + "/SHAREALL/" + lukoMediaItem.mTitle;

                Log.i("iaminsz", "progress_check >= 100 true paath = " + pth);

                if (ext.equalsIgnoreCase("apk")) {

                    Log.i("iaminsz", "ext =  Apk 1049");
                    // Both null means onBegin could not name an installed app for this file.
                    if (Luko_ReceiverActivity.getWifi_obj().appIcon == null
                            &&

                            Luko_ReceiverActivity.getWifi_obj().appName == null) {

                        String CurrentString = lukoMediaItem.mData;
                        String[] separated = CurrentString.split("/");

                        // seprated only feeds the log below; the apk is read from pth, not from a
                        // package name.
                        String[] seprated = separated[3].split("-");
                        Log.i("iaminsz", "when app name null seprated = " + seprated[0] + " modified Path = " + pth);


                        PackageManager packageManager = null;


                        packageManager = Luko_ReceiverActivity.getWifi_obj().getPackageManager();

                        // A failed parse, such as getPackageArchiveInfo returning null for a file
                        // that is not a readable apk, is logged and leaves appName and appIcon
                        // null, so the row falls back to the stock apk icon.
                        try {

                            // read name and icon from the received apk file
                            String apk_path = new File(pth).getAbsolutePath();
                            Log.i("iaminsz", " apk_path Path = " + apk_path);
                            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apk_path, 0);


                            // The archive path must be set as sourceDir and publicSourceDir for
                            // getApplicationLabel and loadIcon to read the apk's own resources.
                            packageInfo.applicationInfo.sourceDir = apk_path;
                            packageInfo.applicationInfo.publicSourceDir = apk_path;
                            final CharSequence applicationName = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                            Drawable APKicon = packageInfo.applicationInfo.loadIcon(packageManager);

                            Luko_ReceiverActivity.getWifi_obj().appName = applicationName.toString();
                            Luko_ReceiverActivity.getWifi_obj().appIcon = APKicon;

                        } catch (Exception e) {
                            Log.i("iaminsze", "err0r  = " + e);

                        }

                        Luko_recevingModel model = new Luko_recevingModel();
                        model.setText2(Formatter

                                .formatFileSize(mContext,
                                        lukoMediaItem.mSize));
                        if (Luko_ReceiverActivity.getWifi_obj().appIcon == null) {
                            model.setImg(mContext.getResources().getDrawable(
                                    R.drawable.apk_tabs_icon));
                        } else {
                            model.setImg(Luko_ReceiverActivity.getWifi_obj().appIcon);
                        }
                        // The row text is the file title even when a label was read; the label
                        // stays on the activity only until the reset below.
                        model.setText1(lukoMediaItem.mTitle);
                        model.setText3(pth);


                        list.add(model);

                        updateList();

                    } else {


                        Log.i("iaminsz", "when app name not null,,, =  modified Path = " + pth);
                        Luko_recevingModel model = new Luko_recevingModel();
                        model.setText2(Formatter
                                .formatFileSize(mContext,
                                        lukoMediaItem.mSize));

                        model.setText1(lukoMediaItem.mTitle);
                        model.setText3(pth);
                        // Here onBegin resolved an installed app, so its icon is shown; title,
                        // size and path are set as in the other branch.
                        model.setImg(Luko_ReceiverActivity.getWifi_obj().appIcon);

                        list.add(model);
                        updateList();
                    } // app name null

                    // Clearing both after each apk row means the next apk's null check reflects
                    // only its own onBegin lookup.
                    Luko_ReceiverActivity.getWifi_obj().appIcon = null;
                    Luko_ReceiverActivity.getWifi_obj().appName = null;

                    /// Finish of apk exten
                } else if (ext.equalsIgnoreCase("jpeg")
                        ||

                        ext.equalsIgnoreCase("png")

                        || ext.equalsIgnoreCase("bmp") ||

                        ext.equalsIgnoreCase("gif") ||
                        ext.equalsIgnoreCase("jpg")
                        ) {
                    // Images, audio and video get the file title, a stock icon per type and the
                    // received path.
                    Log.i("iaminsz", "ext =  jpeg " + " modified Path = " + pth);
                    Luko_recevingModel model = new Luko_recevingModel();
                    model.setText2(Formatter.formatFileSize(mContext, lukoMediaItem.mSize));
                    model.setText1(lukoMediaItem.mTitle);
                    model.setImg(mContext.getResources().getDrawable(
                            R.drawable.image_icon));
                    model.setText3(pth);

                    list.add(model);
                    updateList();


                } else if (ext.equalsIgnoreCase("aac") ||
                        ext.equalsIgnoreCase("flac")
                        ||
                        ext.equalsIgnoreCase("ogg") ||
                        ext.equalsIgnoreCase(
                                "mid") ||
                        ext.equalsIgnoreCase(
                                "mp3") ||
                        ext.equalsIgnoreCase(
                                "xmf") ||
                        ext.equalsIgnoreCase(
                                "wav")
                        ) {
                    Log.i("iaminsz", "ext =  falc " + " modified Path = " + pth);
                    Luko_recevingModel model = new Luko_recevingModel();
                    model.setText2(Formatter
                            .formatFileSize(mContext,
                                    lukoMediaItem.mSize));
                    model.setText1(lukoMediaItem.mTitle);
                    model.setText3(pth);

                    model.setImg(mContext.getResources().getDrawable(
                            R.drawable.audio));
                    list.add(model);
                    updateList();

                } else if (ext.equalsIgnoreCase("3gp") ||
                        ext.equalsIgnoreCase("mp4")
                        || ext.equalsIgnoreCase("webm")
                        ||
                        ext.equalsIgnoreCase("mkv")) {
                    Log.i("iaminsz", "ext =  3gp " + " modified Path = " + pth);

                    Luko_recevingModel model = new Luko_recevingModel();
                    model.setText2(Formatter
                            .formatFileSize(mContext,
                                    lukoMediaItem.mSize));
                    model.setText1(lukoMediaItem.mTitle);
                    model.setImg(mContext.getResources().getDrawable(
                            R.drawable.audio_list_icon));
                    model.setText3(pth);

                    list.add(model);
                    updateList();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each call builds a new adapter over the whole list and posts it through runOnUiThread, so
     * the list view is touched on the UI thread whichever thread calls this.
     */
    public static void updateList() {
        Log.i("iaminsz", "updatelist method  Start ");
        Log.i("iaminsz", "updatelist method  name = " + Luko_ReceiverActivity.getWifi_obj().appName);
        // The adapter gets a copy taken on the transfer thread, so the list view never sees the
        // shared list grow under it.
        final ArrayList<Luko_recevingModel> rows = new ArrayList<Luko_recevingModel>(list);

        Luko_ReceiverActivity.getWifi_obj().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // context is the value stored by the onProgress call that triggered this update.
                adapter = new Luko_ReceiverAdapter(context, rows);
                Luko_ReceiverActivity.getWifi_obj().lv.setAdapter(adapter);
            }
        });
    }


    /**
     * mTransferredLength is the current file's bytes; its sum with
     * Luko_receiveFiles.SingleTransferMb is taken as the batch's bytes so far.
     */
    public static void onTotalProgress(Context mContext, Luko_MediaItem lukoMediaItem
            , long
            mTransferredLength, long
                                               totalSize) {

        context = mContext;

        // A batch whose total size is zero has no share to show.
        if (totalSize <= 0) {
            return;
        }
        // Worked example: SingleTransferMb 2,097,152 plus 1,048,576 of 4,194,304 gives 314,572,800
        // / 4,194,304 = 75, and the label shows 3,145,728 / 1,048,576 = 3.00 MB in the default
        // locale's number format.
        Luko_ReceiverActivity.getWifi_obj().pbToatlSize.setProgress((int) (((100 *
                (Luko_receiveFiles.SingleTransferMb + mTransferredLength)) / totalSize)));


        // show Total Data in mb
        Luko_ReceiverActivity.getWifi_obj().tvItemSize.setText(" " +

                (String.format("%.2f", (double) ((Luko_receiveFiles.SingleTransferMb + mTransferredLength)) / Math.pow(1024, 2))) + " MB");
        //Math.pow(1024,2) = counting to mB

        double progress_check = ((100 * (Luko_receiveFiles.SingleTransferMb + mTransferredLength))
                / totalSize);


        String ext = Luko_Utils.getFileExtension(lukoMediaItem.mData);


        // all data received: reset the running totals
        if (progress_check >= 100) {


            // progress_check comes from long division before widening to double, so 4,194,303 of
            // 4,194,304 gives 99.0 and the reset waits for the full total; afterwards the next
            // call counts from mTransferredLength alone.
            Luko_receiveFiles.SingleTransferMb = 0;
            Luko_receiveFiles.TotaltransferSize = 0;


            // Pins the batch bar at full once the totals are cleared.
            Luko_ReceiverActivity.getWifi_obj().pbToatlSize.setProgress(100);

        }


        // Logged after any reset, so at batch end SingleTransferMb reads 0 here.
        Log.i("iaminstv", "OnTotalProgress  SingleTransferMb data  = " + progress_check

                + "  Luko_receiveFiles.SingleTransferMb = " + Luko_receiveFiles.SingleTransferMb
        );


    }

}
