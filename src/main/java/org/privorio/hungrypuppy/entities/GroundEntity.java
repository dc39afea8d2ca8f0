/*
 * Static wall sprite whose physics body is built only in ApplyPhysics, from a box cut shorter than
 * the sprite. CreateScene creates the sprite, forwarding touches to OnAreaTouched in the editor
 * only, then applies rotation and scale and attaches it. ApplyPhysics must follow, since it reads
 * the sprite's placement. getBody returns null, so the fan's push loop skips walls.
 */
package org.privorio.hungrypuppy.entities;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.input.touch.TouchEvent;
import org.privorio.hungrypuppy.BaseActivity;
import org.privorio.hungrypuppy.editor.EditorConstants;

public class GroundEntity extends BaseEntity {
	public static String mType = "wall";
	public Sprite mSprite;

	@Override
	public String getType() {
		return mType;
	}

	@Override
	public float getWidth() {
		return mSprite.getWidth();
	}

	@Override
	public float getHeight() {
		return mSprite.getHeight();
	}

	@Override
	public float getPositionX() {
		return mSprite.getX();
	}

	@Override
	public float getPositionY() {
		return mSprite.getY();
	}

	@Override
	public float getRotation() {
		return mSprite.getRotation();
	}

	@Override
	public float getScale() {
		return mSprite.getScaleX();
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
		return 50;
	}

	private Body mBody;

	public GroundEntity(BaseActivity activity, int ID) {
		super(activity, ID);
	}

	@Override
	public void SetSpritePosition(float sX, float sY) {
		// Snaps the point to the editor grid by truncation and centers the sprite on it, as the
		// other entities do.
		int _x = (int) (sX / EditorConstants.EDITOR_STEP)
				* EditorConstants.EDITOR_STEP;
		int _y = (int) (sY / EditorConstants.EDITOR_STEP)
				* EditorConstants.EDITOR_STEP;
		mSprite.setPosition(_x - (mSprite.getWidth() / 2),
				_y - (mSprite.getHeight() / 2));
	}

	@Override
	public void SetSpriteRotation(float sR) {
		mSprite.setRotation(sR);
	}

	@Override
	public void SetSpriteScale(float sS) {
		mSprite.setScale(sS);
	}

	@Override
	public void SetSpriteColor(float sR, float sG, float sB) {
		mSprite.setColor(sR, sG, sB);
	}

	@Override
	public void CreateScene(int x, int y, float rotation, float scale,
			String texturename, boolean touchable) {
		super.CreateScene(x, y, rotation, scale, texturename, touchable);
		// Editor modus
		if (touchable) {
			mSprite = new Sprite(x, y, mActivity.getTextureContainer()
					.GetTextureByName(texturename)) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					return GroundEntity.this.OnAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};
			mActivity.getScene().registerTouchArea(mSprite);
		}
		// Spiel mod
		else {
			// In play the sprite takes no touches.
			mSprite = new Sprite(x, y, mActivity.getTextureContainer()
					.GetTextureByName(texturename));
		}

		SetSpriteRotation(rotation);
		SetSpriteScale(scale);
		mActivity.getScene().attachChild(mSprite);
	}

	@Override
	public void ApplyPhysics() {
		// Density 0, elasticity 0.2, friction 0.85; density plays no role for a static body.
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0.0f,
				0.2f, 0.85f);

		// Collision box leaves out the top 32 pixels of the sprite
		Rectangle collisionBox = new Rectangle(mSprite.getX(),
				mSprite.getY() + 32.0f, mSprite.getWidth(),
				mSprite.getHeight() - 32.0f);
		// A sprite rotates about its center, h/2 below its top. The box starts 32 lower, so that
		// point lies h/2 - 32 below the box's top, and moving the rotation center there keeps the
		// box turning with the sprite. For h = 96 the box is 64 high and turns about a point 16
		// down instead of its own middle at 32.
		collisionBox.setRotationCenterY(mSprite.getHeight() / 2
				- 32.0f);
		collisionBox.setScale(mSprite.getScaleX());
		// The box is never attached to the scene; it only carries the shape and placement that
		// createBoxBody reads. No connector is made, because a static body never moves.
		collisionBox.setRotation(mSprite.getRotation());

		// Wall body
		mBody = PhysicsFactory.createBoxBody(mActivity.getPhysicsWorld(), collisionBox,
				BodyDef.BodyType.StaticBody, wallFixtureDef);
	}

	@Override
	public void DeleteEntity() {
		mActivity.getScene().unregisterTouchArea(mSprite);
		mActivity.getScene().detachChild(mSprite);
		System.gc();
	}

}
