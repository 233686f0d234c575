/*
 * Launches the app under Robolectric the way a launcher would, then follows the activity that the
 * first screen starts, so each screen can be looked at by hand. For each screen, show builds the
 * activity from an intent and runs it through setup. It then drains the main looper, gathers the
 * text of every shown TextView by walking the view tree, and prints those texts. Finally it
 * renders the decor view into a bitmap and writes it as a PNG under target/start. start chains two
 * such calls: the launcher screen first, then whatever that screen starts once the looper has been
 * idled and real time allowed to pass.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher would (README: mvn -q test -Dtest=StartApp): the manifest's
 * MAIN/LAUNCHER activity, then each activity it starts, printing every screen and saving a PNG.
 * Its name matches no surefire default include, so the full test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The package manager resolves the MAIN/LAUNCHER entry from the manifest. If there were
        // none, the intent would be null and show would stop at getComponent.
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = show(launcher, 1);
        // Lets the splash's loading finish and follows the activity it starts.
        Intent next = null;
        // Polls up to 200 times, idling the main looper and sleeping 50 ms between tries, which
        // gives the splash about 10 s of real time for work done off the main thread. The
        // assignment inside the condition ends the loop as soon as a started activity is recorded;
        // if none is ever recorded, next stays null.
        for (int i = 0; i < 200 && (next = shadowOf(splash).getNextStartedActivity()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        show(next, 2);
    }

    /**
     * Drives the activity named by the intent's component through create, start, resume and
     * visible, passing the intent so its extras reach the screen. The activity is returned so the
     * caller can ask what it starts next.
     */
    private static Activity show(Intent intent, int screen) throws Exception {
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Runs the work the activity posted during setup, so the printed texts and the picture
        // show the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(decor, texts);
        System.out.println("Screen " + screen + ": " + activity.getClass().getName());
        System.out.println("  texts: " + texts);
        // The decor view has its laid-out size only after setup. Native graphics mode makes draw
        // paint real pixels into this ARGB bitmap.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The file name is the screen number plus the activity's simple class name: screen 2 of a
        // class Foo gives target/start/2-Foo.png. The name is made absolute so the printed path
        // can be opened from anywhere.
        File png = new File("target/start", screen + "-" + activity.getClass().getSimpleName() + ".png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value is ignored for lossless PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + png);
        return activity;
    }

    /**
     * Walks the tree depth-first in child order, so texts come out in layout order. Because
     * isShown also checks ancestors, a hidden view prunes its whole subtree. Empty TextViews,
     * buttons included, add nothing.
     */
    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
