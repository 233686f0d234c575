/*
 * Lists the files in the SHAREALL folder on external storage, newest first, and opens a tapped
 * file in an outside app chosen by its extension. onCreate sets up a banner and an interstitial
 * ad, deletes entries whose names start with zHelo or that are empty, lists the folder again,
 * sorts it by modification time and copies it into filearray. LoadAllData wraps filearray in a
 * FolderAdapter and attaches it to the list view. The click listener reads the same filearray by
 * position, so rows and files stay aligned. Back shows the interstitial if it has loaded;
 * otherwise, or once the ad closes, the zHelo. file is deleted and the activity finishes.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.R;

public class Luko_HistoryActivity extends AppCompatActivity {

    ListView mlistView;
    String path;

    /**
     * Holds the folder's files in display order; the adapter and the click handler both index into
     * this one list, so a row position maps straight to its file.
     */
    ArrayList<File> filearray = new ArrayList<>();
    TextView tv;
    private AdView mAdView;
    Intent intent;
    ProgressBar pbFiles;
    LinearLayout mAdLayout;
    /**
     * Loaded in onCreate; onBackPressed shows it, and its close listener finishes the activity.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.luko_rcv_folder_main);

        // The ad setup sits in its own try, so an ad failure does not stop the file list from
        // being built.
        try {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
            requestNewInterstitial();

            mAdLayout = (LinearLayout) findViewById(R.id.addlayout);
            pbFiles = (ProgressBar) findViewById(R.id.pb_files);

            mAdView = (AdView) findViewById(R.id.adView);

            // The ad container is made visible when a banner loads.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mAdLayout.setVisibility(View.VISIBLE);
                }
            });

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            filearray.clear();
            tv = (TextView) findViewById(R.id.tVadress);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String filepath = Environment.getExternalStorageDirectory() + "/SHAREALL";

        File dir = new File(filepath);

        // listFiles returns null if the folder is missing or cannot be read; the loop below then
        // throws, the catch logs it, and no cleanup happens.
        File[] files = dir.listFiles();


        try {
            // Runs before the second listing below, so deleted entries never reach the list;
            // besides names starting with zHelo, any file of length 0 is removed too.
            for (File f : files) {
                if (f.getName().startsWith("zHelo")) {
                    Log.i("iamin", "Filefound");
                    f.getAbsoluteFile().delete();
                } else {
                    Log.i("iamin", "FileNotfound");

                }
                if (f.length() < 1) {
                    f.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarRcv);
        toolbar.setTitle("Received Files");


        mlistView = (ListView) findViewById(R.id.lvReceivefileitem);

        // The same folder that was cleaned above; its path is shown in the header text view.
        path = Environment.getExternalStorageDirectory() + "/SHAREALL";

        tv.setText("Path: " + path);

        //  Array Sorting according to last modified
        File f = new File(path);
        // Listed again after the cleanup so the files deleted above are not included.
        File mfiles[] = f.listFiles();
        if (mfiles != null) {
            // Sorts by lastModified in descending order: a file changed at 2000 ms comes before
            // one at 1000 ms because compare returns -1. Equal times return 0, and Arrays.sort on
            // objects is stable, so such files keep the order listFiles gave them.
            Arrays.sort(mfiles, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    if (((File) o1).lastModified() > ((File) o2).lastModified()) {
                        return -1;
                    } else if (((File) o1).lastModified() < ((File) o2).lastModified()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
        }

        try {
            // If the folder cannot be listed, mfiles is null, the exception is caught, and the
            // list stays empty.
            for (int i = 0; i < mfiles.length; i++) {
                filearray.add(mfiles[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // The list is built from the sorted mfiles, so it shows the newest file first.

            if (filearray.isEmpty()) {

            }

            // filearray is already complete here, so the adapter built in the background sees
            // every file.
            new LoadAllData().execute();

            intent = getIntent();

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Chooses the viewer by the name's ending: .apk opens the package installer, and the
        // audio, image and video endings open with a wildcard MIME type. Any other ending does
        // nothing. Matching is case-sensitive, so a name ending in .JPG falls through every
        // branch.
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    if (filearray.get(position).getName().endsWith(".apk")) {
                        Intent apkIntent = new Intent(Intent.ACTION_VIEW);
                        apkIntent.setDataAndType(Uri.fromFile(filearray.get(position)), "application/vnd.android.package-archive");
                        setResult(RESULT_OK, apkIntent);

                        startActivity(apkIntent);
                    } else {

                        if (filearray.get(position).getName().endsWith(".mp3")
                                || filearray.get(position).getName().endsWith(".amr")
                                || filearray.get(position).getName().endsWith(".ogg")
                                || filearray.get(position).getName().endsWith(".m4a")) {

                            Intent audioIntent = new Intent();
                            audioIntent.setAction(Intent.ACTION_VIEW);
                            audioIntent.setDataAndType(android.net.Uri.fromFile(filearray.get(position)), "audio/*");
                            startActivity(audioIntent);


                        } else {
                            if (filearray.get(position).getName().endsWith(".jpeg") || filearray.get(position).getName().endsWith(".jpg")
                                    || filearray.get(position).getName().endsWith(".png")) {
                                Intent picIntent = new Intent();
                                picIntent.setAction(Intent.ACTION_VIEW);
                                picIntent.setDataAndType(android.net.Uri.fromFile(filearray.get(position)), "image/*");
                                startActivity(picIntent);

                            } else {
                                if (filearray.get(position).getName().endsWith(".avi")
                                        || filearray.get(position).getName().endsWith(".mp4") || filearray.get(position).getName().endsWith(".3gp")) {

                                    Intent videoIntent = new Intent();
                                    videoIntent.setAction(Intent.ACTION_VIEW);
                                    videoIntent.setDataAndType(android.net.Uri.fromFile(filearray.get(position)), "video/*");
                                    startActivity(videoIntent);
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    // Any failure here, such as startActivity finding no app for the intent, is
                    // only logged, and the tap has no effect.
                    e.printStackTrace();
                }
            }
        });

        // When the interstitial closes, the zHelo. file in SHAREALL is deleted if it exists and
        // the activity ends, so a back press that showed the ad still leaves the screen.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                try {
                    String fileName = Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + File.separator + "SHAREALL" + "/" + "zHelo" + ".";
                    File heloFile = new File(fileName);
                    if (heloFile.exists()) {
                        heloFile.delete();
                    }
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts loading the interstitial; it is shown only if isLoaded reports true when back is
     * pressed.
     */
    private void requestNewInterstitial() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Renders each File as a row with an icon, a name, a size and a modification time, and reuses
     * row views through ViewHolder tags.
     */
    public static class FolderAdapter extends ArrayAdapter<File> {
        private int layoutResourceId;
        private Context context;
        /**
         * This field is static, so it holds the list passed to the most recent constructor call,
         * shared by every instance; getView reads its rows from here.
         */
        public static ArrayList<File> data = new ArrayList<>();

        public FolderAdapter(Context context, int layoutResourceId, ArrayList<File> data) {
            super(context, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            FolderAdapter.data = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder;

            // A recycled row already carries its holder in its tag, so findViewById runs only when
            // a row is first inflated.
            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(layoutResourceId, parent, false);

                holder = new ViewHolder();
                holder.tvname = (TextView) row.findViewById(R.id.item_name);
                holder.image = (ImageView) row.findViewById(R.id.item_icon);

                holder.tvsize = (TextView) row.findViewById(R.id.app_pkgsize);
                holder.datentime = (TextView) row.findViewById(R.id.app_pkgdnt);

                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            File item = data.get(position);

            Log.i("ITEMADRESS", "" + String.valueOf(data.get(position)));
            Log.i("adsads", "" + Uri.fromFile(new File(data.get(position).getName())));

            // APK files show the app's own icon and label

            if (item.getName().endsWith(".apk")) {
                try {
                    String APKFilePath = item.getAbsolutePath();
                    PackageManager pm = context.getPackageManager();
                    // getPackageArchiveInfo parses the archive without installing it. Setting
                    // sourceDir and publicSourceDir to the file path lets loadIcon and loadLabel
                    // read resources from that archive. If parsing returns null, the exception is
                    // caught and the row shows the file name and the app-type icon.
                    PackageInfo pi = pm.getPackageArchiveInfo(APKFilePath, 0);
                    pi.applicationInfo.sourceDir = APKFilePath;
                    pi.applicationInfo.publicSourceDir = APKFilePath;
                    Drawable APKicon = pi.applicationInfo.loadIcon(pm);
                    holder.image.setImageDrawable(APKicon);
                    String AppName = pi.applicationInfo.loadLabel(pm).toString();
                    holder.tvname.setText(AppName);

                } catch (Exception e) {
                    holder.image.setImageResource(R.drawable.apk_tabs_icon);
                    holder.tvname.setText(item.getName());
                    e.printStackTrace();
                }
            } else {
                // Any name not ending in .mp3, .amr or .ogg goes to Glide, which first shows a
                // thumbnail at one tenth of the target size and center-crops the image into the
                // icon view.
                if (!item.getName().endsWith(".mp3") && !item.getName().endsWith(".amr") && !item.getName().endsWith(".ogg")) {

                    try {
                        Glide.with(getContext())
                                .load(item.getAbsolutePath())
                                .asBitmap()
                                .thumbnail(0.1f)
                                .centerCrop()
                                .into(holder.image);

                        holder.tvname.setText(item.getName());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // The three audio endings get a fixed audio drawable instead of a decoded
                    // image.
                    try {
                        holder.image.setImageDrawable(getContext().getResources().getDrawable(R.drawable.audio));
                        holder.tvname.setText(item.getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            // Size is formatted by getHumanReadableSize; for example, 1536 bytes goes to the KiB
            // branch as 1.5.
            long Size = 0;
            Size = item.length();
            holder.tvsize.setText(getHumanReadableSize(Size));


            // Get file last modification time.

            Date lastModDate = new Date(item.lastModified());
            SimpleDateFormat format = new SimpleDateFormat("MMM dd,yyyy  hh:mm a");
            // Date.toString drops milliseconds, and Date.parse turns that text back into a
            // millisecond count, which DateFormat.format accepts as a Number. The pattern gives a
            // month abbreviation, day and year, then a 12-hour time with an AM/PM marker.
            String date = format.format((Date.parse(lastModDate.toString())));

            // display it
            holder.datentime.setText(date);

            return row;
        }

        /**
         * Picks the largest unit the size reaches, with boundaries at 1024, 1024² and 1024³ bytes.
         * For example, 500 stays in bytes as 500.0, 2048 becomes 2.0 KiB and 3145728 becomes 3.0
         * MiB. Each branch passes a double to the matching string resource format.
         */
        private String getHumanReadableSize(long apkSize) {
            String humanReadableSize;

            if (apkSize < 1024L) {
                humanReadableSize = String.format(getContext().getString(R.string.app_size_b), (double) apkSize);
            } else if (apkSize < Math.pow(1024, 2)) {
                humanReadableSize = String.format(getContext().getString(R.string.app_size_kib), (double) apkSize / 1024L);
            } else if (apkSize < Math.pow(1024, 3)) {
                humanReadableSize = String.format(getContext().getString(R.string.app_size_mib), apkSize / Math.pow(1024, 2));
            } else {
                humanReadableSize = String.format(getContext().getString(R.string.app_size_gib), apkSize / Math.pow(1024, 3));
            }

            return humanReadableSize;
        }


        class ViewHolder {
            TextView tvname, tvsize, datentime;
            ImageView image;
        }


    }

    /**
     * Shows the progress bar, builds the adapter in doInBackground, then hides the bar and sets
     * the adapter in onPostExecute, which runs on the UI thread where views may be touched.
     */
    private class LoadAllData extends AsyncTask<Void, Void, Void> {
        FolderAdapter adapter;

        @Override
        protected void onPreExecute() {
            pbFiles.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... strings) {

            adapter = new FolderAdapter(getBaseContext(), R.layout.luko_recv_folder_item, filearray);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pbFiles.setVisibility(View.GONE);
            mlistView.setAdapter(adapter);
        }
    }

    /**
     * If the interstitial has loaded, back only shows it, and the ad's close listener finishes the
     * activity later. Otherwise the default back handling runs and the zHelo. file is deleted
     * right away.
     */
    @Override
    public void onBackPressed() {
        try {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                super.onBackPressed();

                Log.i("wasd", "asd");

                try {
                    String fileName = Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + File.separator + "SHAREALL" + "/" + "zHelo" + ".";
                    File heloFile = new File(fileName);
                    if (heloFile.exists()) {
                        heloFile.delete();
                    }
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
