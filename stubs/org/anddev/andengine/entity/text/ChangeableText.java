// Stand-in for AndEngine (GLES1): a text that can be changed, up to a maximum length.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Text {
	private final int mCharactersMaximum;

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final int pCharactersMaximum) {
		super(pX, pY, pFont, pText);
		mCharactersMaximum = pCharactersMaximum;
	}

	/** Text past the maximum length is cut off. */
	public void setText(final String pText) {
		setTextAndSize(pText.length() > mCharactersMaximum ? pText.substring(0, mCharactersMaximum) : pText);
	}
}
