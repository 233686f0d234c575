/*
 * Shows music from a Luko_MusicLibrary built on the host's content resolver in one of four lists
 * (albums, artists, songs, playlist), with only one visible at a time, and marks songs whose paths
 * appear in Luko_LoadAllGetData.list_path as selected. onCreate starts a background task that
 * loads every song, while onActivityCreated finds the views, wires the buttons and builds the
 * album and artist lists on the main thread. Static flags in Luko_LoadAllGetData record which list
 * was open, so a recreated view can reopen it, and are shared with other fragments. The latest
 * instance is kept in a static field so outside code can reach its lists and refresh methods.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_music;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_fragments.Luko_MpFourFragm;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_music.Luko_classes.Luko_Album;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_music.Luko_classes.Luko_Artist;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_music.Luko_classes.Luko_MusicLibrary;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_music.Luko_classes.Luko_Song;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_music.Luko_classes.Luko_SongAll;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_music.Luko_music_adapter.Luko_AlbumrAdapter;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_music.Luko_music_adapter.Luko_ArtistAdapter;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_music.Luko_music_adapter.Luko_SongAdapter;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_music.Luko_music_adapter.Luko_SongAllAdapter;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_searchfiles.Luko_LoadAllGetData;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.R;

public class Luko_MusicActivity extends Fragment {

    /**
     * Key under which newInstance stores the page position in the argument bundle.
     */
    private static final String ARG_POSITION = "position";
    public ListView lvplaylist, lvAlbum, lvArtist, lvSongs;
    Button btnSelectedAll;
    TextView tvSelected;
    /**
     * State of the select-all toggle; it starts false, so each new instance first shows "Select
     * All".
     */
    boolean isChecked = false;
    public Luko_SongAdapter lukoSongAdapter_obj;
    public Luko_AlbumrAdapter lukoAlbumrAdapter_ob;
    Luko_ArtistAdapter lukoArtistAdapter_obj;
    Button btnAllSongs, btnAlbum;
    /**
     * Set to this in onActivityCreated; it stays null until that runs, and a later instance
     * replaces it.
     */
    public static Luko_MusicActivity lukoMusicActivity_obj;

    Luko_MusicLibrary lukoMusicLibrary_obj;
    ArrayList<Luko_Album> albums_arraylist;
    ArrayList<Luko_Song> songs_arraylist;
    ArrayList<Luko_Artist> lukoArtist_arraylist;
    public Luko_SongAllAdapter lukoSongAllAdapter_ob;
    /**
     * Filled on the worker thread in doInBackground and read on the main thread afterwards; it
     * stays null until the task finishes, and the all-songs adapter is only created after it is
     * set.
     */
    ArrayList<Luko_SongAll> songsall_arraylist;

    /**
     * Builds the fragment with its position in the argument bundle, so the value survives
     * re-creation by the framework.
     */
    public static Luko_MusicActivity newInstance(int position) {
        Luko_MusicActivity f = new Luko_MusicActivity();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setUserVisibleHint(false);
        // The load starts before any view exists, so onPostExecute may run before or after
        // onActivityCreated; it checks lvSongs for null to handle both orders.
        new LoadAllData().execute();
        Log.i("iamino", " Images Fragment OnCreat");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.luko_activity_music2, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are found through the host activity's whole hierarchy rather than the inflated
        // view, so each id resolves to the first match found anywhere in that activity.
        lvAlbum = (ListView) getActivity().findViewById(R.id.lv_album);
        lvArtist = (ListView) getActivity().findViewById(R.id.lv_artist);
        lvSongs = (ListView) getActivity().findViewById(R.id.lv_songs);
        lvplaylist = (ListView) getActivity().findViewById(R.id.lv_playlist);
        btnAllSongs = (Button) getActivity().findViewById(R.id.btn_allsong);
        btnAlbum = (Button) getActivity().findViewById(R.id.btn_album);

        tvSelected = (TextView) getActivity().findViewById(R.id.text_SelectAllMus);
        btnSelectedAll = (Button) getActivity().findViewById(R.id.check_boxSelectAllMuc);
        lukoMusicActivity_obj = this;

        // Restore the list that was shown before the view was recreated
        if (Luko_LoadAllGetData.music_createview) {
            // Three cases follow: the all-songs list, the song list of an opened album, or else
            // the album list; opening the artist tab clears both flags, so it restores as the
            // album list.
            if (Luko_LoadAllGetData.music_isAllSong) {
                hide_all();
                lvSongs.setVisibility(View.VISIBLE);
                lvSongs.setAdapter(lukoSongAllAdapter_ob);

            } else {
                if (Luko_LoadAllGetData.music_isMusicAlbumOpen) {
                    // Marks the music fragment as active again, as the album click does, when the
                    // album song list is reopened.
                    Luko_LoadAllGetData.music_isMusicFragment = true;
                    hide_all();
                    lvSongs.setVisibility(View.VISIBLE);
                    lvSongs.setAdapter(lukoSongAdapter_obj);
                } else {
                    hide_all();
                    lvAlbum.setVisibility(View.VISIBLE);
                    lvAlbum.setAdapter(lukoAlbumrAdapter_ob);
                }
            }

        }
        // Each tab button first rewrites the shared flags so that a later restore picks the
        // matching branch above.
        btnAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Luko_LoadAllGetData.music_isMusicAlbumOpen = false;
                Luko_LoadAllGetData.music_isAllSong = false;
                Luko_MusicActivity.this.ALBUM();
            }
        });
        getActivity().findViewById(R.id.btn_artist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Luko_LoadAllGetData.music_isMusicAlbumOpen = false;
                Luko_LoadAllGetData.music_isAllSong = false;
                Luko_MusicActivity.this.ARTIST();
            }
        });
        btnAllSongs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Luko_LoadAllGetData.music_isMusicAlbumOpen = false;
                Luko_LoadAllGetData.music_isAllSong = true;
                Luko_MusicActivity.this.SONGS();
            }
        });

        // Albums and artists are queried here on the main thread, unlike all songs, which load in
        // the background task.
        lukoMusicLibrary_obj = new Luko_MusicLibrary(getActivity().getContentResolver(), getActivity());
        albums_arraylist = new ArrayList<Luko_Album>(lukoMusicLibrary_obj.getAlbums(null));

        lukoAlbumrAdapter_ob = new Luko_AlbumrAdapter(getActivity(), albums_arraylist);
        // This overwrites any album adapter set by the restore step above with one built from the
        // new album list.
        lvAlbum.setAdapter(lukoAlbumrAdapter_ob);
        lukoArtist_arraylist = lukoMusicLibrary_obj.getArtists();
        lukoArtistAdapter_obj = new Luko_ArtistAdapter(getActivity(), lukoArtist_arraylist);
        lvArtist.setAdapter(lukoArtistAdapter_obj);
        // position indexes albums_arraylist directly, because the album adapter was built from
        // that same list.
        lvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Luko_LoadAllGetData.music_isMusicAlbumOpen = true;
                Luko_LoadAllGetData.music_isAllSong = false;
                Luko_LoadAllGetData.music_isMusicFragment = true;
                // The flags are set first so that a later restore reopens this album view.
                songs_arraylist = new ArrayList<Luko_Song>(lukoMusicLibrary_obj.getAlbumSongs(albums_arraylist.get(position).getmAlbumId()));
                lukoSongAdapter_obj = new Luko_SongAdapter(getActivity(), songs_arraylist);
                lvSongs.setAdapter(lukoSongAdapter_obj);
                hide_all();
                lvSongs.setVisibility(View.VISIBLE);
                // Only after a fresh song list and adapter exist is it safe to call
                // album_songs_refresh, which reads both.
                album_songs_refresh();
                Log.i("iamink", "albums_arraylist.get(position).getmAlbumId()  = " + albums_arraylist.get(position).getmAlbumId());
            }
        });

        // Matches the button image and label to isChecked before any click has happened.
        if (isChecked) {

            btnSelectedAll.setBackgroundResource(R.drawable.cbchk_blue);
            tvSelected.setText("UnSelect All");

        } else {

            btnSelectedAll.setBackgroundResource(R.drawable.cbunchk_blue);
            tvSelected.setText("Select All");

        }


        // This toggle flips isChecked and selects or unselects only the all-songs adapter. The
        // album song list is not affected. Until the songs have loaded there is nothing to select.
        btnSelectedAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.i("iamin", " Audio clicked");
                if (lukoSongAllAdapter_ob == null) return;
                if (isChecked) {
                    isChecked = false;
                    btnSelectedAll.setBackgroundResource(R.drawable.cbunchk_blue);
                    lukoSongAllAdapter_ob.unselectAll();
                    lukoSongAllAdapter_ob.notifyDataSetChanged();
                    tvSelected.setText("Select All");

                } else {
                    isChecked = true;
                    btnSelectedAll.setBackgroundResource(R.drawable.cbchk_blue);
                    lukoSongAllAdapter_ob.selectAll();
                    lukoSongAllAdapter_ob.notifyDataSetChanged();
                    tvSelected.setText("UnSelect All");
                }


            }
        });

    }

    /**
     * Switches to the album list without changing its adapter.
     */
    public void ALBUM() {
        hide_all();
        lvAlbum.setVisibility(View.VISIBLE);
    }

    public void ARTIST() {
        hide_all();
        lvArtist.setVisibility(View.VISIBLE);
    }

    /**
     * This shows lvSongs, not lvplaylist, with whatever adapter lvSongs held last.
     */
    public void PLAYLIST() {
        hide_all();
        lvSongs.setVisibility(View.VISIBLE);
    }

    /**
     * If the songs have not loaded yet the adapter is null, so the list is empty and
     * allsongs_refresh returns at once.
     */
    public void SONGS() {

        lvSongs.setAdapter(lukoSongAllAdapter_ob);
        hide_all();
        lvSongs.setVisibility(View.VISIBLE);
        allsongs_refresh();
    }

    /**
     * GONE frees each list's layout space; every caller then makes exactly one list visible.
     */
    public void hide_all() {
        lvAlbum.setVisibility(View.GONE);
        lvArtist.setVisibility(View.GONE);
        lvSongs.setVisibility(View.GONE);
        lvplaylist.setVisibility(View.GONE);
    }

    /**
     * Needs songs_arraylist and lukoSongAdapter_obj, which only the album click sets. It first
     * clears every mark, then compares each song path with every entry of list_path, in time
     * proportional to songs times paths. For example, with 3 songs and list_path holding only the
     * second song's path, just that song ends up marked; a duplicate path only sets the same mark
     * again.
     */
    public void album_songs_refresh() {
        for (int k = 0; k < songs_arraylist.size(); k++) {
            songs_arraylist.get(k).setIsMusicSel(false);
        }
        for (int i = 0; i < songs_arraylist.size(); i++) {
            String path = songs_arraylist.get(i).getSong_path();
            Log.i("iamini", " appLists_array_obj path = " + path);


            for (int j = 0; j < Luko_LoadAllGetData.list_path.size(); j++) {
                Log.i("iamini", " appLists_array_obj path = " + Luko_LoadAllGetData.list_path.get(j));
                if (Luko_LoadAllGetData.list_path.get(j).equals(songs_arraylist.get(i).getSong_path())) {
                    songs_arraylist.get(i).setIsMusicSel(true);
                }

            }
        }
        // Redraws the rows so the new marks show.
        lukoSongAdapter_obj.notifyDataSetChanged();

    }

    /**
     * This follows the same clear-then-match rule as album_songs_refresh, applied to the full song
     * list and its adapter; before the songs have loaded it does nothing.
     */
    public void allsongs_refresh() {
        if (lukoSongAllAdapter_ob == null) return;
        for (int k = 0; k < songsall_arraylist.size(); k++) {
            songsall_arraylist.get(k).setIsMusicSel(false);
        }
        for (int i = 0; i < songsall_arraylist.size(); i++) {
            String path = songsall_arraylist.get(i).getSong_path();
            Log.i("iamini", " appLists_array_obj path = " + path);


            for (int j = 0; j < Luko_LoadAllGetData.list_path.size(); j++) {
                Log.i("iamini", " appLists_array_obj path = " + Luko_LoadAllGetData.list_path.get(j));
                if (Luko_LoadAllGetData.list_path.get(j).equals(songsall_arraylist.get(i).getSong_path())) {
                    songsall_arraylist.get(i).setIsMusicSel(true);
                }

            }
        }
        // Redraws the all-songs rows so the new marks show.
        lukoSongAllAdapter_ob.notifyDataSetChanged();

    }

    /**
     * Returns the most recent instance, or null before any onActivityCreated.
     */
    public static Luko_MusicActivity getLukoMusicActivity_obj() {
        return lukoMusicActivity_obj;
    }

    /**
     * When the page becomes visible it marks music as the active fragment and clears the image and
     * video flags. It expects the video fragment instance to exist, since its field is written
     * directly.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);

        if (visible) {
            Luko_MpFourFragm.getVideoFragment_obj().isVideoFragment = false;
            Luko_LoadAllGetData.isImageFragment = false;
            Luko_LoadAllGetData.music_isMusicFragment = true;
        }
    }

    /**
     * An inner class, so it writes songsall_arraylist and the adapter fields of the enclosing
     * fragment.
     */
    private class LoadAllData extends AsyncTask<Void, Void, Void> {

        Luko_MusicLibrary library;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Taken here, on the main thread while the fragment is attached: the fragment may be
            // detached by the time doInBackground runs.
            library = new Luko_MusicLibrary(getActivity().getContentResolver(), getActivity());
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on a worker thread and copies the library's result into a new list.
            songsall_arraylist = new ArrayList<Luko_SongAll>(library.getAllSongs());


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Set only once the songs exist, so a later onActivityCreated restores the earlier
            // list rather than starting fresh.
            Luko_LoadAllGetData.music_createview = true;
            lukoSongAllAdapter_ob = new Luko_SongAllAdapter(getActivity(), songsall_arraylist);
            // The views are null while a restored fragment is detached; onActivityCreated
            // attaches the adapter then.
            if (lvSongs != null)
                lvSongs.setAdapter(lukoSongAllAdapter_ob);

            // Marks songs already in list_path so the full list opens with earlier choices shown.
            allsongs_refresh();
        }
    }

}
