/*
 * Hosts a five-tab media picker (videos, photos, music, apps, files) plus a searchable list of all
 * files, and hands the chosen files to Luko_SenderActivity. Selection lives in the static
 * Luko_LoadAllGetData.list_path and in static flags and fragment singletons of other classes,
 * which this activity reads and resets. onCreate resets the view flags, wires the ViewPager and
 * the tab host to follow each other, and sets up the send button. Back presses step out of search
 * or an open sub-list before leaving. A send click copies list_path into Allfiles, animates the
 * button, clears list_path, then starts the sender after 5.5 s.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DimenRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dd.morphingbutton.MorphingButton;
import com.dd.morphingbutton.impl.IndeterminateProgressButton;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_adapter.Luko_LoadingAllAdapter;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_classes.Luko_MpFourItemsGet;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_fragments.Luko_ApkzFragm;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_fragments.Luko_FragmFilez;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_fragments.Luko_MpFourFragm;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_fragments.Luko_PhotosFragm;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_images_handling.Luko_FoldersImages;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_images_handling.Luko_GetCamPhoto;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_MediaItem;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_music.Luko_MusicActivity;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_searchfiles.Luko_LoadAllGetData;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.R;

public class Luko_LoadingActivity extends AppCompatActivity implements MaterialTabListener {

    private ViewPager pager;
    MaterialTabHost tabHost;
    Luko_LoadingAllAdapter lukoAllDataAdapter_obj;
    ListView lvAllData;
    SearchView searchView;
    RelativeLayout relMenu;
    /**
     * Rebuilt from list_path on each send click: cleared first, then filled by SendData, so it
     * holds exactly the paths selected at that moment.
     */
    public List<File> Allfiles = new ArrayList<File>();
    /**
     * Screen width and height in pixels, filled at the end of onCreate; they size the progress and
     * success bars of the send button.
     */
    public int widthScreen = 0;
    public int heightScreen = 0;
    Luko_MediaItem lukoMediaItem = new Luko_MediaItem();
    /**
     * Static so other classes can reach the count button; onClose writes the list_path size into
     * it, and its own click listener does nothing.
     */
    public static Button btnSelectedCount;
    /**
     * Static reference to the latest instance, assigned in onCreate before any view setup.
     */
    public static Luko_LoadingActivity lukoAllItemsActivity_ob;
    /**
     * Set to true inside the delayed runnable, just before the sender activity is started.
     */
    public static boolean filecheck= false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.luko_activity_all_items);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        lukoAllItemsActivity_ob = this;

        btnSelectedCount = (Button) findViewById(R.id.fab);
        btnSelectedCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // set up boolean false
        Luko_LoadAllGetData.isVideoFilesOpen = false;
        Luko_LoadAllGetData.isPhotoFilesOpen = false;
        Luko_LoadAllGetData.music_isMusicAlbumOpen = false;
        Luko_LoadAllGetData.music_createview = false;
        Luko_LoadAllGetData.photo_createview = false;
        // chk count
        lukoMediaItem.setSelectCount(0);
        // items setting
        lvAllData = (ListView) findViewById(R.id.lv_alldata);
        // The adapter wraps the shared arrayList_allfiles list itself, so the selection marks set
        // in check_appsfragment and the filtering during search act on the same item objects this
        // list shows.
        lukoAllDataAdapter_obj = new Luko_LoadingAllAdapter(this, Luko_LoadAllGetData.getLoadAllGetData_obj().arrayList_allfiles);
        lvAllData.setAdapter(lukoAllDataAdapter_obj);

        pager = (ViewPager) findViewById(R.id.pager);
        relMenu = (RelativeLayout) findViewById(R.id.rel_menu);

        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);

        tabHost = (MaterialTabHost) findViewById(R.id.tabHost);

        // Both callbacks move the tab highlight. onPageScrolled reports the leftmost visible page,
        // so during a drag the highlight follows that page until the next page settles.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabHost.setSelectedNavigationItem(position);
            }

            @Override
            public void onPageSelected(int position) {
                tabHost.setSelectedNavigationItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // insert all tabs from pagerAdapter data
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // Tab i gets icon getIcon(i), matching page i of PagerAdapter, and this activity as
            // listener, so a tap reaches onTabSelected, which moves the pager. The pager listener
            // then moves the highlight back, closing the loop.
            tabHost.addTab(
                    tabHost.newTab()
                            .setIcon(getIcon(i))
                            .setTabListener(this)
            );
        }
        final IndeterminateProgressButton btnMorph1 = (IndeterminateProgressButton) findViewById(R.id.btnMorph1);
        btnMorph1.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        btnMorph1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMorphButton1Clicked(btnMorph1);
            }
        });

        // Measured once after the layout is set; the bar sizes in simulateProgress1 and
        // morphToSuccess depend on it.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        widthScreen = size.x;
        heightScreen = size.y;

    }

    @Override
    public void onTabSelected (MaterialTab tab){
        // The tab position equals the page index because tabs were added in the same order as
        // PagerAdapter's pages.
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected (MaterialTab tab){
    }

    @Override
    public void onTabUnselected (MaterialTab tab){
    }

    /**
     * Gives null for any position outside 0 to 4; the tab loop only asks for 0 to 4 because the
     * page count is 5.
     */
    private Drawable getIcon(int position) {
        Drawable drawable = null;
        switch (position) {
            case 0:
                drawable = ContextCompat.getDrawable(getBaseContext(), R.drawable.video_tabs_icon);
                break;
            case 1:
                drawable = ContextCompat.getDrawable(getBaseContext(), R.drawable.pic_tabs_icon);
                break;
            case 2:
                drawable = ContextCompat.getDrawable(getBaseContext(), R.drawable.audio_tabs_icon);
                break;
            case 3:
                drawable = ContextCompat.getDrawable(getBaseContext(), R.drawable.apk_tabs_icon);
                break;
            case 4:
                drawable = ContextCompat.getDrawable(getBaseContext(), R.drawable.file_tabs_icon);
                break;
        }

        return drawable;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Five fixed pages: 0 video, 1 photos, 2 music, 3 apps, 4 files. The order must match getIcon.
     * FragmentPagerAdapter keeps created fragments in the fragment manager, so getItem runs only
     * when a page has none yet.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        int mNumOfTabs = 5;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = Luko_MpFourFragm.newInstance(position);
                    break;
                case 1:
                    fragment = Luko_PhotosFragm.newInstance(position);
                    break;
                case 2:
                    // The music page's fragment comes from Luko_MusicActivity.newInstance.
                    fragment = Luko_MusicActivity.newInstance(position);
                    break;
                case 3:
                    fragment = Luko_ApkzFragm.newInstance(position);
                    break;
                case 4:
                    fragment = Luko_FragmFilez.newInstance(position);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }

    }

    @Override
    public void onBackPressed() {
        // Checks in order: an open search closes first; then an open video, photo or music
        // sub-list goes back to its folder or album view. Only otherwise are the selected paths
        // emptied and the activity left.
        Luko_GetCamPhoto.camera_boolean_folder = false;
        if (Luko_LoadAllGetData.isSearched_open == true) {

            // Clearing the query with submit false and then iconifying collapses the field without
            // running a search; the flag is reset even if it was already iconified.
            if (!searchView.isIconified()) {
                searchView.setQuery("", false);
                searchView.setIconified(true);
            }
            Luko_LoadAllGetData.isSearched_open = false;
        } else if (Luko_MpFourFragm.getVideoFragment_obj().isVideoFragment || Luko_LoadAllGetData.isImageFragment || Luko_LoadAllGetData.music_isMusicFragment) {

            Log.i("iaminc", " onback || = " + Luko_MpFourFragm.getVideoFragment_obj().isVideoFragment + " || = " + Luko_LoadAllGetData.isImageFragment + " || = " + Luko_LoadAllGetData.music_isMusicFragment);
            // Each inner branch needs both its fragment flag and its open flag. For example, video
            // flag true but isVideoFilesOpen false skips to the photo and music checks, and if
            // neither matches, to the exit branch.
            if (Luko_MpFourFragm.getVideoFragment_obj().isVideoFragment && Luko_LoadAllGetData.isVideoFilesOpen)
            {
                Log.i("iaminc", " Luko_LoadAllGetData.isVideoFilesOpen true ");
                Luko_MpFourFragm.getVideoFragment_obj().lvVideoFiles.setVisibility(View.GONE);
                Luko_MpFourFragm.getVideoFragment_obj().lvVideoFolder.setVisibility(View.VISIBLE);

                Luko_LoadAllGetData.isVideoFilesOpen = false;
                Luko_MpFourFragm.getVideoFragment_obj().isVideoFragment = false;

            } else if (Luko_LoadAllGetData.isPhotoFilesOpen && Luko_LoadAllGetData.isImageFragment) {
                Log.i("iaminc", " Luko_LoadAllGetData.isPhotoFilesOpen true ");
                Luko_PhotosFragm.getimageFrament_obj().gvFolderImages.setVisibility(View.GONE);
                Luko_PhotosFragm.getimageFrament_obj().gvFolder.setVisibility(View.VISIBLE);
                // The folder grid gets its folder adapter set again as it becomes visible.
                Luko_PhotosFragm.getimageFrament_obj().gvFolder.setAdapter(Luko_PhotosFragm.getimageFrament_obj().lukoPhotoFolderAdapter_obj);

                Luko_LoadAllGetData.isPhotoFilesOpen = false;
                Luko_LoadAllGetData.isImageFragment = false;
            }
            else if (Luko_LoadAllGetData.music_isMusicAlbumOpen && Luko_LoadAllGetData.music_isMusicFragment) {
                Log.i("iaminc", " Luko_LoadAllGetData.music_isMusicAlbumOpen true ");
                Luko_MusicActivity.getLukoMusicActivity_obj().lvSongs.setVisibility(View.GONE);
                Luko_MusicActivity.getLukoMusicActivity_obj().lvAlbum.setVisibility(View.VISIBLE);
                Luko_LoadAllGetData.music_isMusicAlbumOpen = false;
                Luko_LoadAllGetData.music_isMusicFragment = false;
            } else {
                Log.i("iaminc", " Luko_LoadAllGetData.music_isMusicAlbumOpen else ");
                // Empties list_path before the activity closes, so a later visit does not start
                // with these selections.
                empty_paths();
                super.onBackPressed();
            }
        } else {
            empty_paths();
            Log.i("iaminc", " onback || else");
            super.onBackPressed();
        }
    }

    /**
     * Uses a try/catch: any exception is printed and the click then has no further effect.
     */
    private void onMorphButton1Clicked(final IndeterminateProgressButton btnMorph) {
        try {
            Allfiles.clear();
            // Fills Allfiles and the total byte size from list_path; if list_path is null,
            // Allfiles stays empty and the toast below is shown.
            SendData();

            // An empty selection shows a message and stays on the picker.
            if (Allfiles.isEmpty()) {
                Toast.makeText(Luko_LoadingActivity.this, "No file is selected", Toast.LENGTH_SHORT).show();
                return;
            }

            // With isSendingAgain set, the picker just finishes: no animation, no sender start,
            // and list_path is not emptied here.
            if (Luko_MpFourItemsGet.isSendingAgain==true)
            {
                finish();
            } else
            {
                Luko_GetCamPhoto.camera_boolean_folder = false;
                Log.i("pasdx", "" + Allfiles);
                // The progress animation runs for 4000 ms before morphToSuccess, which falls
                // inside the 5500 ms delay below, so the success state shows for about 1.5 s
                // before the handoff.
                simulateProgress1(btnMorph);
                Toast.makeText(Luko_LoadingActivity.this, "Please wait...", Toast.LENGTH_SHORT).show();

                // Runs now, before the delayed start: list_path is empty from here on, while
                // Allfiles keeps the File objects already built from it.
                empty_paths();

                // Posted on the main looper so the runnable can touch views and start the
                // activity; 5500 ms is the 4000 ms progress plus time to show success.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(getBaseContext(), Luko_SenderActivity.class);
                        filecheck=true;
                        i.putExtra("user", "sender");
                        Log.i("iamin", "" + Allfiles);
                        startActivity(i);
                        // Touch stays blocked until the sender starts, so a second tap cannot
                        // rebuild Allfiles from the emptied paths.
                        btnMorph.unblockTouch();
                        finish();
                    }
                }, 5500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a four-colour progress bar, then after 4 s morphs to the success state. Touch is
     * blocked so the button cannot be pressed again until the sender screen starts.
     */
    private void simulateProgress1(@NonNull final IndeterminateProgressButton button) {
        // Four colours cycle in the indeterminate bar. Handler() binds to the calling thread's
        // looper, which is the main one since this runs from a click.
        int progressColor1 = ContextCompat.getColor(getBaseContext(), R.color.holo_blue_bright);
        int progressColor2 = ContextCompat.getColor(getBaseContext(), R.color.holo_green_light);
        int progressColor3 = ContextCompat.getColor(getBaseContext(), R.color.holo_orange_light);
        int progressColor4 = ContextCompat.getColor(getBaseContext(), R.color.holo_red_light);

        int color = ContextCompat.getColor(getBaseContext(), R.color.mb_gray);
        int progressCornerRadius = dimen(R.dimen.mb_corner_radius_4);
        int width = widthScreen;
        // The bar is as wide as the screen and 1/200 of its height; for example, a 1080 by 1920
        // screen gives a 1080 by 9 pixel bar.
        int height = heightScreen / 200;
        int duration = integer(R.integer.mb_animation);
        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    morphToSuccess(button);
                }
            }, 4000);

            // Blocked before morphing so a tap during the animation cannot start a second send.
            button.blockTouch();

            button.morphToProgress(color, progressCornerRadius, width, height, duration, progressColor1, progressColor2, progressColor3, progressColor4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void morphToSuccess(IndeterminateProgressButton btnMorph) {
        try {

            // Same width and height as the progress bar, so the bar turns green with the done icon
            // instead of changing size.
            MorphingButton.Params circle = MorphingButton.Params.create()
                    .duration(integer(R.integer.mb_animation))
                    .width(widthScreen)
                    .height(heightScreen / 200)
                    .color(ContextCompat.getColor(getBaseContext(), R.color.mb_green))
                    .colorPressed(ContextCompat.getColor(getBaseContext(), R.color.mb_green_dark))
                    .icon(R.drawable.ic_done);
            btnMorph.morph(circle);
            btnMorph.setBackgroundColor(getResources().getColor(R.color.mb_green));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int dimen(@DimenRes int resId) {
        // getDimension returns a float in pixels, and the cast truncates it; for example, 4.75
        // becomes 4.
        int result = (int) getResources().getDimension(resId);
        return result;
    }

    public int integer(@IntegerRes int resId) {
        return getResources().getInteger(resId);
    }

    //---------------------------------------- Searching  -------------------------------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // searchView is assigned here, and the search branch of onBackPressed uses it.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        SearchManager searchManager = (SearchManager)
                getSystemService(Context.SEARCH_SERVICE);

        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                // this is your adapter that will be filtered

                lukoAllDataAdapter_obj.getFilter(newText);
                // Each keystroke refilters and shows the search list; a submit filters the same
                // way but leaves visibility as it is.
                lvAllData.setVisibility(View.VISIBLE);
                System.out.println("on text chnge text: " + newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // this is your adapter that will be filtered

                lukoAllDataAdapter_obj.getFilter(query);

                System.out.println("on query submit: " + query);
                return true;
            }

        };

        // On close, the count button is updated and whichever tab view is open is refreshed, so
        // selections made in the search list show there. Returning false lets SearchView run its
        // own collapse.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Log.i("iamins", " close searchview");
                Luko_LoadAllGetData.isSearched_open = false;
                if (Luko_LoadAllGetData.list_path != null) {
                    btnSelectedCount.setText("" + Luko_LoadAllGetData.list_path.size());
                }

                // Each refresh needs its view-created flag, a non-null list_path and a non-null
                // adapter on the fragment singleton.
                if (Luko_LoadAllGetData.apps_createview && Luko_LoadAllGetData.list_path != null && Luko_ApkzFragm.getAppsFragment_obj().lukoAppAdapter_obj != null) {
                    Log.i("iamins", " close searchview  Luko_LoadAllGetData.list_path!=null  Luko_LoadAllGetData.apps_createview");
                    Luko_ApkzFragm.getAppsFragment_obj().apps_refresh();
                }
                if (Luko_LoadAllGetData.music_createview && Luko_LoadAllGetData.list_path != null) {
                    Log.i("iamins", " close searchview  Luko_LoadAllGetData.list_path!=null  Luko_LoadAllGetData.photo_createview");
                    // When all-songs mode is on, it wins over an open album; only one music view
                    // is refreshed.
                    if (Luko_LoadAllGetData.music_isAllSong && Luko_MusicActivity.getLukoMusicActivity_obj().lukoSongAllAdapter_ob != null) {
                        Luko_MusicActivity.getLukoMusicActivity_obj().allsongs_refresh();
                    }else if (Luko_LoadAllGetData.music_isMusicAlbumOpen && Luko_MusicActivity.getLukoMusicActivity_obj().lukoSongAdapter_obj != null) {
                        Luko_MusicActivity.getLukoMusicActivity_obj().album_songs_refresh();
                    }

                }
                if (Luko_LoadAllGetData.photo_createview && Luko_LoadAllGetData.list_path != null) {
                    Log.i("iamins", " close searchview  Luko_LoadAllGetData.list_path!=null  Luko_LoadAllGetData.photo_createview");
                    // The camera view wins over open folder images; only one photo view is
                    // refreshed.
                    if (Luko_LoadAllGetData.photo_isCamera && Luko_PhotosFragm.getimageFrament_obj().genadapter != null) {
                        Luko_PhotosFragm.getimageFrament_obj().Camera_Refersh();
                    }else if (Luko_LoadAllGetData.isPhotoFilesOpen && Luko_PhotosFragm.getimageFrament_obj().gvFolderImages != null) {
                        Luko_PhotosFragm.getimageFrament_obj().photo_files_refresh();
                    }
                }

                if (Luko_LoadAllGetData.isVideoFilesOpen && Luko_LoadAllGetData.list_path != null && Luko_MpFourFragm.getVideoFragment_obj().lukoVideoFilesAdapter_obj != null) {

                    Log.i("iamins", " close searchview  Luko_LoadAllGetData.list_path!=null  Luko_LoadAllGetData.isVideoFilesOpen");
                    Luko_MpFourFragm.getVideoFragment_obj().video_refresh();
                }
                // Hides the search results and brings back the tab menu that the search click hid.
                lvAllData.setVisibility(View.GONE);
                relMenu.setVisibility(View.VISIBLE);
                return false;
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set even when list_path is null. In that case only the toast shows
                // and the tab menu stays visible.
                Luko_LoadAllGetData.isSearched_open = true;
                if (Luko_LoadAllGetData.list_path == null) {
                    Toast.makeText(Luko_LoadingActivity.this, "List Empty", Toast.LENGTH_SHORT).show();
                } else {
                    // Selection marks are synced with list_path first, then the adapter is told to
                    // redraw with them.
                    check_appsfragment();
                    lukoAllDataAdapter_obj.notifyDataSetChanged();
                    relMenu.setVisibility(View.GONE);
                    Log.i("iamins", " open searchview");
                }
            }
        });


        searchView.setOnQueryTextListener(textChangeListener);

        return super.onCreateOptionsMenu(menu);
    }

    // marks the items of the search list whose paths are currently selected
    public void check_appsfragment() {
        // Two passes: every item is unmarked, then each item is marked if any list_path entry
        // equals its path. The cost is items times paths; for example, 200 files and 3 selected
        // paths give 600 comparisons. Duplicate paths just mark the same item again.
        for (int k = 0; k < Luko_LoadAllGetData.getLoadAllGetData_obj().arrayList_allfiles.size(); k++) {
            Luko_LoadAllGetData.getLoadAllGetData_obj().arrayList_allfiles.get(k).setIsallfilesSelected(false);

        }
        for (int i = 0; i < Luko_LoadAllGetData.getLoadAllGetData_obj().arrayList_allfiles.size(); i++) {
            String path = Luko_LoadAllGetData.getLoadAllGetData_obj().arrayList_allfiles.get(i).getAllfiles_path();
            Log.i("iamini", " liststorage path = " + path);

            for (int j = 0; j < Luko_LoadAllGetData.list_path.size(); j++) {
                Log.i("iamini", " listpath path = " + Luko_LoadAllGetData.list_path.get(j));
                if (Luko_LoadAllGetData.list_path.get(j).equals(Luko_LoadAllGetData.getLoadAllGetData_obj().arrayList_allfiles.get(i).getAllfiles_path())) {
                    Luko_LoadAllGetData.getLoadAllGetData_obj().arrayList_allfiles.get(i).setIsallfilesSelected(true);
                }
            }
        }

    }

    /**
     * Expects Allfiles cleared by the caller, since it only appends. The total size is reset to 0
     * and summed with File.length, which is 0 for a missing file; for example, files of 1,000 and
     * 2,500 bytes give 3,500.
     */
    public void SendData() {

        if (Luko_LoadAllGetData.list_path != null) {
            Luko_MediaItem.setTotal_files_size(0);
            for (int i = 0; i < Luko_LoadAllGetData.list_path.size(); i++) {
                File f = new File(Luko_LoadAllGetData.list_path.get(i));
                Allfiles.add(f);
                Luko_MediaItem.setTotal_files_size(Luko_MediaItem.getTotal_files_size() + f.length());
                Log.i("iamins", " Luko_LoadAllGetData.list_path.get(i) = " + Luko_LoadAllGetData.list_path.get(i));
            }
        }
    }

    /**
     * Needs a non-null list_path. Besides emptying it, this restores the default views: folder
     * mode off, camera view and all-songs view on.
     */
    public void empty_paths() {
        for (int i = 0; i < Luko_LoadAllGetData.list_path.size(); i++) {
            Luko_LoadAllGetData.list_path.remove(i);
        }
        Luko_FoldersImages.boolean_folder = false;
        Luko_LoadAllGetData.photo_isCamera = true;
        Luko_LoadAllGetData.music_isAllSong = true;
        // The closing clear() leaves list_path empty whatever the loop above removed.
        Luko_LoadAllGetData.list_path.clear();
    }
}
