// Stand-in for AndEngine (GLES1): a text sized by its font.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class Text extends Shape {
	protected final Font mFont;
	private String mText;

	public Text(final float pX, final float pY, final Font pFont, final String pText) {
		this(pX, pY, pFont, pText, HorizontalAlign.LEFT);
	}

	/**
	 * Ignores the alignment and measures one line; AndEngine's Text splits lines and aligns them.
	 */
	public Text(final float pX, final float pY, final Font pFont, final String pText, final HorizontalAlign pHorizontalAlign) {
		super(pX, pY, pFont.getStringWidth(pText), pFont.getLineHeight());
		mFont = pFont;
		mText = pText;
	}

	public String getText() {
		return mText;
	}

	protected void setTextAndSize(final String pText) {
		mText = pText;
		mWidth = mFont.getStringWidth(pText);
	}
}
