package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_classes;

import android.view.animation.Interpolator;

/**
 * Bounce interpolator: a cosine of the given frequency whose swing dies away with the given
 * amplitude, settling at 1.
 */
public class Luko_CircleAnimation implements Interpolator {
    double mAmplitude = 1;
    double mFrequency = 10;

    public Luko_CircleAnimation(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    public float getInterpolation(float time) {
        // Gives 0 at time 0. The swing shrinks by e^(-time/amplitude); with amplitude 0.2, about
        // 0.7% of it is left at time 1.
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) * Math.cos(mFrequency * time) + 1);
    }
}
