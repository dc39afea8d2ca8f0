// Stand-in for AndEngine (GLES1): logging.
package org.anddev.andengine.util;

import android.util.Log;

public final class Debug {
	private static final String TAG = "AndEngine";

	public static void d(final String pMessage) { Log.d(TAG, pMessage); }
	public static void w(final String pMessage) { Log.w(TAG, pMessage); }
	public static void e(final Throwable pThrowable) { Log.e(TAG, "Exception", pThrowable); }
}
