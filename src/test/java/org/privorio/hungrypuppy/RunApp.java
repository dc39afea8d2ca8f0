/*
 * Walks the app from the splash screen by building each activity that the previous one started, up
 * to five hops. Each hop idles the main looper through three seconds of virtual time so timed
 * starts such as the splash delay can fire. A null intent ends the walk.
 */
package org.privorio.hungrypuppy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as Android would and prints each activity it opens. */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        Activity current = Robolectric.buildActivity(SplashScreen.class).setup().get();
        System.out.println(current.getClass().getSimpleName());
        for (int hop = 0; hop < 5; hop++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent intent = shadowOf(current).getNextStartedActivity();
            if (intent == null) break;
            // The cast is unchecked because the class comes from the intent's component name.
            Class<? extends Activity> next =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            current = Robolectric.buildActivity(next, intent).setup().get();
            System.out.println(current.getClass().getSimpleName());
        }
    }
}
