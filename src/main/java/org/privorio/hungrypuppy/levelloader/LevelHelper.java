/*
 * Maps texture filtering option names, as written in texture data files, to the engine's
 * TextureOptions constants and back. Both directions fall back to NEAREST_PREMULTIPLYALPHA, so an
 * unknown name or an unlisted options object turns into that setting.
 */
package org.privorio.hungrypuppy.levelloader;

import org.anddev.andengine.opengl.texture.TextureOptions;

/***
 * Convert from opengl TextureOption to string and from string to TextureOption
 * 
 *
 */
public final class LevelHelper 
{
	/**
	 * Each test calls equals on the literal, so a null option raises no exception and ends at the
	 * default. Matching is exact and case-sensitive, so "nearest" also yields
	 * NEAREST_PREMULTIPLYALPHA.
	 */
	public static TextureOptions GetTextureOption(String option)
	{
		return "NEAREST".equals(option) ? TextureOptions.NEAREST :
			"BILINEAR".equals(option) ? TextureOptions.BILINEAR :
			"REPEATING_NEAREST".equals(option) ? TextureOptions.REPEATING_NEAREST :
			"REPEATING_BILINEAR".equals(option) ? TextureOptions.REPEATING_BILINEAR :
			"NEAREST_PREMULTIPLYALPHA".equals(option) ? TextureOptions.NEAREST_PREMULTIPLYALPHA :
			"BILINEAR_PREMULTIPLYALPHA".equals(option) ? TextureOptions.BILINEAR_PREMULTIPLYALPHA :
			"REPEATING_NEAREST_PREMULTIPLYALPHA".equals(option) ? TextureOptions.REPEATING_NEAREST_PREMULTIPLYALPHA :
			"REPEATING_BILINEAR_PREMULTIPLYALPHA".equals(option) ? TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA :
			TextureOptions.NEAREST_PREMULTIPLYALPHA;
	}
	
	/**
	 * Compares by reference, so only the engine's shared constant instances match; any other
	 * TextureOptions object, or null, gives "NEAREST_PREMULTIPLYALPHA". Passing the result back to
	 * GetTextureOption returns the same constant for each of the eight listed values.
	 */
	public static String GetTextureOptionText(TextureOptions option)
	{
		return option == TextureOptions.NEAREST ? "NEAREST" :
			option == TextureOptions.BILINEAR ? "BILINEAR" :
			option == TextureOptions.REPEATING_NEAREST ? "REPEATING_NEAREST" :
			option == TextureOptions.REPEATING_BILINEAR ? "REPEATING_BILINEAR" :
			option == TextureOptions.NEAREST_PREMULTIPLYALPHA ? "NEAREST_PREMULTIPLYALPHA" :
			option == TextureOptions.BILINEAR_PREMULTIPLYALPHA ? "BILINEAR_PREMULTIPLYALPHA" :
			option == TextureOptions.REPEATING_NEAREST_PREMULTIPLYALPHA ? "REPEATING_NEAREST_PREMULTIPLYALPHA" :
			option == TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA ? "REPEATING_BILINEAR_PREMULTIPLYALPHA" :
			"NEAREST_PREMULTIPLYALPHA";
	}
}
