/*
 * Builds a three-layer parallax background. The constructor fixes the asset names and scroll
 * factors. LoadBackgroundResources stacks the three images vertically in one 1024x1024 texture
 * atlas and loads it. CreateBackgroundScene then adds one sprite per layer and installs the
 * background on the activity's scene. LoadBackgroundResources must run first, because
 * CreateBackgroundScene reads the layer regions' heights.
 */
package org.privorio.hungrypuppy.background;

import android.content.Context;

import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.privorio.hungrypuppy.BaseActivity;

public final class Background extends ParallaxBackground
{
	private BackgroundData mBackgroundData;
	
	private BitmapTextureAtlas mAutoParallaxBackgroundTexture;
	private TextureRegion mParallaxLayerBack;
	private TextureRegion mParallaxLayerMid;
	private TextureRegion mParallaxLayerFront;
	private BaseActivity mActivity;

	public Background(BaseActivity activity, String levelDataFile)
	{
		// All colour components are zero, so the area behind the layers is cleared to black.
		super(0, 0, 0);
		
		mActivity = activity;
		// The back layer has factor 0, so it stays still, while the mid and front layers shift by
		// -0.8 and -0.4 times the parallax value.
		mBackgroundData = new BackgroundData("background_layer_back.png", "background_layer_mid.png", "background_layer_front.png", 0.0f, -0.8f, -0.4f);
	}
	
	public void LoadBackgroundResources()
	{
		final Context ctx = mActivity;
		final org.anddev.andengine.engine.Engine engine = mActivity.getEngine();

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(1024, 1024,TextureOptions.DEFAULT);
		int yPos = 0; 
		mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAutoParallaxBackgroundTexture,ctx, mBackgroundData.mBackTextureName, 0, yPos);
		// The regions are stacked down the atlas, so a 300-pixel back image puts the mid image at
		// y 300; the three heights together must fit in 1024.
		yPos += mParallaxLayerBack.getHeight(); 
		mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAutoParallaxBackgroundTexture,ctx,mBackgroundData.mMidTextureName, 0, yPos);
		yPos += mParallaxLayerMid.getHeight();
		mParallaxLayerFront = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAutoParallaxBackgroundTexture,ctx,mBackgroundData.mFrontTextureName, 0, yPos);
		
		// The atlas must be loaded into the texture manager before any layer sprite can be drawn.
		engine.getTextureManager().loadTextures(mAutoParallaxBackgroundTexture);
	}
	
	public void CreateBackgroundScene(float camHeight)
	{
		//-- Ebene 1 -- Zurueckliegend
		this.attachParallaxEntity(new ParallaxEntity(mBackgroundData.mBackTextureFactor, new Sprite(0, camHeight - mParallaxLayerBack.getHeight(), mParallaxLayerBack)));
		
		//-- Ebene 2
		this.attachParallaxEntity(new ParallaxEntity(mBackgroundData.mMidTextureFactor, new Sprite(0, 20, mParallaxLayerMid)));
		
		//-- Ebene 3 -- Vorne
		this.attachParallaxEntity(new ParallaxEntity(mBackgroundData.mFrontTextureFactor, new Sprite(0, camHeight - mParallaxLayerFront.getHeight(), mParallaxLayerFront)));

		mActivity.getScene().setBackground(this);		
		// Seeding the parallax value from the camera centre keeps the first frame's layer offsets
		// consistent with the camera.
		this.setParallaxValue(mActivity.getCamera().getCenterX());
	}
	
	@Override
	public void setParallaxValue(float pParallaxValue) 
	{
		super.setParallaxValue(pParallaxValue);
	}
}
