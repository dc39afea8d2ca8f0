// Stand-in for AndEngine (GLES1): shows the splash image for getSplashDuration() seconds, scaling it from
// getSplashScaleFrom() to 1, then starts getFollowUpActivity() and finishes.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.content.Intent;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public abstract class BaseSplashActivity extends BaseGameActivity {
	private IBitmapTextureAtlasSource mSplashSource;
	private TextureRegion mSplashRegion;

	protected abstract EngineOptions.ScreenOrientation getScreenOrientation();

	protected abstract IBitmapTextureAtlasSource onGetSplashTextureAtlasSource();

	protected abstract float getSplashDuration();

	protected abstract Class<? extends Activity> getFollowUpActivity();

	protected abstract float getSplashScaleFrom();

	@Override
	public Engine onLoadEngine() {
		mSplashSource = onGetSplashTextureAtlasSource();
		final int width = mSplashSource.getWidth(), height = mSplashSource.getHeight();
		return new Engine(new EngineOptions(true, getScreenOrientation(), new RatioResolutionPolicy(width, height),
				new Camera(0, 0, width, height)));
	}

	@Override
	public void onLoadResources() {
		final BitmapTextureAtlas atlas = new BitmapTextureAtlas(mSplashSource.getWidth(), mSplashSource.getHeight());
		mSplashRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(atlas, mSplashSource, 0, 0);
		mEngine.getTextureManager().loadTexture(atlas);
	}

	@Override
	public Scene onLoadScene() {
		final Scene scene = new Scene();
		final Sprite splash = new Sprite(0, 0, mSplashRegion);
		splash.setScale(getSplashScaleFrom());
		scene.attachChild(splash);
		scene.registerUpdateHandler(new IUpdateHandler() {
			private float mElapsed;

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				mElapsed += pSecondsElapsed;
				final float scaleFrom = getSplashScaleFrom();
				splash.setScale(scaleFrom + (1 - scaleFrom) * Math.min(1, mElapsed / getSplashDuration()));
				if (mElapsed >= getSplashDuration() && !isFinishing()) {
					startActivity(new Intent(BaseSplashActivity.this, getFollowUpActivity()));
					finish();
				}
			}

			@Override
			public void reset() {
			}
		});
		return scene;
	}

	@Override
	public void onLoadComplete() {
	}
}
