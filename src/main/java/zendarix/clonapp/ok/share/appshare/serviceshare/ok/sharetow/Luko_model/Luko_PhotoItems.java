/*
 * Plain holder for one photo entry: its path text, a date kept as an unparsed string, and a
 * selection flag that defaults to false.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model;

public class Luko_PhotoItems {
    boolean isPhotoSelected;
    String photo_string;
    String img_date;

    public String getImg_date() {
        return img_date;
    }

    public void setImg_date(String img_date) {
        this.img_date = img_date;
    }

    public boolean getIsPhotoSelected() {
        return isPhotoSelected;
    }

    public void setIsPhotoSelected(boolean isPhotoSelected) {
        this.isPhotoSelected = isPhotoSelected;
    }

    public String getPhoto_string() {
        return photo_string;
    }

    public void setPhoto_string(String photo_string) {
        this.photo_string = photo_string;
    }


}
