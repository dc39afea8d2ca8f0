/*
 * Places a rotatable fan sprite that, during play, blows on physics bodies in a strip above it
 * once the activity's mBallMoved flag is set. CreateScene builds the animated sprite. In the
 * editor it forwards touches to the entity's OnAreaTouched, while in play the fan can be dragged
 * until mBallMoved turns true. A per-frame update handler then scans every entity in
 * mActivity.mEntity and pushes those with a body whose position lies in the invisible push
 * rectangle. The same handler turns the smoke particles and the blade animation on or off. The fan
 * itself gets no physics body.
 */
package org.privorio.hungrypuppy.entities;

import javax.microedition.khronos.opengles.GL10;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.particle.initializer.AccelerationInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.input.touch.TouchEvent;
import org.privorio.hungrypuppy.BaseActivity;
import org.privorio.hungrypuppy.editor.EditorConstants;
import org.privorio.hungrypuppy.extensions.MovingParticleSystem;

public class FanEntity extends BaseEntity {
	public static String mType = "fan";

	/* Animation config */
	private static final long frameDuration = 30; // time in ms

	/**
	 * Animated fan blades. All size, position and rotation getters read from it, so none of them
	 * may be called before CreateScene has created it.
	 */
	protected AnimatedSprite mAnimatedSprite;

	@Override
	public String getType() {
		return mType;
	}

	@Override
	public float getWidth() {
		return mAnimatedSprite.getWidth();
	}

	@Override
	public float getHeight() {
		return mAnimatedSprite.getHeight();
	}

	@Override
	public float getPositionX() {
		return mAnimatedSprite.getX();
	}

	@Override
	public float getPositionY() {
		return mAnimatedSprite.getY();
	}

	@Override
	public float getRotation() {
		return mAnimatedSprite.getRotation();
	}

	@Override
	public float getScale() {
		return mAnimatedSprite.getScaleX();
	}

	@Override
	public String getTexture() {
		return mTexture;
	}

	@Override
	public Body getBody() {
		return null;
	}

	@Override
	public int getOrder() {
		return 1000;
	}

	private Body mBody;
	protected PhysicsConnector mPhysicsConnector;
	private FixtureDef objectFixtureDef;
	private BaseActivity mActivity;
	private Rectangle pushArea;

	private MovingParticleSystem particleSystem;

	public FanEntity(BaseActivity activity, int ID) {
		super(activity, ID);
		mActivity = activity;
	}

	@Override
	public void SetSpritePosition(float sX, float sY) {
		// Snaps the point down to the editor grid and makes it the sprite's center. The cast
		// truncates toward zero, so for a step of 16 an input of 37 gives 32 and -37 gives -32.
		int _x = (int) (sX / EditorConstants.EDITOR_STEP)
				* EditorConstants.EDITOR_STEP;
		int _y = (int) (sY / EditorConstants.EDITOR_STEP)
				* EditorConstants.EDITOR_STEP;
		mAnimatedSprite.setPosition(_x - (mAnimatedSprite.getWidth() / 2), _y
				- (mAnimatedSprite.getHeight() / 2));
	}

	@Override
	public void SetSpriteRotation(float sR) {
		mAnimatedSprite.setRotation(sR);
	}

	/**
	 * Left empty, so the scale passed to CreateScene is ignored and getScale keeps reporting the
	 * sprite's own scale.
	 */
	@Override
	public void SetSpriteScale(float sS) {
	}

	@Override
	public void SetSpriteColor(float sR, float sG, float sB) {
		mAnimatedSprite.setColor(sR, sG, sB);
	}

	@SuppressWarnings("unused")
	@Override
	public void CreateScene(int x, int y, float rotation, float scale,
			String texturename, boolean touchable) {
		super.CreateScene(x, y, rotation, scale, texturename, touchable);

		// The editor sprite only forwards touches to the entity's shared OnAreaTouched handler; it
		// gets no update handler and no smoke.
		if (touchable)// Editor modus
		{
			mAnimatedSprite = new AnimatedSprite(x, y, mActivity
					.getTextureContainer().GetTiledTextureByName(texturename)) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					return FanEntity.this.OnAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};
			mActivity.getScene().registerTouchArea(mAnimatedSprite);
		} else// Spiel mod
		{
			mAnimatedSprite = new AnimatedSprite(x, y, mActivity
					.getTextureContainer().GetTiledTextureByName(texturename)) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					// The fan can be dragged until the ball starts moving
					if ((!mActivity.mBallMoved)
							&& (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)) {
						// Centers the sprite under the finger on each move event; once mBallMoved
						// is set, moves are ignored and the fan stays put.
						this.setPosition(
								pSceneTouchEvent.getX() - this.getWidth() / 2,
								pSceneTouchEvent.getY()
										- this.getHeight() / 2);
					}
					// Returns true even for ignored events, so touches on the fan are always
					// reported as handled.
					return true;
				}
			};

			mAnimatedSprite.registerUpdateHandler(new IUpdateHandler() {
				@Override
				public void reset() {
				}

				@Override
				public void onUpdate(float pSecondsElapsed) {
					// Runs every frame. While mBallMoved is false the smoke stays hidden and the
					// blades stopped, which also halts the looping animation started at the end of
					// CreateScene.
					if (mActivity.mBallMoved) {

						// Apply Force
						float force = 500 * pSecondsElapsed;

						// Force scales with frame time, so the push per second stays 500 whatever
						// the frame rate; at 60 frames per second pSecondsElapsed is about 0.0167
						// and force about 8.3. Entities whose getBody is null, such as fans, walls
						// and moving walls, are skipped.
						for (BaseEntity entity : mActivity.mEntity.values()) {

							if (entity.getBody() != null) {
								// Tests the entity's reported position, which for sprite-based
								// entities is the top-left corner, against the push area; as a
								// child of the fan, the area moves and rotates with it.
								if (pushArea.contains(entity.getPositionX(),
										entity.getPositionY())) {
									// Convert degrees to radians
									float angle = (float) Math
											.toRadians(mAnimatedSprite
													.getRotation());
									// calculate vector2
									float x = (float) Math.sin(angle) * force;
									float y = (float) Math.cos(angle) * force;
									// Rotation 0 gives (0, -8.3) and rotation 90 gives about (8.3,
									// 0). The y part is forced negative, so the vertical push
									// always points toward the top of the screen, even when the
									// fan is turned past 90 degrees.
									entity.getBody().applyForce(
											new Vector2(x, -Math.abs(y)),
											entity.getBody().getWorldCenter(), true);
								}
							}
						}

						// Showing the smoke and starting the animation are repeated on every frame
						// while the ball moves.
						particleSystem.setVisible(true);
						mAnimatedSprite.startAnimation();

					} else {
						particleSystem.setVisible(false);
						mAnimatedSprite.stopAnimation();
					}
				}
			});

			mActivity.getScene().registerTouchArea(mAnimatedSprite);

			// The update handler above reads particleSystem and pushArea, which are assigned only
			// here and below. The sprite is attached to the scene last, so the handler cannot run
			// before both exist. The smoke is a child of the sprite, placed 20 left of its
			// horizontal center.
			particleSystem = new MovingParticleSystem(mAnimatedSprite
					.getWidth() / 2 - 20, 0, // x,y
					5.0f, 5.0f, 2.0f, 15.0f, 200, 10, 10, mActivity
							.getTextureContainer().GetTextureByName(
									"txParticleSmoke"));
			// Additive blending: each smoke particle brightens what lies behind it.
			particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

			// Particles drift sideways at up to 10 either way with no initial vertical speed, then
			// accelerate upward at 30.
			particleSystem.addParticleInitializer(new VelocityInitializer(-10f,
					10f, 0f, 0f));
			particleSystem.addParticleInitializer(new AccelerationInitializer(
					0f, -30f)); // acceleration x y
			particleSystem.addParticleInitializer(new RotationInitializer(0.0f,
					360.0f));
			particleSystem
					.addParticleInitializer(new ColorInitializer(0.5f, 0.5f,
							0.5f));
			// Over their 5-second life, particles grow from half to double size and fade from 0.3
			// alpha to invisible between 2.5 and 3.5 seconds.
			particleSystem.addParticleModifier(new ScaleModifier(0.5f, 2.0f,
					0.0f, 5.0f));
			particleSystem.addParticleModifier(new ExpireModifier(5.0f));
			particleSystem.addParticleModifier(new AlphaModifier(0.3f, 0.0f,
					2.5f, 3.5f));
			particleSystem.addParticleModifier(new ColorModifier(0.1f, 0.9f,
					0.1f, 0.9f, 0.1f, 0.9f, 0f, 11.5f));
			mAnimatedSprite.attachChild(particleSystem);
		}

		SetSpriteRotation(rotation);
		SetSpriteScale(scale);

		// Invisible area above the fan in which bodies are pushed
		pushArea = new Rectangle(-50, -300, this.getWidth() + 100, 300);
		// In the sprite's local coordinates, pushArea runs from 50 left of the sprite to 50 beyond
		// its right edge, and from 300 above its top down to its top. It stays hidden and serves
		// only the contains test.
		mAnimatedSprite.attachChild(pushArea);
		pushArea.setVisible(false);

		mActivity.getScene().attachChild(mAnimatedSprite);

		// Eight 30 ms frames, tiles 0 to 7, looped, so one cycle lasts 240 ms. In play, the update
		// handler stops it on its first run before the ball moves.
		mAnimatedSprite.animate(new long[] { frameDuration, frameDuration,
				frameDuration, frameDuration, frameDuration, frameDuration,
				frameDuration, frameDuration }, 0, 7, true);
	}

	@Override
	public void ApplyPhysics() {

	}

	@Override
	public void DeleteEntity() {
		mActivity.getScene().unregisterTouchArea(mAnimatedSprite);
		mActivity.getScene().detachChild(mAnimatedSprite);
		mActivity.getScene().detachChild(particleSystem);
		System.gc();
	}

}
