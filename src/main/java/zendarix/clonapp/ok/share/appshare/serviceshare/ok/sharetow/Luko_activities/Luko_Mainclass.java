/*
 * Shows the splash layout, starts an endless fade of its text between full and 30% opacity, then
 * starts the background loader with this activity and its content resolver.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_activities;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_searchfiles.Luko_LoadAllGetData;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.R;

/**
 * Launcher screen: shows the splash with its shimmer while Luko_LoadAllGetData loads everything;
 * the loader cancels the shimmer and opens the main screen.
 */
public class Luko_Mainclass extends AppCompatActivity {

    /**
     * Static so that code outside this activity can stop the fade; each onCreate replaces it with
     * the animator of the newest splash.
     */
    public static ObjectAnimator shimmer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.luko_splash);

        View splash = findViewById(R.id.splash_text);
        shimmer = ObjectAnimator.ofFloat(splash, "alpha", 1f, 0.3f);
        // 800 ms per direction with REVERSE and INFINITE repeats: 1 to 0.3 and back every 1.6 s,
        // until it is cancelled.
        shimmer.setDuration(800);
        shimmer.setRepeatMode(ValueAnimator.REVERSE);
        shimmer.setRepeatCount(ValueAnimator.INFINITE);
        shimmer.start();

        new Luko_LoadAllGetData(this, getContentResolver()).execute();
    }
}
