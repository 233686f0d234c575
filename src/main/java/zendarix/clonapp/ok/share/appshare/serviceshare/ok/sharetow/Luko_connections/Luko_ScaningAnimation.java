/*
 * Draws three evenly spaced rings around the view centre on every frame. Once scanning, it also
 * draws a translucent sweep disc rotated by angle and schedules its own next frame. The sweep
 * therefore turns 4 degrees every 30 ms without an animator.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_connections;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Radar view: rings and a sweep that turns once startAnimation() has been called.
 */
public class Luko_ScaningAnimation extends View {
    Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    float angle = 0;
    boolean isScanning = false;

    public Luko_ScaningAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3);
        circlePaint.setColor(Color.WHITE);
    }

    public void startAnimation() {
        isScanning = true;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient is rebuilt on each size change so that its centre stays at the view centre,
        // which onDraw rotates around.
        sweepPaint.setShader(new SweepGradient(w / 2f, h / 2f, Color.TRANSPARENT, Color.argb(180, 255, 255, 255)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius leaves 2 px so the 3 px stroke is not clipped. For a 200 px square it is 98,
        // and the rings fall at about 32.7, 65.3 and 98.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy) - 2;
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3, circlePaint);
        }
        if (isScanning) {
            canvas.save();
            canvas.rotate(angle, cx, cy);
            canvas.drawCircle(cx, cy, radius, sweepPaint);
            canvas.restore();
            // Each frame adds 4 degrees, so one turn takes 90 frames, about 2.7 s; the modulo
            // keeps angle between 0 and 356.
            angle = (angle + 4) % 360;
            postInvalidateDelayed(30);
        }
    }
}
