package org.privorio.hungrypuppy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;

import org.robolectric.Robolectric;

/** Test helper: touches in screen (camera) coordinates through the activity's content view, and frames. */
final class Touch {
	static void event(Activity activity, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
		((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).dispatchTouchEvent(event);
	}

	static void tap(Activity activity, float x, float y) {
		event(activity, MotionEvent.ACTION_DOWN, x, y);
		event(activity, MotionEvent.ACTION_UP, x, y);
	}

	/** Down at the start, moves in steps of (dx, dy), up at the end. */
	static void drag(Activity activity, float x, float y, float dx, float dy, int steps) {
		event(activity, MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= steps; i++) {
			event(activity, MotionEvent.ACTION_MOVE, x + dx * i, y + dy * i);
		}
		event(activity, MotionEvent.ACTION_UP, x + dx * steps, y + dy * steps);
	}

	static void frames(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Starts the activity the given one asked for, as Android would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity activity, Class<T> expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + intent);
		}
		return Robolectric.buildActivity(expected, intent).setup().get();
	}
}
