/*
 * Finds video files on external storage by name, treating as video any name that ends,
 * case-insensitively, in .mp4, .mkv, .3gp or .webm. getVideosFolders walks the top-level entries
 * of the storage root and returns one Luko_VideoItems per folder that directly holds such a file,
 * with its name, path and a count from getFile. getVideosFiles lists the matching entries directly
 * inside a given folder, each with name, byte size, path and an unselected flag. Both only read
 * the file system and build new lists on each call.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_classes;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_VideoItems;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.R;

public class Luko_MpFourItemsGet {
    public  static boolean isSendingAgain=false;
    public static ArrayList<Luko_VideoItems> getVideosFolders(Context context) {


        String root_sd = Environment.getExternalStorageDirectory().toString();

        File file = new File(root_sd);
        ArrayList<Luko_VideoItems> arrayList_video = new ArrayList<>();

        // listFiles returns null when the folder cannot be read: then no folder is listed.
        File[] list = file.listFiles();
        if (list == null) return arrayList_video;
        // Only entries whose listFiles gives an array, that is readable directories, reach the
        // inner loop; plain files at the root are skipped.
        for (int i = 0; i < list.length; i++) {
            //current file or directory
            File mFile = new File(file, list[i].getName());
            File[] dirList = mFile.listFiles();
            if (dirList != null) {
                for (int j = 0; j < dirList.length; j++) {
                    Luko_VideoItems lukoVideoItems = new Luko_VideoItems();
                    // Lower-casing first makes CLIP.MP4 match the same way as clip.mp4.
                    if (dirList[j].getName().toLowerCase(Locale.getDefault()).endsWith(".mp4") || dirList[j].getName().toLowerCase(Locale.getDefault()).endsWith(".mkv") || dirList[j].getName().toLowerCase(Locale.getDefault()).endsWith(".3gp") || dirList[j].getName().toLowerCase(Locale.getDefault()).endsWith(".webm"))
                    {
                        Log.i("iamin", " folder  = " + list[i].getName() + " items = " + getFile(list[i].getAbsolutePath()) + " path = " + list[i].getAbsolutePath());
                        lukoVideoItems.setFolder_name(list[i].getName());
                        lukoVideoItems.setFolder_path(list[i].getAbsolutePath());
                        // The count is stored as text, so a count of 3 is saved as "3".
                        lukoVideoItems.setFolder_itemsSize(String.valueOf(getFile(list[i].getAbsolutePath())));
                        arrayList_video.add(lukoVideoItems);
                        // Stop at the first video so each folder is added once, however many
                        // videos it holds.
                        break;
                    }



                }


            }

        }


        return arrayList_video;
    }

    /**
     * Counts the entries of dirPath whose names end in one of the four video extensions; a missing
     * or unreadable path gives 0.
     */
    public static int getFile(String dirPath) {
        int count = 0;
        File f = new File(dirPath);
        File[] list = f.listFiles();
        if (list != null)
            for (int i = 0; i < list.length; i++) {
                if (list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".mp4") || list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".mkv") || list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".3gp") || list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".webm"))
                    count++;
                File file = list[i];
                if (file.isDirectory()) {


                    getFile(file.getAbsolutePath());


                }

            }

        return count;
    }

    /**
     * Expects root_sd to be a readable directory path. Entries are checked by name only, and each
     * match records File.length in bytes as its size and its absolute path as the icon path.
     */
    public static ArrayList<Luko_VideoItems> getVideosFiles(Context context, String root_sd ) {
        File file = new File(root_sd);
        ArrayList<Luko_VideoItems> arrayList_video = new ArrayList<>();

        File[] list = file.listFiles();
        for (int i = 0; i < list.length; i++) {
            //current file or directory
            File mFile = new File(file, list[i].getName());
            mFile.listFiles();

            Log.i("iamin", " folder  = null = " + list[i].getName() );

                    Luko_VideoItems lukoVideoItems = new Luko_VideoItems();
                    if (list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".mp4") || list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".mkv") || list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".3gp") || list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".webm"))
                    {
                        Log.i("iamin", " folder  = " + list[i].getName() + " items = " + getHumanReadableSize(context, list[i].length()) + " path = " + list[i].getAbsolutePath());
                        lukoVideoItems.setVideo_name(list[i].getName());
                        lukoVideoItems.setVideo_size(list[i].length());
                        lukoVideoItems.setVideo_icon_path(list[i].getAbsolutePath());
                        lukoVideoItems.setIsVideoSelected(false);
                        arrayList_video.add(lukoVideoItems);
                    }




        }

        return arrayList_video;
    }

    /**
     * Same unit thresholds as Luko_ItemsVolumeGet.getHumanReadableSize, with the arguments in the
     * other order; here it only feeds the log line in getVideosFiles.
     */
    private static String getHumanReadableSize(Context context, long apkSize) {
        String humanReadableSize = "";
        if (apkSize < 1024) {
            humanReadableSize = (String.format(context.getString(R.string.app_size_b), (double) (apkSize)));
        } else if (apkSize < Math.pow(1024, 2)) {
            humanReadableSize = (String.format(context.getString(R.string.app_size_kib), (double) apkSize / 1024));
        } else if (apkSize < Math.pow(1024, 3)) {
            humanReadableSize = (String.format(context.getString(R.string.app_size_mib), apkSize / Math.pow(1024, 2)));
        } else {
            humanReadableSize = (String.format(context.getString(R.string.app_size_gib), apkSize / Math.pow(1024, 3)));
        }
        return humanReadableSize;
    }
}
