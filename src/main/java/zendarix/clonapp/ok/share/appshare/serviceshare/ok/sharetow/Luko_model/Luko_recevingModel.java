/*
 * Mutable row holder of three strings and a Drawable, with plain getters and setters and no
 * checks. Which string holds which value is left to the caller, and fields that are never set stay
 * null.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model;

import android.graphics.drawable.Drawable;

/**
 * One row of a transfer list: name, readable size, file path and icon.
 */
public class Luko_recevingModel {
    String text1;
    String text2;
    String text3;
    Drawable img;

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getText3() {
        return text3;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public Drawable getImg() {
        return img;
    }

    public void setImg(Drawable img) {
        this.img = img;
    }
}
