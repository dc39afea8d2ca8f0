/*
 * Holds the XML element and attribute names shared by the level reader, the level writer and the
 * texture data reader, so all three read and write the same format.
 */
package org.privorio.hungrypuppy.levelloader;

/*
 * Constants for level loader
 */
public final class LevelLoaderConstants 
{
	/**
	 * Root element of a level file; its registered loader does nothing with it.
	 */
	public static final String TAG_LEVEL = "level";
	/**
	 * The reader requires all four attributes of this element, and the writer always emits all
	 * four.
	 */
	public static final String TAG_OPTION = "option";
	public static final String TAG_OPTION_ATTRIBUTE_WIDTH = "width";
	public static final String TAG_OPTION_ATTRIBUTE_HEIGHT = "height";
	public static final String TAG_OPTION_ATTRIBUTE_SCORE_INDEX = "score";
	public static final String TAG_OPTION_ATTRIBUTE_ADPOS = "adpos";//ad position
	
	public static final String TAG_TEXTURES = "textures";
	public static final String TAG_TEXTURE = "texture";
	public static final String TAG_TEXTURE_ATTRIBUTE_NAME = "name";
	public static final String TAG_TEXTURE_ATTRIBUTE_FILE = "file";
	/**
	 * Texture size attributes use the short names w and h, unlike the option element's width and
	 * height.
	 */
	public static final String TAG_TEXTURE_ATTRIBUTE_WIDTH = "w";
	public static final String TAG_TEXTURE_ATTRIBUTE_HEIGHT = "h";
	public static final String TAG_TEXTURE_ATTRIBUTE_OPTION = "option";
	/**
	 * A tiles value of 0 makes a single texture region; any other value makes a tiled region with
	 * that many columns in one row.
	 */
	public static final String TAG_TEXTURE_ATTRIBUTE_TILES = "tiles";

	public static final String TAG_TIP = "tip";
	public static final String TAG_TIP_ATTRIBUTE_TITLE = "title";
	public static final String TAG_TIP_ATTRIBUTE_MESSAGE = "message";
	
	public static final String TAG_ENTITY = "entity";
	public static final String TAG_ENTITY_ATTRIBUTE_TYPE = "type";
	public static final String TAG_ENTITY_ATTRIBUTE_X = "x";
	public static final String TAG_ENTITY_ATTRIBUTE_Y = "y";
	public static final String TAG_ENTITY_ATTRIBUTE_ROTATION = "rot";
	public static final String TAG_ENTITY_ATTRIBUTE_SCALE = "scale";
	/**
	 * Same literal as TAG_TEXTURE, but here it names an attribute of the entity element, not an
	 * element.
	 */
	public static final String TAG_ENTITY_ATTRIBUTE_TEXTURE = "texture";	
}
