// Stand-in for AndEngine (GLES1): fill the screen.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
}
