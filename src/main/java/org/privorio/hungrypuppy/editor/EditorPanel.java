/*
 * Builds the editor HUD: a grey side panel that scrolls vertically, with one button per element
 * type, plus open, save and delete buttons at the right. Dragging the panel moves it within the
 * camera bounds and sets mLeftPanelMoved once the finger travels more than 10 pixels. The element
 * buttons share that flag, so a release at the end of a scroll does not add an element. Every
 * handler casts mActivity to EditorActivity, so the panel only works with that activity.
 */
package org.privorio.hungrypuppy.editor;

import java.util.ArrayList;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.privorio.hungrypuppy.BaseActivity;
import org.privorio.hungrypuppy.EditorActivity;
import org.privorio.hungrypuppy.GameConstants;

public class EditorPanel
{
	private BaseActivity mActivity;		//--- Instanz der Haupt Activity
	private ArrayList<EditorButton> buttons = new ArrayList<EditorButton>();
	
	/**
	 * Y of the last processed touch event, used to compute each move's incremental offset.
	 */
	private float mTouchY;
	private float mTouchDownY;
	/**
	 * Shared by the panel and every element button; reset on a button press and set when a drag
	 * passes the threshold.
	 */
	private boolean mLeftPanelMoved;
	
	private final int MAX_LEFT_PANEL_HEIGHT = 1000;	//--- Maximale Hoehe des Panels (nach unten gescrollt)
	
	/**
	 * Current vertical offset of the panel, clamped between CAMERA_HEIGHT minus 1000 and 0.
	 */
	private float leftPanelPositionY;
	
	public EditorPanel(BaseActivity activity)
	{
		mActivity = activity;
		
		leftPanelPositionY = 0.0f;
	}
	
	public void createMenuScene()
	{
		// 80 pixels wide and 1000 high; the panel only scrolls if it is taller than the camera.
		Rectangle leftPanel = new Rectangle(0, 0, 80, MAX_LEFT_PANEL_HEIGHT)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				boolean handled = true;
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
					mTouchY = pSceneTouchEvent.getY();
					mTouchDownY = mTouchY;
					// Returning false leaves the down event unconsumed, so other registered touch
					// areas such as the element buttons can still receive it.
					handled = false;
				}
				else if (pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE) 
				{
					// This is the offset since the previous event, so a finger moving from y 200
					// to 190 moves the panel up by 10.
					final float touchOffsetY = pSceneTouchEvent.getY() - mTouchY;
					
					// The 10-pixel threshold applies to the total drag distance since the down
					// event, so a slow drag counts too.
					if (Math.abs(pSceneTouchEvent.getY() - mTouchDownY)>10.0f)
					{
						mLeftPanelMoved = true;
					}
					
					leftPanelPositionY = leftPanelPositionY + touchOffsetY;
					
					// Together the two clamps keep the panel's bottom edge from rising above the
					// screen bottom and its top from dropping below 0.
					if (leftPanelPositionY<(GameConstants.CAMERA_HEIGHT - MAX_LEFT_PANEL_HEIGHT))
					{
						leftPanelPositionY = GameConstants.CAMERA_HEIGHT - MAX_LEFT_PANEL_HEIGHT;
					}
					if (leftPanelPositionY>0)
					{
						leftPanelPositionY = 0;
					}
					
					this.setPosition(0, leftPanelPositionY);
					// Without this update each move would re-apply the whole distance from the
					// previous point and the panel would accelerate.
					mTouchY = pSceneTouchEvent.getY();
				}
				else
				{
					handled = false;
				}
				return handled;
			};
		};
		leftPanel.setColor(0.5f, 0.5f, 0.5f, 0.8f);
		
		mActivity.getHUD().attachChild(leftPanel);
		mActivity.getHUD().registerTouchArea(leftPanel);
		
		// Each ID must match a type number in EditorCreateElement, and it also sets the button's
		// row in the panel.
		this.buttons.add(new EditorButton(mActivity.getTextureContainer().GetTextureByName("btnTmp"), 1)); //--- New Ball
		this.buttons.add(new EditorButton(mActivity.getTextureContainer().GetTextureByName("btnBox2"), 2)); //--- New Metal
		this.buttons.add(new EditorButton(mActivity.getTextureContainer().GetTextureByName("btnPole1"), 3)); //--- New Removeable
		this.buttons.add(new EditorButton(mActivity.getTextureContainer().GetTextureByName("btnBox1"), 4)); //--- New Removeable
		this.buttons.add(new EditorButton(mActivity.getTextureContainer().GetTextureByName("btnTmp"), 5)); //--- New Endpoint
		this.buttons.add(new EditorButton(mActivity.getTextureContainer().GetTextureByName("btnGrass1"), 6)); //--- New Ground
		this.buttons.add(new EditorButton(mActivity.getTextureContainer().GetTextureByName("btnGrass2"), 7)); //--- New Additional
		this.buttons.add(new EditorButton(mActivity.getTextureContainer().GetTextureByName("btnGrass3"), 8)); //--- New Additional
		this.buttons.add(new EditorButton(mActivity.getTextureContainer().GetTextureByName("btnTmp"), 9)); //--- New Metal 2
		this.buttons.add(new EditorButton(mActivity.getTextureContainer().GetTextureByName("btnTmp"), 10)); //--- New Fan
		this.buttons.add(new EditorButton(mActivity.getTextureContainer().GetTextureByName("btnBarrel"), 11)); //--- New Barrel
		
		for (final EditorButton button : buttons)
		{
			final int buttonID = button.mID;
			
			// The row is y = (ID-1)*60+20, so ID 1 sits at 20 and ID 11 at 620. Attaching the
			// button to the panel makes it scroll with the panel.
			final Sprite elementButton = new Sprite(16, ((button.mID-1)*60+20), button.mTextureRegion)
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					boolean handled = false;
					if (pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
					{
						// Each press clears the drag flag, so only a drag that follows this press
						// can cancel the tap.
						mLeftPanelMoved = false;
					}
					// A release with no drag of more than 10 pixels since the press adds one
					// element of this button's type.
					if ((pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP) && (!mLeftPanelMoved))
					{
						((EditorActivity)mActivity).AddNewElement(buttonID);
						handled = true;
					}
					return handled;
				};
			};
			
			leftPanel.attachChild(elementButton);
			// Attaching the button as a child does not make it touchable, so it is also registered
			// as a touch area on the HUD.
			mActivity.getHUD().registerTouchArea(elementButton);
		}
		
		// The menu items sit at x 730 on the HUD itself rather than on the panel, so they stay
		// fixed while the panel scrolls.
		final Sprite openMenuItem = new Sprite(720+10, 10, mActivity.getTextureContainer().GetTextureByName("btnOpen"))
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				boolean handled;
				
				if (pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
				{
					((EditorActivity)mActivity).OpenLevelSelector(EditorConstants.EDITOR_OPEN_LEVEL);
					handled = true;
				}
				else
				{
					handled = false;
				}
				return handled;
			};
		};
		mActivity.getHUD().attachChild(openMenuItem);
		mActivity.getHUD().registerTouchArea(openMenuItem);
		
		final Sprite saveMenuItem = new Sprite(720+10, 80, mActivity.getTextureContainer().GetTextureByName("btnSave"))
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				boolean handled;
				
				if (pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
				{
					((EditorActivity)mActivity).OpenLevelSelector(EditorConstants.EDITOR_SAVE_LEVEL);
					handled = true;
				}
				else
				{
					handled = false;
				}
				return handled;
			};
		};
		mActivity.getHUD().attachChild(saveMenuItem);
		mActivity.getHUD().registerTouchArea(saveMenuItem);

		// Releasing on the bin removes the entity currently selected in the editor.
		final Sprite binMenuItem = new Sprite(720+10, 320, mActivity.getTextureContainer().GetTextureByName("btnBin"))
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				boolean handled;
				
				if (pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
				{
					((EditorActivity)mActivity).DeleteSelectedEntity();
					handled = true;
				}
				else
				{
					handled = false;
				}
				return handled;
			};
		};
		mActivity.getHUD().attachChild(binMenuItem);
		mActivity.getHUD().registerTouchArea(binMenuItem);
	}
}
