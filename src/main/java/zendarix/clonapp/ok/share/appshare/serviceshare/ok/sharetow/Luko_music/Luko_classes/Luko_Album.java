/*
 * Holds one album's values, all filled by the constructor. The id, album name, artist and artwork
 * also have getters and setters. The song count and first year are public fields with no
 * accessors, so callers read them directly, and the first year is kept as a String.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_music.Luko_classes;

import android.graphics.Bitmap;

/**
 * One MediaStore album: id, name, artist, number of songs, first year and its artwork (null when
 * the album has none).
 */
public class Luko_Album {
    public long mAlbumId;
    public String mAlbumName;
    public String mArtistName;
    public int mNumberOfSongs;
    public String mFirstYear;
    /**
     * Unlike the other fields this one is package-private, so code outside the package reaches it
     * only through getBitmap_audio and setBitmap_audio.
     */
    Bitmap bitmap_audio;

    public long getmAlbumId() {
        return mAlbumId;
    }

    public void setmAlbumId(long mAlbumId) {
        this.mAlbumId = mAlbumId;
    }

    public String getmAlbumName() {
        return mAlbumName;
    }

    public void setmAlbumName(String mAlbumName) {
        this.mAlbumName = mAlbumName;
    }

    public String getmArtistName() {
        return mArtistName;
    }

    public void setmArtistName(String mArtistName) {
        this.mArtistName = mArtistName;
    }

    public Bitmap getBitmap_audio() {
        return bitmap_audio;
    }

    public void setBitmap_audio(Bitmap bitmap_audio) {
        this.bitmap_audio = bitmap_audio;
    }

    public Luko_Album(long albumId, String albumName, String artistName, int numberOfSongs, String firstYear, Bitmap bitmap_audio) {
        this.mAlbumId = albumId;
        this.mAlbumName = albumName;
        this.mArtistName = artistName;
        this.mNumberOfSongs = numberOfSongs;
        this.mFirstYear = firstYear;
        this.bitmap_audio = bitmap_audio;
    }
}
