/*
 * Finds the launcher activity through the package manager instead of naming a class, and builds it
 * with that launch intent. It then walks the image's parent layout and prints each child's
 * resource entry name with its text, or whether the image arrived. awaitImage is also used by
 * HomeActivityTest.
 */
package org.beltenex.beltenex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of the README's run command: starts the manifest's launcher activity in
 * Robolectric as a phone would, against ApiClient's default address (the stand-in of stubs/),
 * waits for the content and the image, and prints what the screen shows. Its name keeps it out of
 * Surefire's default run.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLauncher {

    @Test
    public void launch() throws Exception {
        // getLaunchIntentForPackage gives null when the manifest declares no launcher activity,
        // and the next line would then throw.
        Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Passing the launch intent gives the activity the same intent a home-screen launch would.
        Activity home = Robolectric.buildActivity(
                Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class), start).setup().get();
        ImageView image = home.findViewById(R.id.imageView);
        awaitImage(image);
        // Every sibling of the image must have an id and be a TextView; otherwise the entry-name
        // lookup or the cast throws.
        ViewGroup screen = (ViewGroup) image.getParent();
        for (int i = 0; i < screen.getChildCount(); i++) {
            View view = screen.getChildAt(i);
            System.out.println(home.getResources().getResourceEntryName(view.getId()) + ": "
                    + (view == image ? (image.getDrawable() != null ? "(image arrived)" : "(no image)")
                    : ((TextView) view).getText()));
        }
    }

    /**
     * Runs the main looper, its clock going on as a phone's would, until the image is in place or
     * ten seconds have passed: Picasso hands its images over in batches, after a delay.
     */
    static void awaitImage(ImageView image) throws InterruptedException {
        // Each round sleeps in real time, giving the background download time to finish, and
        // advances the looper's clock so delayed posts run. On timeout it returns silently and the
        // caller checks the drawable.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
