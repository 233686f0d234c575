/*
 * Shows images in three switchable views: a grid of image folders, a grid of one folder's images,
 * and a list of camera photos grouped by date under section headers. LoadAllData starts in
 * onCreate: it builds the camera sections on the UI thread and the folder list in the background,
 * then sets Luko_LoadAllGetData.photo_createview. onActivityCreated finds the views, restores the
 * last open view from the static photo_isCamera and isPhotoFilesOpen flags, wires the folder grid
 * and the two buttons, and asks for storage permissions. The refresh methods mark entries as
 * selected when their path is in Luko_LoadAllGetData.list_path.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_images_handling.Luko_CamModel;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_images_handling.Luko_CamPhotoAdapter;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_images_handling.Luko_FoldersImages;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_images_handling.Luko_GetCamPhoto;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_images_handling.Luko_GetFolderImages;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_images_handling.Luko_Model_Photo;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_images_handling.Luko_PhotoFilesAdapter;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_images_handling.Luko_PhotoFolderAdapter;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_searchfiles.Luko_LoadAllGetData;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.R;

public class Luko_PhotosFragm extends Fragment {
    private static final String ARG_POSITION = "position";
    /**
     * Set in onActivityCreated to the instance that last got there, and returned by
     * getimageFrament_obj.
     */
    public static Luko_PhotosFragm imageFrament_obj;
    /**
     * The number of images per row that Luko_CamPhotoAdapter is told to lay out.
     */
    private static final int NUMBER_OF_COLS = 3;
    public GridView gvFolder;
    public GridView gvFolderImages;
    public Luko_PhotoFolderAdapter lukoPhotoFolderAdapter_obj;
    public Luko_PhotoFilesAdapter lukoPhotoFilesAdapter_obj;
    public static boolean photo_onActivityShown = false;
    ArrayList<Luko_Model_Photo> folder_images_list;
    Luko_GetFolderImages lukoGetFolderImages_obj;
    ArrayList<Luko_Model_Photo> lukoModel_photoArrayList;
    boolean boolean_folder;
    Button btnSelectedAll;
    TextView tvSelected;
    ListView lvCameraImages;
    Button btnCameraImages, btnFolders;
    int int_position;
    /**
     * Kept so that onDestroy can cancel the load.
     */
    LoadAllData loadAllData;

    /**
     * Stores the tab position in the arguments under "position"; the code here never reads it
     * back.
     */
    public static Luko_PhotosFragm newInstance(int position) {
        Luko_PhotosFragm f = new Luko_PhotosFragm();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUserVisibleHint(false);
        // Loading starts in onCreate, before the views exist; onPostExecute attaches the camera
        // list only once onActivityCreated has found it.
        loadAllData = new LoadAllData();
        loadAllData.execute();
        Log.i("iamino", " Images Fragment OnCreat");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A load still running when the fragment goes away is cancelled, so it neither runs on
        // without an activity nor updates the old views.
        loadAllData.cancel(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.luko_images_fragment, parent, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i("iamino", " Images Fragment OnActivity");
        imageFrament_obj = this;
        // Looked up in the whole activity, so these ids are resolved against every view it holds,
        // not just this fragment's.
        gvFolder = (GridView) getActivity().findViewById(R.id.gv_folder);
        gvFolderImages = (GridView) getActivity().findViewById(R.id.gv_folder_images);
        lvCameraImages = (ListView) getActivity().findViewById(R.id.lv_camera_images);
        btnCameraImages = (Button) getActivity().findViewById(R.id.btn_camera);
        btnFolders = (Button) getActivity().findViewById(R.id.btn_folder);

        // photo_createview is set only after the first load completes; it then restores whichever
        // of the three views was last open, building the folder adapter if this instance has none.
        if (Luko_LoadAllGetData.photo_createview) {
            if (Luko_LoadAllGetData.photo_isCamera) {
                hide_all_lv();
                lvCameraImages.setVisibility(View.VISIBLE);
                // genadapter already exists here because camera_adapter runs in onPreExecute,
                // which runs during execute() in onCreate.
                lvCameraImages.setAdapter(genadapter);
            } else {
                if (Luko_LoadAllGetData.isPhotoFilesOpen) {
                    hide_all_lv();
                    gvFolderImages.setVisibility(View.VISIBLE);
                    gvFolderImages.setAdapter(lukoPhotoFilesAdapter_obj);
                } else {
                    hide_all_lv();
                    gvFolder.setVisibility(View.VISIBLE);
                    // The folder adapter is reused if this instance already has one;
                    // folder_adapter, by contrast, builds a new one on each call.
                    if (lukoPhotoFolderAdapter_obj == null)
                        lukoPhotoFolderAdapter_obj = new Luko_PhotoFolderAdapter(getActivity(), lukoModel_photoArrayList);
                    gvFolder.setAdapter(lukoPhotoFolderAdapter_obj);
                }
            }
        }


        gvFolder.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The flags are set first so that a later onActivityCreated reopens the folder's
                // image grid; position indexes lukoModel_photoArrayList, the list the folder
                // adapter was given.
                Luko_LoadAllGetData.isPhotoFilesOpen = true;
                Luko_LoadAllGetData.isImageFragment = true;
                all_images_adapter(lukoModel_photoArrayList.get(position).getFloder_name());
                gvFolder.setVisibility(View.GONE);
                lvCameraImages.setVisibility(View.GONE);
                gvFolderImages.setVisibility(View.VISIBLE);
                // Must follow all_images_adapter, which sets the folder_images_list and adapter
                // that this refresh reads.
                photo_files_refresh();

            }
        });
        btnFolders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing both flags makes a later onActivityCreated restore the folder grid.
                Luko_LoadAllGetData.photo_isCamera = false;
                Luko_LoadAllGetData.isPhotoFilesOpen = false;
                folder_adapter();
            }
        });

        btnCameraImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Luko_LoadAllGetData.photo_isCamera = true;

                gvFolder.setVisibility(View.GONE);
                lvCameraImages.setVisibility(View.VISIBLE);
                gvFolderImages.setVisibility(View.GONE);
                // Re-marks the camera photos against list_path before the adapter is attached
                // again.
                Camera_Refersh();
                lvCameraImages.setAdapter(genadapter);
            }
        });


        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // Denied before: explain why, then ask again.
                Toast.makeText(getActivity(), "The app needs to read and write your storage to pick and receive files", Toast.LENGTH_LONG).show();
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_PERMISSIONS);
            } else {
                // Asked through the fragment, so the result comes back in this fragment's
                // onRequestPermissionsResult with REQUEST_PERMISSIONS as the request code.
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_PERMISSIONS);
            }
        } else {
            Log.e("Else", "Else");

        }
    }


    /**
     * Rebuilds the folder adapter from lukoModel_photoArrayList on each call and shows only the
     * folder grid.
     */
    public void folder_adapter() {
        lukoPhotoFolderAdapter_obj = new Luko_PhotoFolderAdapter(getActivity(), lukoModel_photoArrayList);
        gvFolder.setAdapter(lukoPhotoFolderAdapter_obj);
        lvCameraImages.setVisibility(View.GONE);
        gvFolderImages.setVisibility(View.GONE);
        gvFolder.setVisibility(View.VISIBLE);
    }

    /**
     * Set by camera_adapter and shared by onActivityCreated, the camera button and Camera_Refersh.
     */
    public Luko_CamPhotoAdapter genadapter;

    /**
     * Each map holds one date key mapped to that date's Luko_CamModel list, one map per section,
     * and sectionHeaderTitles maps each date to itself.
     */
    List<Map<String, List<Object>>> items = new ArrayList<Map<String, List<Object>>>();
    Map<String, String> sectionHeaderTitles = new HashMap<String, String>();

    /**
     * Groups Luko_GetCamPhoto.arrayList_images by the date at the same index in arrayList_date,
     * with sections in the order their dates first appear. For example, dates [d1, d2, d1] with
     * images [a, b, c] give [{d1: [a, c]}, {d2: [b]}]. isSel is the starting selection of every
     * model. The groups are added to the items field.
     */
    public void camera_adapter(boolean isSel) {
        List<String> temp = new ArrayList<>();
        temp.clear();
        for (int i = 0; i < Luko_GetCamPhoto.arrayList_images.size(); i++) {
            Log.i("iaminso", "Luko_GetCamPhoto.al_images.size() = " + Luko_GetCamPhoto.arrayList_images.size() + "  !temp.comtain for   item.title = = " + Luko_GetCamPhoto.arrayList_date.get(i));
            // temp holds the dates already grouped, so each date gets one section; the inner loop
            // then collects every image with that date.
            if (!temp.contains(Luko_GetCamPhoto.arrayList_date.get(i))) {
                Map<String, List<Object>> map = new HashMap<String, List<Object>>();
                List<Object> list = new ArrayList<Object>();
                temp.add(Luko_GetCamPhoto.arrayList_date.get(i));
                sectionHeaderTitles.put(Luko_GetCamPhoto.arrayList_date.get(i), Luko_GetCamPhoto.arrayList_date.get(i));
                for (int j = 0; j < Luko_GetCamPhoto.arrayList_images.size(); j++) {
                    if (Luko_GetCamPhoto.arrayList_date.get(i).equals(Luko_GetCamPhoto.arrayList_date.get(j))) {
                        Log.i("iaminso", "!temp.comtain for   item.title = = " + Luko_GetCamPhoto.arrayList_date.get(i));
                        Luko_CamModel object = new Luko_CamModel(Luko_GetCamPhoto.arrayList_images.get(j), isSel);
                        list.add(object);
                    }
                }
                map.put(Luko_GetCamPhoto.arrayList_date.get(i), list);
                items.add(map);
            }
        }
        // The adapter gets the row layout, the sections, their titles, the column count and the
        // click listener.
        genadapter = new Luko_CamPhotoAdapter(getActivity(), R.layout.luko_list_item, items, sectionHeaderTitles, NUMBER_OF_COLS, mItemClickListener);
    }

    /**
     * Reads the section index from the R.id.row tag and the image index within that section from
     * the R.id.col tag, finds the model through the section's header key, and shows its path in a
     * toast.
     */
    View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int folderposition = (int) v.getTag(R.id.row);    //position_header
            int imagesposition = (int) v.getTag(R.id.col);    //position_images
            Map<String, List<Object>> array = genadapter.getItem(folderposition);
            String headerTitle = genadapter.getItemTypeAtPosition(folderposition);
            List<Object> mList = array.get(headerTitle);
            Luko_CamModel lukoModel_camera = (Luko_CamModel) mList.get(imagesposition);
            if (lukoModel_camera.getIsCamSelected()) {

            }
            Toast.makeText(getActivity(), lukoModel_camera.getCam_img_path() + "", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Queries the named folder's images on the UI thread, replacing folder_images_list and the
     * files adapter each time.
     */
    public void all_images_adapter(String folder_name) {
        folder_images_list = new ArrayList<>(Luko_GetFolderImages.photo_folder_path(getActivity(), folder_name));
        lukoPhotoFilesAdapter_obj = new Luko_PhotoFilesAdapter(getActivity(), folder_images_list);
        gvFolderImages.setAdapter(lukoPhotoFilesAdapter_obj);
    }

    /**
     * The request code given to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS = 100;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSIONS: {

                // Shows one toast for each permission that was not granted; an empty grantResults,
                // such as from a cancelled request, shows none.
                for (int i = 0; i < grantResults.length; i++) {

                    if (grantResults.length > 0
                            && grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                    } else {
                        Toast.makeText(getActivity(), "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
        }
    }


    /**
     * Loads the folder list in the background; the camera sections are built beforehand on the UI
     * thread.
     */
    private class LoadAllData extends AsyncTask<Void, Void, Void> {

        FragmentActivity activity;

        @Override
        protected void onPreExecute() {
            // The activity is taken on the UI thread for doInBackground to use.
            activity = getActivity();
            camera_adapter(false);
        }

        @Override
        protected Void doInBackground(Void... params) {

            Log.i("iaminc", " image do in backgound");
            // Runs off the UI thread with the activity taken in onPreExecute: getActivity() is null
            // once the fragment is detached.
            lukoModel_photoArrayList = new ArrayList<>(Luko_FoldersImages.allimages_path(activity));

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // From now on onActivityCreated, in this or a later instance, restores the last open
            // view.
            Luko_LoadAllGetData.photo_createview = true;
            // The views are null while a restored fragment is detached; onActivityCreated
            // attaches the adapter then.
            if (lvCameraImages != null)
                lvCameraImages.setAdapter(genadapter);
            // Applies the current list_path selection to the camera models and redraws the list.
            Camera_Refersh();
        }
    }


    /**
     * Two passes over every camera model: first all are cleared, then a model is marked when its
     * path equals an entry in list_path. For example, photos x, y and list_path [y] leave only y
     * selected.
     */
    public void Camera_Refersh() {
        for (Map<String, List<Object>> map : items) {
            Set<String> set = map.keySet();
            for (String key : set) {
                List<Object> l = map.get(key);
                for (int i = 0; i < l.size(); i++) {
                    Luko_CamModel lukoModel_camera = (Luko_CamModel) l.get(i);
                    lukoModel_camera.setIsCamSelected(false);
                }
            }
        }
        for (Map<String, List<Object>> map : items) {
            Set<String> set = map.keySet();
            for (String key : set) {
                List<Object> l = map.get(key);
                for (int i = 0; i < l.size(); i++) {
                    Luko_CamModel lukoModel_camera = (Luko_CamModel) l.get(i);
                    for (int j = 0; j < Luko_LoadAllGetData.list_path.size(); j++) {
                        if (lukoModel_camera.getCam_img_path().equals(Luko_LoadAllGetData.list_path.get(j))) {
                            lukoModel_camera.setIsCamSelected(true);
                        }
                    }
                    Log.i("iamink", " lukoModel_camera.setIsCamSelected = " + lukoModel_camera.getIsCamSelected() + " Path " + lukoModel_camera.getCam_img_path());


                }
            }
        }
        // Requires genadapter, which camera_adapter sets.
        genadapter.notifyDataSetChanged();
    }


    /**
     * Same clear-then-mark pass as Camera_Refersh, but over the open folder's images; needs
     * all_images_adapter to have run first.
     */
    public void photo_files_refresh() {
        for (int k = 0; k < folder_images_list.size(); k++) {
            folder_images_list.get(k).setIsImageSel(false);
        }
        for (int i = 0; i < folder_images_list.size(); i++) {
            String path = folder_images_list.get(i).getImages_path();
            Log.i("iamini", " lukoAppLists_array_obj path = " + path);
            for (int j = 0; j < Luko_LoadAllGetData.list_path.size(); j++) {
                Log.i("iamini", " lukoAppLists_array_obj path = " + Luko_LoadAllGetData.list_path.get(j));
                if (Luko_LoadAllGetData.list_path.get(j).equals(folder_images_list.get(i).getImages_path())) {
                    folder_images_list.get(i).setIsImageSel(true);
                }
            }
        }
        lukoPhotoFilesAdapter_obj.notifyDataSetChanged();
    }

    public static Luko_PhotosFragm getimageFrament_obj() {
        return imageFrament_obj;
    }

    /**
     * Called before showing one of the three views, so that only that view is left visible.
     */
    public void hide_all_lv() {
        lvCameraImages.setVisibility(View.GONE);
        gvFolder.setVisibility(View.GONE);
        gvFolderImages.setVisibility(View.GONE);

    }

    private ListView gridView;

    /**
     * When this page becomes visible it claims image mode and clears the video and music flags. It
     * reaches the video fragment through the static getter, so that fragment must already have
     * reached onActivityCreated.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            Luko_MpFourFragm.getVideoFragment_obj().isVideoFragment = false;
            Luko_LoadAllGetData.isImageFragment = true;
            Luko_LoadAllGetData.music_isMusicFragment = false;
        }
    }

    private boolean isChecked = false;



}
