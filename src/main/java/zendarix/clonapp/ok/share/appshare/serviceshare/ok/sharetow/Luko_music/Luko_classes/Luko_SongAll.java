/*
 * Same fields and accessors as Luko_Song, but a separate type for the rows from getAllSongs, which
 * reads every audio entry without the is_music and empty-title filters. Values go in through the
 * constructor and can be changed later by the setters. Because the two classes share no supertype,
 * code that handles Luko_Song lists cannot take these objects without its own conversion.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_music.Luko_classes;

public class Luko_SongAll {

    public String mAlbumName;
    public String mArtistName;
    /**
     * Holds -1 when built by getAllSongs, since that query fetches no duration.
     */
    public int mDuration;
    public long mSongId;
    public String mSongName;
    /**
     * Starts false from getAllSongs; package-private, so outside code goes through the accessors.
     */
    boolean isMusicSel;
    /**
     * Raw _data path of the media row.
     */
    public String song_path;

    public boolean isMusicSel() {
        return isMusicSel;
    }

    public void setIsMusicSel(boolean musicSel) {
        this.isMusicSel = musicSel;
    }


    public long getmSongId() {
        return mSongId;
    }

    public void setmSongId(long mSongId) {
        this.mSongId = mSongId;
    }

    public String getmSongName() {
        return mSongName;
    }

    public void setmSongName(String mSongName) {
        this.mSongName = mSongName;
    }

    public String getmArtistName() {
        return mArtistName;
    }

    public void setmArtistName(String mArtistName) {
        this.mArtistName = mArtistName;
    }

    public String getmAlbumName() {
        return mAlbumName;
    }

    public void setmAlbumName(String mAlbumName) {
        this.mAlbumName = mAlbumName;
    }

    public int getmDuration() {
        return mDuration;
    }

    public void setmDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    public String getSong_path() {
        return song_path;
    }

    public void setSong_path(String song_path) {
        this.song_path = song_path;
    }

    public Luko_SongAll(long songId, String songName, String artistName, String albumName, int duration, String song_path, boolean isMusicSel) {
        this.mSongId = songId;
        this.mSongName = songName;
        this.mArtistName = artistName;
        this.mAlbumName = albumName;
        this.mDuration = duration;
        this.song_path = song_path;
        this.isMusicSel = isMusicSel;
    }
}
