// Stand-in for AndEngine (GLES1): how the surface is fitted to the screen; the stand-in's surface is the camera's size.
package org.anddev.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
