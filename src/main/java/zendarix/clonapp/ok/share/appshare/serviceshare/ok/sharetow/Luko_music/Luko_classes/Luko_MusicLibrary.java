/*
 * Queries the device's MediaStore audio tables through the supplied ContentResolver and turns each
 * row into a small model object: artists, albums (all of them or one artist's), playlists, the
 * songs of one artist or album, and every audio entry. Each public getter calls a private cursor
 * builder, walks the rows with moveToFirst and a do/while loop, closes the cursor, and returns a
 * fresh list. The list is empty when the query returns null or no rows. Album loading also calls
 * getAudioPic once per album, which opens that album's artwork through the Context's resolver on
 * the calling thread.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_music.Luko_classes;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Luko_MusicLibrary {
    /**
     * Used only by getAudioPic, which gets its own resolver from it.
     */
    Context context;
    /**
     * Resolver for every MediaStore query built in this class.
     */
    ContentResolver resolver;

    public Luko_MusicLibrary(ContentResolver resolver, Context c) {
        this.resolver = resolver;
        this.context = c;
    }

    private final Cursor makeArtistCursor() {
        // getArtists reads these columns by position, so this order must stay in step with its
        // indices; it passes index 3 (track count) to the Luko_Artist constructor before index 2
        // (album count).
        return this.resolver.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, new String[]{"_id", "artist", "number_of_albums", "number_of_tracks"}, null, null, MediaStore.Audio.Artists.DEFAULT_SORT_ORDER);
    }

    public ArrayList<Luko_Artist> getArtists() {
        ArrayList<Luko_Artist> mArtistsList = new ArrayList();
        Cursor mCursor = makeArtistCursor();
        // moveToFirst is false on an empty cursor, so no rows gives an empty list; the null check
        // covers a query that returns no cursor at all.
        if (mCursor != null && mCursor.moveToFirst()) {
            do {
                mArtistsList.add(new Luko_Artist(mCursor.getLong(0), mCursor.getString(1), mCursor.getInt(3), mCursor.getInt(2)));
            } while (mCursor.moveToNext());
        }
        // Closing is kept apart from the loop so a cursor that exists but has no rows is still
        // closed.
        if (mCursor != null) {
            mCursor.close();
        }
        return mArtistsList;
    }

    private final Cursor makeAlbumCursor() {
        // getAlbums reads positions 0 to 4 of this projection, and reads FIRST_YEAR as a string.
        return this.resolver.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, new String[]{"_id", "album", "artist", MediaStore.Audio.Albums.NUMBER_OF_SONGS, MediaStore.Audio.Albums.FIRST_YEAR}, null, null, MediaStore.Audio.Albums.DEFAULT_SORT_ORDER);
    }

    private final Cursor makeArtistAlbumCursor(Long artistId) {
        // Uses the same projection as makeAlbumCursor so getAlbums can read both cursors with the
        // same column indices.
        return this.resolver.query(MediaStore.Audio.Artists.Albums.getContentUri("external", artistId), new String[]{"_id", "album", "artist", MediaStore.Audio.Albums.NUMBER_OF_SONGS, MediaStore.Audio.Albums.FIRST_YEAR}, null, null, MediaStore.Audio.Albums.DEFAULT_SORT_ORDER);
    }

    public ArrayList<Luko_Album> getAlbums(Long artistId) {
        ArrayList<Luko_Album> mLukoAlbumList = new ArrayList();
        // A null artistId lists every album; any other value lists only that artist's albums.
        Cursor mCursor = artistId != null ? makeArtistAlbumCursor(artistId) : makeAlbumCursor();
        if (mCursor != null && mCursor.moveToFirst()) {
            do {
                long id = mCursor.getLong(0);
                // The album _id doubles as the artwork key; getAudioPic can return null, so an
                // album may carry no bitmap.
                mLukoAlbumList.add(new Luko_Album(id, mCursor.getString(1), mCursor.getString(2), mCursor.getInt(3), mCursor.getString(4), getAudioPic(id)));
            } while (mCursor.moveToNext());
        }
        if (mCursor != null) {
            mCursor.close();
        }
        return mLukoAlbumList;
    }

    private final Cursor makePlaylistCursor() {
        return this.resolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, new String[]{"_id", "name"}, null, null, MediaStore.Audio.Playlists.DEFAULT_SORT_ORDER);
    }

    public ArrayList<Luko_Playlist> getPlaylists() {
        ArrayList<Luko_Playlist> mLukoPlaylistList = new ArrayList();
        Cursor mCursor = makePlaylistCursor();
        if (mCursor != null && mCursor.moveToFirst()) {
            do {
                mLukoPlaylistList.add(new Luko_Playlist(mCursor.getLong(0), mCursor.getString(1)));
            } while (mCursor.moveToNext());
        }
        if (mCursor != null) {
            mCursor.close();
        }
        return mLukoPlaylistList;
    }

    private final Cursor makeArtistSongCursor(Long artistId) {
        // The id is appended to the fixed filter as text, so artistId 7 gives "is_music=1 AND
        // title != '' AND artist_id=7", sorted by title_key.
        String ARTIST_SONG_SELECTION = " AND artist_id=" + artistId;
        return this.resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "title", "artist", "album", "_data"}, "is_music=1 AND title != ''" + ARTIST_SONG_SELECTION, null, "title_key");
    }

    public ArrayList<Luko_Song> getArtistSongs(Long artistId) {
        ArrayList<Luko_Song> mLukoSongList = new ArrayList();
        Cursor mCursor = makeArtistSongCursor(artistId);
        if (mCursor != null && mCursor.moveToFirst()) {
            do {
                // The projection has no duration column, so -1 is passed; the path comes from the
                // _data column, looked up by name, and each song starts unselected.
                mLukoSongList.add(new Luko_Song(mCursor.getLong(0), mCursor.getString(1), mCursor.getString(2), mCursor.getString(3), -1, mCursor.getString(mCursor.getColumnIndex("_data")), false));
            } while (mCursor.moveToNext());
        }
        if (mCursor != null) {
            mCursor.close();
        }
        return mLukoSongList;
    }

    private final Cursor makeAlbumSongCursor(Long albumId) {
        String ALBUM_SONG_SELECTION = " AND album_id=" + albumId;
        // Same filter as the artist query but keyed on album_id and ordered by track number, then
        // title_key.
        return this.resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "title", "artist", "album", "_data"}, "is_music=1 AND title != ''" + ALBUM_SONG_SELECTION, null, "track, title_key");
    }

    public ArrayList<Luko_Song> getAlbumSongs(Long albumId) {
        ArrayList<Luko_Song> mLukoSongList = new ArrayList();
        Cursor mCursor = makeAlbumSongCursor(albumId);
        if (mCursor != null && mCursor.moveToFirst()) {
            do {
                mLukoSongList.add(new Luko_Song(mCursor.getLong(0), mCursor.getString(1), mCursor.getString(2), mCursor.getString(3), -1, mCursor.getString(mCursor.getColumnIndex("_data")), false));
            } while (mCursor.moveToNext());
        }
        if (mCursor != null) {
            mCursor.close();
        }
        return mLukoSongList;
    }

    public ArrayList<Luko_SongAll> getAllSongs() {
        ArrayList<Luko_SongAll> mSongList = new ArrayList();
        // No selection here, so every audio row is returned, not only those flagged as music;
        // duration is again -1.
        Cursor mCursor = this.resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "title", "artist", "album", "_data"}, null, null, "track, title_key");
        if (mCursor != null && mCursor.moveToFirst()) {
            do {
                mSongList.add(new Luko_SongAll(mCursor.getLong(0), mCursor.getString(1), mCursor.getString(2), mCursor.getString(3), -1, mCursor.getString(mCursor.getColumnIndex("_data")), false));
            } while (mCursor.moveToNext());
        }
        if (mCursor != null) {
            mCursor.close();
        }
        return mSongList;
    }

    /**
     * Returns null when the album has no artwork entry (FileNotFoundException) or the stream
     * cannot be decoded. The stream is closed either way.
     */
    public Bitmap getAudioPic(long albumId) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
        Uri uri = ContentUris.withAppendedId(sArtworkUri, albumId);
        ContentResolver res = this.context.getContentResolver();
        try (InputStream stream = res.openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // release is declared to throw IOException, so it has its own catch; a failure here
            // still returns whatever bitmap was decoded.
            mediaMetadataRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
