// Stand-in for AndEngine (GLES1): an engine that runs at most the given frames a second.
package org.anddev.andengine.engine;

import org.anddev.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {
	public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		super(pEngineOptions);
		mFrameMillis = 1000 / pFramesPerSecond;
	}
}
