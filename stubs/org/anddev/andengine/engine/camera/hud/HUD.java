// Stand-in for AndEngine (GLES1): the heads-up display, a camera scene that the camera it is set on updates.
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
	public HUD() {
		super(null);
	}
}
