/*
 * Mutable holder for one audio entry: a name, a long size, a path string and a selected flag, each
 * read and written through a plain getter and setter with no checks. The fields are
 * package-private, so other classes in this package can also reach them directly.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model;

/**
 * One audio file: name, size in bytes, path and selection flag.
 */
public class Luko_AudioItems {
    String audio_video_name;
    long audio_video_size;
    String audio_video_icon_path;
    /**
     * False until setIsAudioSelected is called, since a boolean field starts false; the getter is
     * named getIsAudioSelected rather than isAudioSelected.
     */
    boolean isAudioSelected;

    public String getAudio_video_name() {
        return audio_video_name;
    }

    public void setAudio_video_name(String audio_video_name) {
        this.audio_video_name = audio_video_name;
    }

    public long getAudio_video_size() {
        return audio_video_size;
    }

    public void setAudio_video_size(long audio_video_size) {
        this.audio_video_size = audio_video_size;
    }

    public String getAudio_video_icon_path() {
        return audio_video_icon_path;
    }

    public void setAudio_video_icon_path(String audio_video_icon_path) {
        this.audio_video_icon_path = audio_video_icon_path;
    }

    public boolean getIsAudioSelected() {
        return isAudioSelected;
    }

    public void setIsAudioSelected(boolean isAudioSelected) {
        this.isAudioSelected = isAudioSelected;
    }
}
