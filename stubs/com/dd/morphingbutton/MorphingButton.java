// Stand-in for the morphing-button library (not served by any registry here): a button that takes
// the size, colours and icon of the Params it is morphed to.
package com.dd.morphingbutton;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

public class MorphingButton extends Button {

    public MorphingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The duration in params is stored but never read, so the new size and colours apply at once;
     * the library's morph instead animates the button between its shapes over that duration.
     */
    public void morph(Params params) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = params.width;
            layoutParams.height = params.height;
            setLayoutParams(layoutParams);
        }
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(params.colorPressed));
        background.addState(new int[]{}, new ColorDrawable(params.color));
        setBackground(background);
        if (params.icon != 0) {
            Drawable icon = getContext().getDrawable(params.icon);
            setText("");
            setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
    }

    public static class Params {
        int duration, width, height, color, colorPressed, icon;

        public static Params create() {
            return new Params();
        }

        public Params duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Params width(int width) {
            this.width = width;
            return this;
        }

        public Params height(int height) {
            this.height = height;
            return this;
        }

        public Params color(int color) {
            this.color = color;
            return this;
        }

        public Params colorPressed(int colorPressed) {
            this.colorPressed = colorPressed;
            return this;
        }

        public Params icon(int icon) {
            this.icon = icon;
            return this;
        }
    }
}
