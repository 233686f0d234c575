/*
 * Mutable holder with two groups of fields: one describes a folder (name, path, item count as
 * text) and one a single video (id, thumbnail, name, size, path), plus a selected flag. Nothing
 * ties the two groups together. Fields that are never set stay null, zero or false, and every
 * setter stores its argument exactly as given.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model;

import android.graphics.Bitmap;

/**
 * A video folder (name, path, number of videos) or one video file (id, thumbnail, name, size, path)
 * with its selection flag.
 */
public class Luko_VideoItems {
    String folder_name;
    String folder_path;
    /**
     * Kept as a String, so any count formatting is done by whoever calls the setter.
     */
    String folder_itemsSize;
    long video_id;
    /**
     * The setter stores the Bitmap reference it is given; this class neither copies it nor
     * recycles it.
     */
    Bitmap video_image;
    String video_name;
    long video_size;
    String video_icon_path;
    /**
     * False until setIsVideoSelected is called.
     */
    boolean isVideoSelected;

    public String getFolder_name() {
        return folder_name;
    }

    public void setFolder_name(String folder_name) {
        this.folder_name = folder_name;
    }

    public String getFolder_path() {
        return folder_path;
    }

    public void setFolder_path(String folder_path) {
        this.folder_path = folder_path;
    }

    public String getFolder_itemsSize() {
        return folder_itemsSize;
    }

    public void setFolder_itemsSize(String folder_itemsSize) {
        this.folder_itemsSize = folder_itemsSize;
    }

    public long getVideo_id() {
        return video_id;
    }

    public void setVideo_id(long video_id) {
        this.video_id = video_id;
    }

    public Bitmap getVideo_image() {
        return video_image;
    }

    public void setVideo_image(Bitmap video_image) {
        this.video_image = video_image;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public long getVideo_size() {
        return video_size;
    }

    public void setVideo_size(long video_size) {
        this.video_size = video_size;
    }

    public String getVideo_icon_path() {
        return video_icon_path;
    }

    public void setVideo_icon_path(String video_icon_path) {
        this.video_icon_path = video_icon_path;
    }

    public boolean getIsVideoSelected() {
        return isVideoSelected;
    }

    public void setIsVideoSelected(boolean isVideoSelected) {
        this.isVideoSelected = isVideoSelected;
    }
}
