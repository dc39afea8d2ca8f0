/*
 * Bar that spins around a fixed anchor, driven by a motorized hinge. CreateScene makes two
 * sprites: an anchor with a fixed texture at (x, y), and the bar from the given texture, shifted
 * left so the two overlap. Only the bar forwards touches in the editor, and it supplies the
 * entity's size and placement. ApplyPhysics turns the anchor into a static body and the bar into a
 * dynamic one, then pins the bar to the anchor's center with a motor of random speed. getBody
 * returns null, so fans do not push the bar.
 */
package org.privorio.hungrypuppy.entities;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import java.util.Random;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.privorio.hungrypuppy.BaseActivity;
import org.privorio.hungrypuppy.editor.EditorConstants;

public class MovingWallEntity extends BaseEntity {
	public Sprite mMovingSprite; // Bewegender Körper
	public Sprite mAnchorSprite;
	public static String mType = "moving";
	/**
	 * Width of the bar texture, read in CreateScene and reused by SetSpritePosition to rebuild the
	 * bar's offset.
	 */
	private float mMovingTextureWidth;
	private Body movingBody;
	private Body anchorBody;
	

	@Override
	public String getType() {
		return mType;
	}

	@Override
	public float getWidth() {
		return mMovingSprite.getWidth();
	}

	@Override
	public float getHeight() {
		return mMovingSprite.getHeight();
	}

	@Override
	public float getPositionX() {
		return mMovingSprite.getX();
	}

	@Override
	public float getPositionY() {
		return mMovingSprite.getY();
	}

	@Override
	public float getRotation() {
		return mMovingSprite.getRotation();
	}

	@Override
	public float getScale() {
		return mMovingSprite.getScaleX();
	}

	@Override
	public String getTexture() {
		return mTexture;
	}

	@Override
	public Body getBody() {
		return null;
	};

	@Override
	public int getOrder() {
		return 12;
	}

	public MovingWallEntity(BaseActivity activity, int ID) {
		super(activity, ID);
	}

	@Override
	public void SetSpritePosition(float sX, float sY) {
		int _x = (int) (sX / EditorConstants.EDITOR_STEP)
				* EditorConstants.EDITOR_STEP;
		int _y = (int) (sY / EditorConstants.EDITOR_STEP)
				* EditorConstants.EDITOR_STEP;
		// Unlike the other entities, the snapped point becomes the anchor's top-left corner, not a
		// center.
		mAnchorSprite.setPosition(_x, _y);
		mMovingSprite.setPosition(_x - mMovingTextureWidth / 2 - mAnchorSprite.getWidth()/2 , _y);
	}

	@Override
	public void SetSpriteRotation(float sR) {
		// Both sprites turn and scale about their own centers.
		mAnchorSprite.setRotation(sR);
		mMovingSprite.setRotation(sR);
	}

	@Override
	public void SetSpriteScale(float sS) {
		mAnchorSprite.setScale(sS);
		mMovingSprite.setScale(sS);
	}

	@Override
	public void SetSpriteColor(float sR, float sG, float sB) {
		mAnchorSprite.setColor(sR, sG, sB);
		mMovingSprite.setColor(sR, sG, sB);
	}

	@Override
	public void CreateScene(int x, int y, float rotation, float scale,
			String texturename, boolean touchable) {
		super.CreateScene(x, y, rotation, scale, texturename, touchable);
		// The anchor must exist first, since the bar's offset reads its width.
		mAnchorSprite = new Sprite(x, y, mActivity.getTextureContainer().GetTextureByName("txMovingBodyAnchor"));
		TextureRegion movingTextureRegion = mActivity.getTextureContainer().GetTextureByName(texturename);
		mMovingTextureWidth = movingTextureRegion.getWidth();

		// Editor modus
		if (touchable) {
			// Bar left edge = x - barWidth/2 - anchorWidth/2. For a bar of 200, an anchor of 20
			// and x = 100, the bar spans -10 to 190 and the anchor 100 to 120, so the anchor
			// center at 110 sits 20 right of the bar center at 90.
			mMovingSprite = new Sprite(x - mMovingTextureWidth / 2 - mAnchorSprite.getWidth()/2 , y,
					movingTextureRegion) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					return MovingWallEntity.this.OnAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};
			mActivity.getScene().registerTouchArea(mMovingSprite);
		}
		// Spiel mod
		else {
			mMovingSprite = new Sprite(x - mMovingTextureWidth / 2 - mAnchorSprite.getWidth()/2 , y,
					movingTextureRegion);
		}
		
		SetSpriteRotation(rotation);
		SetSpriteScale(scale);
		// The bar is attached before the anchor, so the anchor is drawn on top.
		mActivity.getScene().attachChild(mMovingSprite);
		mActivity.getScene().attachChild(mAnchorSprite);
	}

	@Override
	public void ApplyPhysics() {
		// Both bodies share density 0.3, elasticity 0.2 and friction 0.5; the static anchor's
		// density has no effect.
		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(
					0.3f, 0.2f, 0.5f);

			movingBody = PhysicsFactory.createBoxBody(
					mActivity.getPhysicsWorld(), mMovingSprite,
					BodyDef.BodyType.DynamicBody, objectFixtureDef);
			anchorBody = PhysicsFactory.createBoxBody(
					mActivity.getPhysicsWorld(), mAnchorSprite,
					BodyDef.BodyType.StaticBody, objectFixtureDef);
			
			// Only the bar is linked to its sprite; the anchor body never moves, so its sprite
			// needs no updates.
			mActivity.getPhysicsWorld().registerPhysicsConnector(
					new PhysicsConnector(mMovingSprite, movingBody, true,
							true));
			
			// Random motor speed between -5 and 5
			 Random generator = new Random();
			 // nextFloat lies in [0, 1), so the speed lies in (-5, 5]: 0.2 gives 3 and 0.9 gives
			 // -4. The sign picks the spin direction, in radians per second as Box2D uses.
			 float motorSpeed = (0.5f - generator.nextFloat()) * 10;
			
			 RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
			 // The hinge sits on the anchor's world center. Box2D by default keeps jointed bodies
			 // from colliding, so the overlapping boxes do not push each other apart.
			 revoluteJointDef.initialize(anchorBody,
			 movingBody, anchorBody.getWorldCenter());
			
			 revoluteJointDef.enableMotor = true;
			 revoluteJointDef.motorSpeed = motorSpeed;
			 // The motor applies at most 20 torque, so objects that block the bar can stop it.
			 revoluteJointDef.maxMotorTorque = 20;
			 mActivity.getPhysicsWorld().createJoint(revoluteJointDef);
	}

	@Override
	public void DeleteEntity() {
		mActivity.getScene().unregisterTouchArea(mMovingSprite);
		mActivity.getScene().detachChild(mMovingSprite);
		mActivity.getScene().unregisterTouchArea(mAnchorSprite);
		mActivity.getScene().detachChild(mAnchorSprite);
		System.gc();
	}

}
