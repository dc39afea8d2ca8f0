// Stand-in for AndEngine (GLES1): what a scene takes as its background.
package org.anddev.andengine.entity.scene.background;

public interface IBackground {
}
