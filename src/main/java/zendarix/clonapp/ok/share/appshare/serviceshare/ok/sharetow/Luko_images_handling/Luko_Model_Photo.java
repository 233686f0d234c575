/*
 * Mutable holder for one gallery entry: an image path and its selection flag for the files grid,
 * or a folder name and cover image path for the folder list.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_images_handling;

public class Luko_Model_Photo {
    String images_path;
    /**
     * Shown as the row label by the folder adapter.
     */
    String floder_name;
    String folder_pic;
    /**
     * Defaults to false; the files adapter shows the marker button only while this is true.
     */
    boolean isImageSel;

    public String getFolder_pic() {
        return folder_pic;
    }

    public void setFolder_pic(String folder_pic) {
        this.folder_pic = folder_pic;
    }

    public boolean getisImageSel() {
        return isImageSel;
    }

    public void setIsImageSel(boolean isImageSel) {
        this.isImageSel = isImageSel;
    }
    public String getImages_path() {
        return images_path;
    }

    public void setImages_path(String images_path) {
        this.images_path = images_path;
    }

    public String getFloder_name() {
        return floder_name;
    }

    public void setFloder_name(String floder_name) {
        this.floder_name = floder_name;
    }


}
