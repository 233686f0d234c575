package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_music.Luko_classes;

/**
 * One MediaStore artist: id, name, and its numbers of tracks and albums.
 */
public class Luko_Artist {
    public long mArtistId;
    public String mArtistName;
    /**
     * The two counts have no accessors; read these public fields directly.
     */
    public int mNumberOfTracks;
    public int mNumberOfAlbums;

    public long getmArtistId() {
        return mArtistId;
    }

    public void setmArtistId(long mArtistId) {
        this.mArtistId = mArtistId;
    }

    public String getmArtistName() {
        return mArtistName;
    }

    public void setmArtistName(String mArtistName) {
        this.mArtistName = mArtistName;
    }

    /**
     * Tracks come before albums, as the music library passes them.
     */
    public Luko_Artist(long artistId, String artistName, int numberOfTracks, int numberOfAlbums) {
        this.mArtistId = artistId;
        this.mArtistName = artistName;
        this.mNumberOfTracks = numberOfTracks;
        this.mNumberOfAlbums = numberOfAlbums;
    }
}
