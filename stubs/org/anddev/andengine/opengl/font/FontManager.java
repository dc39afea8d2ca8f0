// Stand-in for AndEngine (GLES1): keeps the loaded fonts.
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;
import java.util.Collections;

public class FontManager {
	private final ArrayList<Font> mFontsLoaded = new ArrayList<Font>();

	public void loadFonts(final Font... pFonts) {
		Collections.addAll(mFontsLoaded, pFonts);
	}
}
