// Stand-in for the morphing-button library (not served by any registry here): a morphing button that
// can turn into a bar striped with the given progress colours and can ignore touches meanwhile.
package com.dd.morphingbutton.impl;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dd.morphingbutton.MorphingButton;

public class IndeterminateProgressButton extends MorphingButton {
    private boolean touchBlocked;

    public IndeterminateProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void blockTouch() {
        touchBlocked = true;
    }

    public void unblockTouch() {
        touchBlocked = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !touchBlocked && super.onTouchEvent(event);
    }

    /**
     * progressCornerRadius is ignored and the bar is four still stripes of equal width, whereas
     * the library rounds the bar's corners by that radius and animates its indeterminate progress
     * colours.
     */
    public void morphToProgress(int color, int progressCornerRadius, int width, int height, int duration,
                                int progressColor1, int progressColor2, int progressColor3, int progressColor4) {
        morph(Params.create().duration(duration).width(width).height(height).color(color).colorPressed(color));
        setText("");
        int[] colors = {progressColor1, progressColor2, progressColor3, progressColor4};
        Drawable[] stripes = new Drawable[colors.length + 1];
        stripes[0] = new ColorDrawable(color);
        for (int i = 0; i < colors.length; i++) {
            stripes[i + 1] = new ColorDrawable(colors[i]);
        }
        LayerDrawable bar = new LayerDrawable(stripes);
        for (int i = 0; i < colors.length; i++) {
            bar.setLayerInset(i + 1, width * i / colors.length, 0, width - width * (i + 1) / colors.length, 0);
        }
        setBackground(bar);
    }
}
