/*
 * Holds one item the user can pick to share, an app, a song, a video or a photo, as plain fields
 * with getters and setters; the type field holds one of the four static t_ strings to tell the
 * kinds apart.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_searchfiles;

import android.graphics.drawable.Drawable;

public class Luko_GetSetAllFiles {
    /**
     * Type tags that the loader writes into type; they are public static and not final, so any
     * code can reassign them.
     */
    public static String t_audio = "audio";
    public static String t_video = "video";
    public static String t_photo = "photo";

    public  static String t_apps = "apps";
    /**
     * The loader sets an icon only on apps, so other kinds keep null here.
     */
    Drawable icon;
    String allfiles_name;
    String allfiles_path;
    /**
     * Length in bytes; photos from the loader keep the default 0 because Imagelist sets no size.
     */
    long allfiles_size;
    String type;
    /**
     * The loader leaves this null; photos keep their location in allfiles_path.
     */
    String  photo_path;
    /**
     * Selection flag, set to false by the loader on each item it builds.
     */
    boolean isallfilesSelected;

    public String getPhoto_path() {
        return photo_path;
    }

    public void setPhoto_path(String photo_path) {
        this.photo_path = photo_path;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    public boolean isallfilesSelected() {
        return isallfilesSelected;
    }

    public void setIsallfilesSelected(boolean isallfilesSelected) {
        this.isallfilesSelected = isallfilesSelected;
    }

    public String getAllfiles_path() {
        return allfiles_path;
    }

    public void setAllfiles_path(String allfiles_path) {
        this.allfiles_path = allfiles_path;
    }

    public long getAllfiles_size() {
        return allfiles_size;
    }

    public void setAllfiles_size(long allfiles_size) {
        this.allfiles_size = allfiles_size;
    }

    public String getAllfiles_name() {
        return allfiles_name;
    }

    public void setAllfiles_name(String allfiles_name) {
        this.allfiles_name = allfiles_name;
    }


}
