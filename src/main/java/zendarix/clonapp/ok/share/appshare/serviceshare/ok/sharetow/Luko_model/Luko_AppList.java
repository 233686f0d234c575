/*
 * Holds one app entry: a label, an icon, a package name, a size, a selection flag and an APK path,
 * with extra public fields for a bitmap, title, data, id and size that are set directly.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class Luko_AppList {
    private String name;
    Drawable icon;
    String app_pkg;
    long app_size;


    boolean isAppSelected;
    String app_path;

    public String getApp_path() {
        return app_path;
    }

    public void setApp_path(String app_path) {
        this.app_path = app_path;
    }

    public boolean isAppSelected() {
        return isAppSelected;
    }

    public void setIsAppSelected(boolean isAppSelected) {
        this.isAppSelected = isAppSelected;
    }

    public long getApp_size() {
        return app_size;
    }

    public void setApp_size(long app_size) {
        this.app_size = app_size;
    }

    /**
     * The package name, size and path stay null or 0, and the entry starts unselected.
     */
    public Luko_AppList(String name, Drawable icon) {
        super();
        this.name = name;
        this.icon = icon;
    }

    /**
     * The apk_size argument is stored in app_size, which getApp_size returns.
     */
    public Luko_AppList(String name, Drawable icon, String app_pkg, long apk_size,boolean isAppSelected,String app_path) {
        this.name = name;
        this.icon = icon;
        this.app_pkg = app_pkg;
        this.app_size = apk_size;
        this.isAppSelected = isAppSelected;
        this.app_path = app_path;
    }

    /**
     * Leaves every field at its default, including a null name.
     */
    public Luko_AppList() {

    }
    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getApp_pkg() {
        return app_pkg;
    }

    /**
     * These public fields are independent of the private ones; for example, lng_apk_size is
     * separate from app_size.
     */
    public Bitmap img;
    public String mTitle;
    public String mData;
    public long mId;
    public long lng_apk_size;
    String dn;
}
