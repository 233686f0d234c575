/*
 * Holds one MediaStore playlist row, its id and name, as built by getPlaylists.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_music.Luko_classes;

public class Luko_Playlist {
    public long mPlaylistId;
    public String mPlaylistName;

    public Luko_Playlist(long playlistId, String playlistName) {
        this.mPlaylistId = playlistId;
        this.mPlaylistName = playlistName;
    }
}
