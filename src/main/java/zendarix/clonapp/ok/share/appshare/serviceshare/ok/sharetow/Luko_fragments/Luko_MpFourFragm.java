/*
 * Lists video folders and, once a folder is tapped, that folder's videos in a second list, with a
 * progress bar shown while they load. onActivityCreated finds the three views, fills the folder
 * list, and shows the file list again if the static Luko_LoadAllGetData.isVideoFilesOpen flag says
 * it was open. A folder tap sets that flag and starts LoadAllData, which builds the file list and
 * its adapter in the background and swaps the visible list on the UI thread. video_refresh marks
 * each file whose path is in the shared Luko_LoadAllGetData.list_path as selected. The static
 * lukoVideoFragment_obj lets other code reach the instance that last reached onActivityCreated.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_fragments;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_adapter.Luko_VideoItemsadapter;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_adapter.Luko_VideocoverAdapter;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_classes.Luko_MpFourItemsGet;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_VideoItems;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_searchfiles.Luko_LoadAllGetData;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.R;

public class Luko_MpFourFragm extends Fragment {
    private static final String ARG_POSITION = "position";
    /**
     * Set in onActivityCreated, so it is null until an instance gets that far;
     * getVideoFragment_obj returns it as is.
     */
    public static Luko_MpFourFragm lukoVideoFragment_obj;
    public Luko_VideoItemsadapter lukoVideoFilesAdapter_obj;
    public ListView lvVideoFiles;
    public ListView lvVideoFolder;
    /**
     * Static, so once any instance has reached onActivityCreated it stays true for later instances
     * as well.
     */
    public static boolean video_onActivityShown = false;
    /**
     * mId to dn are overwritten by getAllVideos for each cursor row, so after a query they hold
     * the last row's values.
     */
    long mId = 0;
    public String mTitle;
    public String mData;
    public long mSize;
    String dn;
    public Bitmap img;
    ArrayList<Luko_VideoItems> arrayList_video_files;
    Luko_VideocoverAdapter lukoVideoFolderAdapter_obj;
    ArrayList<Luko_VideoItems> arrayList_video;
    ProgressBar pbVideos;
    /**
     * Set true by a folder tap and when this page becomes visible; the photos fragment sets it
     * false through getVideoFragment_obj.
     */
    public boolean isVideoFragment = false;
    /**
     * Stores the tab position in the arguments under "position"; the code here never reads it
     * back.
     */
    public static Luko_MpFourFragm newInstance(int position) {
        Luko_MpFourFragm f = new Luko_MpFourFragm();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);

        return f;
    }
    boolean mUserVisibleHint = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUserVisibleHint(false);
        Log.i("iamin", " Video");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.luko_fragment_video, parent, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        video_onActivityShown = true;
        lukoVideoFragment_obj = this;

        // The views are looked up in the whole activity rather than in this fragment's inflated
        // view, so if more than one view has an id, the first match is used.
        lvVideoFolder = (ListView) getActivity().findViewById(R.id.lv_video_folder);
        lvVideoFiles = (ListView) getActivity().findViewById(R.id.lv_video_files);
        pbVideos = (ProgressBar) getActivity().findViewById(R.id.pb_videos);
        // The folders are queried on the UI thread and copied into a list of this fragment's own,
        // which click positions later index into.
        arrayList_video = new ArrayList<Luko_VideoItems>(Luko_MpFourItemsGet.getVideosFolders(getActivity()));
        lukoVideoFolderAdapter_obj = new Luko_VideocoverAdapter(getActivity(), arrayList_video);
        lvVideoFolder.setAdapter(lukoVideoFolderAdapter_obj);
        // Restores the file list when it was open. For a new instance lukoVideoFilesAdapter_obj is
        // still null at this point, so the list has no adapter until a folder is loaded.
        if (Luko_LoadAllGetData.isVideoFilesOpen) {
            lvVideoFolder.setVisibility(View.GONE);
            lvVideoFiles.setVisibility(View.VISIBLE);
            lvVideoFiles.setAdapter(lukoVideoFilesAdapter_obj);
        }

        lvVideoFolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes arrayList_video, the same list the folder adapter was given.
                Luko_VideoItems lukoVideoItems = arrayList_video.get(position);

                isVideoFragment = true;
                Luko_LoadAllGetData.isVideoFilesOpen = true;
                new LoadAllData(lukoVideoItems).execute();
            }
        });
    }

    /**
     * onPreExecute shows the progress bar, doInBackground queries the chosen folder's files, and
     * onPostExecute hides the folder list and shows the files.
     */
    private class LoadAllData extends AsyncTask<Void, Void, Void> {

        Luko_VideoItems lukoVideoItems;
        FragmentActivity activity;

        public LoadAllData(Luko_VideoItems lukoVideoItems) {
            this.lukoVideoItems = lukoVideoItems;

        }

        @Override
        protected void onPreExecute() {
            pbVideos.setVisibility(View.VISIBLE);
            // Taken on the UI thread because doInBackground cannot safely call getActivity itself.
            activity = getActivity();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a background thread with the activity taken in onPreExecute: getActivity()
            // returns null once the fragment is detached.
            arrayList_video_files = new ArrayList<>(Luko_MpFourItemsGet.getVideosFiles(activity, lukoVideoItems.getFolder_path()));
            // The adapter is built here but only attached in onPostExecute, on the UI thread.
            lukoVideoFilesAdapter_obj = new Luko_VideoItemsadapter(activity, arrayList_video_files);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            lvVideoFolder.setVisibility(View.GONE);
            lvVideoFiles.setVisibility(View.VISIBLE);
            pbVideos.setVisibility(View.GONE);
            lvVideoFiles.setAdapter(lukoVideoFilesAdapter_obj);
            // Selections are applied only when a shared selection list exists; the adapter check
            // guards the notifyDataSetChanged call in video_refresh.
            if (Luko_LoadAllGetData.list_path != null) {
                if (lukoVideoFilesAdapter_obj != null)
                    video_refresh();
            }
        }
    }

    /**
     * Queries MediaStore for videos whose DATA path contains folder anywhere, newest DATE_TAKEN
     * first, and builds one Luko_VideoItems per row with a micro thumbnail. For example, folder
     * "Movies" matches "/storage/emulated/0/Movies/a.mp4", and also any other path that contains
     * "Movies".
     */
    public ArrayList<Luko_VideoItems> getAllVideos(String folder) {
        ArrayList<Luko_VideoItems> arrayList = new ArrayList();
        String selection = MediaStore.Video.Media.DATA + " like?";
        String[] selectionargs = {
                "%" + folder + "%"
        };
        // A null projection returns every column, which the loop needs for SIZE, DATA, TITLE and
        // DISPLAY_NAME.
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, selectionargs, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        if (cursor != null) {
            if (!cursor.isClosed()) {
                // A new cursor reports isAfterLast as true only when it has no rows, so an empty
                // result skips the loop and returns an empty list.
                if (cursor.isAfterLast()) {

                } else {
                    Log.i("iaminv", "iffffffff  video id  = " + mId + " video Title" + mTitle);
                    while (cursor.moveToNext()) {
                        Luko_VideoItems lukoVideoItems = new Luko_VideoItems();
                        mId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                        mSize = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
                        mData = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        mTitle = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                        dn = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                        // Decodes a frame from each file on the calling thread;
                        // createVideoThumbnail returns null when it cannot, and the item then has
                        // no image.
                        img = ThumbnailUtils
                                .createVideoThumbnail(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)),
                                        MediaStore.Video.Thumbnails.MICRO_KIND);

                        lukoVideoItems.setVideo_id(mId);
                        lukoVideoItems.setVideo_image(img);
                        lukoVideoItems.setVideo_name(mTitle);
                        lukoVideoItems.setVideo_size(mSize);
                        lukoVideoItems.setVideo_icon_path(mData);
                        arrayList.add(lukoVideoItems);
                        Log.i("iaminv", "while       video id  = " + mId + " video Title" + mTitle);
                    }
                }
            }
            // Closed whether or not rows were read.
            cursor.close();
        }
        return arrayList;

    }

    /**
     * Two passes: first every file is cleared, then a file is marked when its path equals an entry
     * in list_path. For example, files a, b, c with list_path [c] leave only c selected. Needs
     * arrayList_video_files, list_path and the adapter to be set.
     */
    public void video_refresh() {
        for (int k = 0; k < arrayList_video_files.size(); k++) {
            arrayList_video_files.get(k).setIsVideoSelected(false);
        }

        for (int i = 0; i < arrayList_video_files.size(); i++) {
            String path = arrayList_video_files.get(i).getVideo_icon_path();
            Log.i("iamini", " lukoAppLists_array_obj path = " + path);
            for (int j = 0; j < Luko_LoadAllGetData.list_path.size(); j++) {
                Log.i("iamini", " lukoAppLists_array_obj path = " + Luko_LoadAllGetData.list_path.get(j));
                if (Luko_LoadAllGetData.list_path.get(j).equals(arrayList_video_files.get(i).getVideo_icon_path())) {
                    arrayList_video_files.get(i).setIsVideoSelected(true);
                }
            }
        }
        lukoVideoFilesAdapter_obj.notifyDataSetChanged();
    }

    public static Luko_MpFourFragm getVideoFragment_obj() {
        return lukoVideoFragment_obj;
    }

    /**
     * The pager calls this when the page changes; the visible page claims video mode and clears
     * the image and music flags.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            isVideoFragment = true;
            Luko_LoadAllGetData.isImageFragment = false;
            Luko_LoadAllGetData.music_isMusicFragment = false;
        }
    }
}
