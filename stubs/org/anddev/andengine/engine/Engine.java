// Stand-in for AndEngine (GLES1): a frame loop on the main looper that updates the engine's handlers, the scene and
// the camera, and routes touches to the HUD and then the scene. Nothing is drawn.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	private final Camera mCamera;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			// Elapsed time here comes from whole milliseconds of uptime, where AndEngine measures
			// it in nanoseconds.
			onUpdate((now - mLastFrame) / 1000f);
			mLastFrame = now;
			mHandler.postDelayed(this, mFrameMillis);
		}
	};
	/**
	 * Frames come a fixed 16 ms apart here (1000 / 60 rounds down); AndEngine's plain Engine sets
	 * no rate of its own.
	 */
	protected long mFrameMillis = 1000 / 60;
	private long mLastFrame;
	private boolean mRunning;
	private Scene mScene;

	public Engine(final EngineOptions pEngineOptions) {
		mCamera = pEngineOptions.getCamera();
	}

	public Camera getCamera() { return mCamera; }
	public Scene getScene() { return mScene; }
	public void setScene(final Scene pScene) { mScene = pScene; }
	public TextureManager getTextureManager() { return mTextureManager; }
	public FontManager getFontManager() { return mFontManager; }

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }
	public void clearUpdateHandlers() { mUpdateHandlers.clear(); }

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastFrame = SystemClock.uptimeMillis();
			mHandler.postDelayed(mFrame, mFrameMillis);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mFrame);
	}

	protected void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			handler.onUpdate(pSecondsElapsed);
		}
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
		mCamera.onUpdate(pSecondsElapsed);
	}

	/** Surface coordinates are camera coordinates (the surface has the camera's size); the scene adds the camera's offset. */
	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		final int index = pMotionEvent.getActionIndex();
		final TouchEvent touchEvent = new TouchEvent(pMotionEvent, pMotionEvent.getX(index) + mCamera.getMinX(),
				pMotionEvent.getY(index) + mCamera.getMinY());
		if (mCamera.getHUD() != null && mCamera.getHUD().onSceneTouchEvent(touchEvent)) {
			return true;
		}
		return mScene != null && mScene.onSceneTouchEvent(touchEvent);
	}
}
