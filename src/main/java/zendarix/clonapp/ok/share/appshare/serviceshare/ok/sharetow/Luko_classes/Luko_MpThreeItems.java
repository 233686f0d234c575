/*
 * Builds the list of audio files the app can offer, by looking one level below the external
 * storage root. getAudioFolders walks each top-level folder and, at the first entry whose
 * lower-cased name ends in .aac, .flac, .mid, .mp3, .xmf, .wav or .ogg, hands that folder to
 * getAudioFiles. getAudioFiles appends one Luko_AudioItems for each matching entry directly inside
 * that folder. Both methods fill one list that the caller gets back. getFile counts entries ending
 * in .mp4, .mkv, .3gp or .webm and feeds only a log line, and getHumanReadableSize turns a byte
 * count into text through string resources.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_classes;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_AudioItems;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.R;

public class Luko_MpThreeItems {
    public static ArrayList<Luko_AudioItems> getAudioFolders() {
        String path = Environment.getExternalStorageDirectory().toString();
        File directory = Environment.getExternalStorageDirectory();
        Log.i("iaming", "Directory:  =  " + directory);
        // The root is read through this File built from the path string, and directory only feeds
        // the log line above.
        File file = new File(path);
        ArrayList<Luko_AudioItems> foldersAudioItems = new ArrayList<Luko_AudioItems>();

        // listFiles returns null when the root can't be read, and then no folder is listed; a
        // child that is a plain file yields null and is skipped below.
        File[] myfiles = file.listFiles();
        if (myfiles == null) return foldersAudioItems;
        for (int i = 0; i < myfiles.length; i++) {
            // Rebuilt from the root and the child's name, so it names the same entry as
            // myfiles[i].
            File temp = new File(file, myfiles[i].getName());
            File[] files = temp.listFiles();
            if (files != null) {
                for (int j = 0; j < files.length; j++) {
                    // Extension checks lower-case the name first, so "SONG.MP3" matches.
                    if (files[j].getName().toLowerCase(Locale.getDefault()).endsWith(".aac") || files[j].getName().toLowerCase(Locale.getDefault()).endsWith(".flac") || files[j].getName().toLowerCase(Locale.getDefault()).endsWith(".mid") || files[j].getName().toLowerCase(Locale.getDefault()).endsWith(".mp3") || files[j].getName().toLowerCase(Locale.getDefault()).endsWith(".xmf") || files[j].getName().toLowerCase(Locale.getDefault()).endsWith(".wav") || files[j].getName().toLowerCase(Locale.getDefault()).endsWith(".ogg")) {
                        Log.i("iaming", "sd/folder  = " + myfiles[i].getName() + " items = " + getFile(myfiles[i].getAbsolutePath()) + " path = " + myfiles[i].getAbsolutePath());


                        // The whole folder is handed over, so every audio entry in it is added and
                        // not just the one that matched.
                        getAudioFiles(foldersAudioItems, myfiles[i].getAbsolutePath());


                        // Stops at the first match so the folder is scanned once; without it a
                        // folder holding three songs would add its list three times.
                        break;
                    }
                }

            }
        }

        return foldersAudioItems;
    }

    /**
     * Counts the entries of path whose lower-cased name ends in .mp4, .mkv, .3gp or .webm, and
     * returns 0 when the path can't be listed.
     */
    public static int getFile(String path) {


        int i = 0;


        File file = new File(path);


        File[] myfiles = file.listFiles();

        if (myfiles != null) {
            for (int j = 0; j < myfiles.length; j++) {
                if (myfiles[j].getName().toLowerCase(Locale.getDefault()).endsWith(".mp4") || myfiles[j].getName().toLowerCase(Locale.getDefault()).endsWith(".mkv") || myfiles[j].getName().toLowerCase(Locale.getDefault()).endsWith(".3gp") || myfiles[j].getName().toLowerCase(Locale.getDefault()).endsWith(".webm")) {
                    i++;
                }

                if (myfiles[j].isDirectory()) {
                    getFile(myfiles[j].getAbsolutePath());
                }
            }

        }


        return i;
    }

    /**
     * Appends to audioFiles and returns that same list, so calls across several folders build one
     * result. Only direct entries of path are checked and nothing below them.
     */
    public static ArrayList<Luko_AudioItems> getAudioFiles(ArrayList<Luko_AudioItems> audioFiles, String path) {
        File file = new File(path);
        File[] myfiles = file.listFiles();


        for (int i = 0; i < myfiles.length; i++) {
            File temp = new File(file, myfiles[i].getName());
            File[] files = temp.listFiles();

            Log.i("iamin", " folder audio  = " + "null = " + myfiles[i].getName());

            // A fresh item is made for each entry, but it is added only when the name has an audio
            // extension.
            Luko_AudioItems audioItems = new Luko_AudioItems();


            if (myfiles[i].getName().toLowerCase(Locale.getDefault()).endsWith(".aac") || myfiles[i].getName().toLowerCase(Locale.getDefault()).endsWith(".flac") || myfiles[i].getName().toLowerCase(Locale.getDefault()).endsWith(".mid") || myfiles[i].getName().toLowerCase(Locale.getDefault()).endsWith(".mp3") || myfiles[i].getName().toLowerCase(Locale.getDefault()).endsWith(".xmf") || myfiles[i].getName().toLowerCase(Locale.getDefault()).endsWith(".wav") || myfiles[i].getName().toLowerCase(Locale.getDefault()).endsWith(".ogg")) {

                Log.i("iaming", " folder audio files  = " + myfiles[i].getName() + " items = " + myfiles[i].length() + " path = " + myfiles[i].getAbsolutePath());


                audioItems.setAudio_video_name(myfiles[i].getName());
                // The size is the file length in bytes, the value getHumanReadableSize expects.
                audioItems.setAudio_video_size(myfiles[i].length());
                // The absolute file path goes in the icon-path field and is the only location the
                // item keeps.
                audioItems.setAudio_video_icon_path(myfiles[i].getAbsolutePath());
                audioItems.setIsAudioSelected(false);


                audioFiles.add(audioItems);
            }


        }


        return audioFiles;
    }

    /**
     * Uses 1024-based units. Example: 1536 bytes gives 1.5 KiB; every branch divides as double.
     */
    public static String getHumanReadableSize(Context context, long byteSize) {
        // Thresholds are 1024, 1024² and 1024³. For example, 3221225472 bytes fails the first
        // three tests and gives 3.0 in the GiB format. Negative counts fall into the bytes branch.
        String humanReadableSize;
        if (byteSize < 1024) {
            humanReadableSize = String.format(context.getString(R.string.app_size_b), (double) byteSize);
        } else if (byteSize < Math.pow(1024, 2)) {
            humanReadableSize = String.format(context.getString(R.string.app_size_kib), (double) byteSize / 1024);
        } else if (byteSize < Math.pow(1024, 3)) {
            humanReadableSize = String.format(context.getString(R.string.app_size_mib), (double) byteSize / Math.pow(1024, 2));
        } else {
            humanReadableSize = String.format(context.getString(R.string.app_size_gib), (double) byteSize / Math.pow(1024, 3));
        }
        return humanReadableSize;
    }

}
