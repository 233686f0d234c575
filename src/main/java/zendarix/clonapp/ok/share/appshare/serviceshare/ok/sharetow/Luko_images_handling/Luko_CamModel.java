/*
 * Mutable holder for one camera image: its file path and whether it is currently selected. The
 * photo adapter flips the flag on each tap and reads it to show or hide the selection mark.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_images_handling;

/**
 * One camera image path and its selection flag.
 */
public class Luko_CamModel {
    String cam_img_path;
    boolean isCamSelected;

    public Luko_CamModel(String cam_img_path, boolean isCamSelected) {
        this.cam_img_path = cam_img_path;
        this.isCamSelected = isCamSelected;
    }

    public String getCam_img_path() {
        return cam_img_path;
    }

    public void setCam_img_path(String cam_img_path) {
        this.cam_img_path = cam_img_path;
    }

    public boolean getIsCamSelected() {
        return isCamSelected;
    }

    public void setIsCamSelected(boolean isCamSelected) {
        this.isCamSelected = isCamSelected;
    }
}
