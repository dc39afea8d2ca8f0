// Stand-in for AndEngine (GLES1): a typeface at a size, measured with Paint.
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class Font {
	protected final Paint mPaint = new Paint();

	/**
	 * The atlas is ignored here; AndEngine renders the glyphs onto it.
	 */
	public Font(final BitmapTextureAtlas pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias,
			final int pColor) {
		mPaint.setTypeface(pTypeface);
		mPaint.setTextSize(pSize);
		mPaint.setAntiAlias(pAntiAlias);
		mPaint.setColor(pColor);
	}

	public int getStringWidth(final String pText) {
		return (int) Math.ceil(mPaint.measureText(pText));
	}

	public int getLineHeight() {
		return (int) Math.ceil(mPaint.getFontSpacing());
	}
}
