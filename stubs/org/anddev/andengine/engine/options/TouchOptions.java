// Stand-in for AndEngine (GLES1): touch settings. Touches and frames both run on the main looper here, so running
// touches on the update thread is already so.
package org.anddev.andengine.engine.options;

public class TouchOptions {
	public TouchOptions setRunOnUpdateThread(final boolean pRunOnUpdateThread) {
		return this;
	}
}
