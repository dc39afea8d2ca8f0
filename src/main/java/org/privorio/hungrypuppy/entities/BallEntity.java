/*
 * Creates the ball: an animated two-frame sprite that, in play mode, also gets a dynamic circle
 * body and a trailing spark particle system. CreateScene builds the sprite and, only when not
 * touchable, the particle system. ApplyPhysics then adds the body and a PhysicsConnector whose
 * per-step update moves the particles with the ball. The same update writes the activity's shared
 * mBallMoved flag. The connector uses particleSystem, so ApplyPhysics relies on an earlier
 * CreateScene call with touchable false.
 */
package org.privorio.hungrypuppy.entities;

import javax.microedition.khronos.opengles.GL10;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.entity.particle.initializer.AccelerationInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.input.touch.TouchEvent;
import org.privorio.hungrypuppy.BaseActivity;
import org.privorio.hungrypuppy.editor.EditorConstants;
import org.privorio.hungrypuppy.extensions.MovingParticleSystem;

public class BallEntity extends BaseEntity {
	
	/**
	 * Type key matched by EntityHelper when rebuilding entities from EntityData.
	 */
	public static String mType = "ball";
	
	/***********************************************
	 * Variablen
	 ***********************************************/
	
	private BaseActivity mActivity;
	
	/**
	 * Looping two-frame sprite; the getters read size, position, rotation and scale from it.
	 */
	protected AnimatedSprite mAnimatedSprite;
	
	/**
	 * Created in ApplyPhysics; it copies the body's position and rotation onto the sprite on each
	 * physics step.
	 */
	protected PhysicsConnector mPhysicsConnector;
	/**
	 * Stays null until ApplyPhysics runs, so getBody returns null before that.
	 */
	private Body mBody;
	private FixtureDef objectFixtureDef;
	
	/**
	 * Built only in the non-touchable branch of CreateScene.
	 */
	private MovingParticleSystem particleSystem;
	
	/***********************************************
	 * getType
	 ***********************************************/
	@Override
	public String getType() {
		return mType;
	}
	
	/***********************************************
	 * getWidth
	 ***********************************************/
	@Override
	public float getWidth() {
		return mAnimatedSprite.getWidth();
	}
	
	/***********************************************
	 * getHeight
	 ***********************************************/
	@Override
	public float getHeight() {
		return mAnimatedSprite.getHeight();
	}
	
	/***********************************************
	 * getPositionX
	 ***********************************************/
	@Override
	public float getPositionX() {
		return mAnimatedSprite.getX();
	}
	
	/***********************************************
	 * getPositionY
	 ***********************************************/
	@Override
	public float getPositionY() {
		return mAnimatedSprite.getY();
	}
	
	/***********************************************
	 * getRotation
	 ***********************************************/
	@Override
	public float getRotation() {
		return mAnimatedSprite.getRotation();
	}
	
	/***********************************************
	 * getScale
	 ***********************************************/
	@Override
	public float getScale() {
		return mAnimatedSprite.getScaleX();
	}
	
	/***********************************************
	 * getTexture
	 ***********************************************/
	@Override
	public String getTexture() {
		return mTexture;
	}
	
	/***********************************************
	 * getBody
	 ***********************************************/
	@Override
	public Body getBody() {
		return mBody;
	}
	
	@Override
	public int getOrder() {
		// Order 2 places the ball after the endpoint (1) and before additional entities (100) when
		// sorted ascending.
		return 2;
	}
	
	/***********************************************
	 * Constructor
	 ***********************************************/
	public BallEntity(BaseActivity activity,int id) {
		super(activity, id);
		
		// This class keeps its own mActivity field, which hides the base field; both hold the same
		// activity passed in.
		mActivity = activity;
	}
	
	
	/***********************************************
	 * SetSpritePosition
	 ***********************************************/
	@Override
	public void SetSpritePosition(float x, float y) {
		// Snaps down to a multiple of EDITOR_STEP, for example with a step of 10, x = 37.8 becomes
		// 30.
		int cx = (int)(x / EditorConstants.EDITOR_STEP) * EditorConstants.EDITOR_STEP;
		int cy = (int)(y / EditorConstants.EDITOR_STEP) * EditorConstants.EDITOR_STEP;
		// The snapped point is used as the centre, so half the width and height are subtracted to
		// get the top-left corner.
		mAnimatedSprite.setPosition(cx - mAnimatedSprite.getWidth()/2, cy - mAnimatedSprite.getHeight()/2);
	}
	
	/***********************************************
	 * SetSpriteRotation
	 ***********************************************/
	@Override
	public void SetSpriteRotation(float x) {
		mAnimatedSprite.setRotation(x);
	}
	
	/***********************************************
	 * SetSpriteScale
	 ***********************************************/
	@Override
	public void SetSpriteScale(float s) {	
		// Der Ball wird nicht skaliert ...
	}
	
	/***********************************************
	 * SetSpriteColor
	 ***********************************************/	
	@Override
	public void SetSpriteColor(float r, float g, float b) {
		mAnimatedSprite.setColor(r, g, b);	
	}	
	
	/***********************************************
	 * CreateScene
	 ***********************************************/
	@Override
	public void CreateScene(int x, int y, float rot, float scale, String texture, boolean touchable) {
		super.CreateScene(x, y, rot, scale, texture, touchable);
		
		if(touchable) {
			// In the touchable branch the sprite forwards touches to BaseEntity's drag logic and
			// creates no particle system.
			mAnimatedSprite = new AnimatedSprite(x,y,
					mActivity.getTextureContainer().GetTiledTextureByName(texture)) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX , final float pTouchAreaLocalY) {
					return OnAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};
			
			mActivity.getScene().registerTouchArea(mAnimatedSprite);
		} else {
			// In the non-touchable branch, particles are added and the sprite gets no touch
			// handling.
			mAnimatedSprite = new AnimatedSprite(x,y,
					mActivity.getTextureContainer().GetTiledTextureByName(texture));
			
			
			// The particles use the "txParticleSpark" texture from the activity's texture
			// container.
			particleSystem = new MovingParticleSystem(300, 300, 100, 100, 2, 15, 100, 10, 10, mActivity.getTextureContainer().GetTextureByName("txParticleSpark"));
			// SRC_ALPHA with ONE is additive blending, so overlapping sparks brighten each other.
			particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			// Each particle gets a constant acceleration of 0 on x and 5 on y.
			particleSystem.addParticleInitializer(new AccelerationInitializer(0, 5));
			// Each particle starts at a random rotation between 0 and 360 degrees.
			particleSystem.addParticleInitializer(new RotationInitializer(0,360));
			particleSystem.addParticleInitializer(new ColorInitializer(0.5f, 0.5f, 0.5f));
			// Particles grow from scale 0.5 to 2 over their first 5 seconds.
			particleSystem.addParticleModifier(new ScaleModifier(0.5f, 2, 0, 5));
			// Particles live 5 seconds.
			particleSystem.addParticleModifier(new ExpireModifier(5));
			// Alpha fades from 1 to 0 between 2.5 and 3.5 seconds, so particles are invisible for
			// their last 1.5 seconds.
			particleSystem.addParticleModifier(new AlphaModifier(1, 0, 2.5f, 3.5f));
			// Each channel runs from 0.1 to 0.9 over 11.5 seconds, longer than the 5-second life,
			// so at expiry a channel reaches only about 0.1 + 0.8 × 5 / 11.5 ≈ 0.45.
			particleSystem.addParticleModifier(new ColorModifier(0.1f, 0.9f, 0.1f, 0.9f, 0.1f, 0.9f, 0, 11.5f));
			
			// The particle system is attached before the sprite, so it is drawn beneath the ball.
			mActivity.getScene().attachChild(particleSystem);
		}
		
		// SetSpriteScale does nothing here, so the scale argument has no effect on the ball.
		SetSpriteRotation(rot);
		SetSpriteScale(scale);
		
		mActivity.getScene().attachChild(mAnimatedSprite);
		
		 // Plays frames 0 and 1 for 200 ms each, looping.
		 mAnimatedSprite.animate(new long[]{200, 200}, 0, 1, true);	
	}
	/***********************************************
	 * ApplyPhysics
	 ***********************************************/
	@Override
	public void ApplyPhysics() {
		// The arguments are density 0.5, elasticity 0.2 and friction 0.2.
		objectFixtureDef = PhysicsFactory.createFixtureDef(0.5f, 0.2f, 0.2f);
 		// The circle's radius is taken from the sprite's size, and the dynamic type lets gravity
 		// and collisions move it.
 		mBody = PhysicsFactory.createCircleBody(mActivity.getPhysicsWorld(), mAnimatedSprite, BodyDef.BodyType.DynamicBody, objectFixtureDef);

 		// The two true flags make the connector update both the sprite's position and its rotation
 		// from the body.
 		mPhysicsConnector = new PhysicsConnector(mAnimatedSprite, mBody,
				true, true){
					@Override
					public void onUpdate(float pSecondsElapsed) {
							super.onUpdate(pSecondsElapsed);
							// The emitter follows the sprite's top-left corner as the body moves
							// it.
							particleSystem.setPosition(mAnimatedSprite.getX(), mAnimatedSprite.getY());
							// atan2(x, y) measures the velocity angle from the y axis, so a
							// velocity of (1, 0) gives 90 degrees; when the ball is still,
							// atan2(0, 0) gives 0.
							particleSystem.setRotation((float)Math.toDegrees(Math.atan2(getBody().getLinearVelocity().x, getBody().getLinearVelocity().y)));
							
							//nur Partikel spawnen, wenn der Ball bewegt wird !!
							if (Math.abs(getBody().getAngularVelocity()) < 0.05f
									&& getBody().getLinearVelocity().len() < 0.05f) {
								// Below 0.05 rad/s of spin and 0.05 m/s of speed the ball counts
								// as resting. Spawning stops and mBallMoved is cleared on every
								// physics update.
								particleSystem.setSpawningEnabled(false);
								mActivity.mBallMoved = false;
							} else {
								particleSystem.setSpawningEnabled(true);
								// mBallMoved is shared with the activity and is rewritten on every
								// step, so it reflects only the latest step.
								mActivity.mBallMoved = true;
							}							
					}
		};
		
		 // Storing the body as user data lets code that only holds the sprite reach its body.
		 mAnimatedSprite.setUserData(mBody);
		 // Registering the connector makes the physics world run onUpdate each step; without it
		 // the sprite would not follow the body.
		 mActivity.getPhysicsWorld().registerPhysicsConnector(mPhysicsConnector);
		
	}
	
	
	/***********************************************
	 * DeleteEntity
	 ***********************************************/
	@Override
	public void DeleteEntity() {
		// Removes the sprite and the particle system from the scene, then requests a garbage
		// collection.
		mActivity.getScene().unregisterTouchArea(mAnimatedSprite);
		mActivity.getScene().detachChild(mAnimatedSprite);
		mActivity.getScene().detachChild(particleSystem);
		System.gc();
	}
	
	
}
