/*
 * Reads a level XML asset into the static LevelValues fields and the activity's entity data list,
 * and writes the current level back out as XML to external storage. Loading registers one callback
 * per element name with the engine's LevelLoader and then parses, each callback running as its
 * element is met. Saving reads the same static values plus a map of live entities, so its output
 * reflects whatever the last load and any later edits left in LevelValues.
 */
package org.privorio.hungrypuppy.levelloader;

import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.anddev.andengine.level.LevelLoader;
import org.anddev.andengine.level.LevelLoader.IEntityLoader;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.SAXUtils;
import org.xml.sax.Attributes;
import org.privorio.hungrypuppy.BaseActivity;
import org.privorio.hungrypuppy.entities.BaseEntity;
import org.privorio.hungrypuppy.entities.EntityData;
import org.privorio.hungrypuppy.entities.EntitySorterByOrder;
import org.privorio.hungrypuppy.entities.EntitySorterByYPos;

public final class MyLevelLoader 
{
	/**
	 * Only the tip fields are cleared first, so a level without a tip element shows no stale tip.
	 * Map size, ad position and score index are not reset, so a level lacking an option element
	 * keeps the previous level's values. Entities are appended to activity.entityData, which is
	 * not cleared here.
	 */
	public void LoadLevelFromFile(final BaseActivity activity, int levelID)
	{
		LevelValues.mTipTitle = "";
		LevelValues.mTipMessage = "";
		
		final LevelLoader levelLoader = new LevelLoader();
		
		// Asset names resolve under level/, so level ID 3 reads level/level3.lvl.
		levelLoader.setAssetBasePath("level/");
		
		levelLoader.registerEntityLoader(LevelLoaderConstants.TAG_LEVEL, new IEntityLoader() 
		{
			@Override
			public void onLoadEntity(String pEntityName, Attributes pAttributes) 
			{

			}
		});
		
		levelLoader.registerEntityLoader(LevelLoaderConstants.TAG_OPTION, new IEntityLoader() 
		{
			@Override
			public void onLoadEntity(String pEntityName, Attributes pAttributes) 
			{
				final int width = SAXUtils.getIntAttributeOrThrow(pAttributes, LevelLoaderConstants.TAG_OPTION_ATTRIBUTE_WIDTH);
				final int height = SAXUtils.getIntAttributeOrThrow(pAttributes, LevelLoaderConstants.TAG_OPTION_ATTRIBUTE_HEIGHT);
				final int adpos = SAXUtils.getIntAttributeOrThrow(pAttributes, LevelLoaderConstants.TAG_OPTION_ATTRIBUTE_ADPOS);
				final float score = SAXUtils.getFloatAttributeOrThrow(pAttributes, LevelLoaderConstants.TAG_OPTION_ATTRIBUTE_SCORE_INDEX);
				
				LevelValues.mMapWidth = width;
				LevelValues.mMapHeight = height;
				LevelValues.mAdPosition = adpos;
				LevelValues.mScoreIndex = score;
			}
		});
		
		levelLoader.registerEntityLoader(LevelLoaderConstants.TAG_TIP, new IEntityLoader() 
		{
			@Override
			public void onLoadEntity(String pEntityName, Attributes pAttributes) 
			{
				final String title = SAXUtils.getAttributeOrThrow(pAttributes, LevelLoaderConstants.TAG_TIP_ATTRIBUTE_TITLE);
				final String message = SAXUtils.getAttributeOrThrow(pAttributes, LevelLoaderConstants.TAG_TIP_ATTRIBUTE_MESSAGE);
			
				LevelValues.mTipTitle = title;
				LevelValues.mTipMessage = message;
			}
		});
		
		levelLoader.registerEntityLoader(LevelLoaderConstants.TAG_ENTITY, new IEntityLoader() 
		{
			@Override
			public void onLoadEntity(String pEntityName, Attributes pAttributes) 
			{
				// x and y are parsed as integers, matching the writer below, which casts positions
				// to int.
				final String type = SAXUtils.getAttributeOrThrow(pAttributes, LevelLoaderConstants.TAG_ENTITY_ATTRIBUTE_TYPE);
				final int x = SAXUtils.getIntAttributeOrThrow(pAttributes, LevelLoaderConstants.TAG_ENTITY_ATTRIBUTE_X);
				final int y = SAXUtils.getIntAttributeOrThrow(pAttributes, LevelLoaderConstants.TAG_ENTITY_ATTRIBUTE_Y);
				final String texture = SAXUtils.getAttributeOrThrow(pAttributes, LevelLoaderConstants.TAG_ENTITY_ATTRIBUTE_TEXTURE);
				final float scale = SAXUtils.getFloatAttributeOrThrow(pAttributes, LevelLoaderConstants.TAG_ENTITY_ATTRIBUTE_SCALE);
				final float rot = SAXUtils.getFloatAttributeOrThrow(pAttributes, LevelLoaderConstants.TAG_ENTITY_ATTRIBUTE_ROTATION);

				activity.entityData.add(new EntityData(type, x, y, texture, scale, rot));
			}
		});
		
		try 
		{
			// An IOException, such as a missing asset, is only logged; the caller then runs with
			// whatever values LevelValues already held.
			levelLoader.loadLevelFromAsset(activity, "level" + levelID +".lvl");
		} 
		catch (final IOException e) 
		{
			Debug.e(e);
		}		
	}
	
	/**
	 * Builds the whole XML in memory first and then writes it in one go; a toast reports the
	 * outcome whether or not the write succeeds.
	 */
	public void SaveLevelToFile(final BaseActivity activity, int levelID, HashMap<Integer, BaseEntity> entity)
	{
		String msg = "";
		
		StringWriter writer = new StringWriter();
		writer.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
		writer.append("<level>\n");
		writer.append("<option "
			+ LevelLoaderConstants.TAG_OPTION_ATTRIBUTE_WIDTH + "=\"" + LevelValues.mMapWidth + "\" "
			+ LevelLoaderConstants.TAG_OPTION_ATTRIBUTE_HEIGHT + "=\"" + LevelValues.mMapHeight + "\" "
			+ LevelLoaderConstants.TAG_OPTION_ATTRIBUTE_ADPOS + "=\"" + LevelValues.mAdPosition + "\" " 
			+ LevelLoaderConstants.TAG_OPTION_ATTRIBUTE_SCORE_INDEX + "=\"" + Float.toString(LevelValues.mScoreIndex) + "\" "
			+ "/>\n");
		
		
		// A tip element is written only when the message has non-blank text; a title alone does
		// not produce one. Both values are HTML-encoded so quotes and angle brackets in them do
		// not break the attribute syntax.
		if(LevelValues.mTipMessage != null && 
				!LevelValues.mTipMessage.trim().equals(""))
			writer.append("<tip " 
				+ LevelLoaderConstants.TAG_TIP_ATTRIBUTE_TITLE + "=\"" + TextUtils.htmlEncode(LevelValues.mTipTitle) + "\" "
				+ LevelLoaderConstants.TAG_TIP_ATTRIBUTE_MESSAGE + "=\"" + TextUtils.htmlEncode(LevelValues.mTipMessage) + "\" "
				+ "/>\n");
			
		List<BaseEntity> listOfEntities = new ArrayList<BaseEntity>(entity.values());
		
		// Collections.sort is stable, so sorting by Y first and then by order leaves entities
		// grouped by order and, within equal order, arranged by Y. Swapping these two calls would
		// change the output order.
		Collections.sort(listOfEntities, new EntitySorterByYPos());
		Collections.sort(listOfEntities, new EntitySorterByOrder());
		
		for (BaseEntity e : listOfEntities)
		{
			// Positions are cast to int, truncating toward zero (12.7 becomes 12, -3.5 becomes
			// -3), so the loader can parse them as integers.
			writer.append("<entity "
				+ LevelLoaderConstants.TAG_ENTITY_ATTRIBUTE_TYPE + "=\"" + e.getType() + "\" "
				+ LevelLoaderConstants.TAG_ENTITY_ATTRIBUTE_X + "=\"" + Integer.toString((int)e.getPositionX()) + "\" "
				+ LevelLoaderConstants.TAG_ENTITY_ATTRIBUTE_Y + "=\"" + Integer.toString((int)e.getPositionY()) + "\" "
				+ LevelLoaderConstants.TAG_ENTITY_ATTRIBUTE_ROTATION + "=\"" + Float.toString(e.getRotation()) + "\" "
				+ LevelLoaderConstants.TAG_ENTITY_ATTRIBUTE_SCALE + "=\"" + Float.toString(e.getScale()) + "\" "
				+ LevelLoaderConstants.TAG_ENTITY_ATTRIBUTE_TEXTURE + "=\"" + e.getTexture() + "\" "
				+ "/>\n");
		}
		writer.append("</level>\n");
		
		try
		{
			// Files go to a fixed AAAAA directory on external storage, not to the level/ assets
			// that LoadLevelFromFile reads.
			File root = new File(Environment.getExternalStorageDirectory(), "AAAAA");
			
			if(!root.exists())
			{
				// The result of mkdirs is not checked; if creation fails, the FileWriter below
				// throws an IOException and the failure toast is shown.
				root.mkdirs();
			}
			
			File savedLevel = new File(root, "level" + String.valueOf(levelID) +".lvl");
			FileWriter fWriter = new FileWriter(savedLevel);
			try
			{
				fWriter.append(writer.toString());
				fWriter.flush();
			}
			finally
			{
				// Close runs even if append fails; the exception still reaches the outer catch and
				// sets the failure message.
				fWriter.close();
			}
			msg = "Saved as level" + String.valueOf(levelID) +".lvl";
		}
		catch(IOException e)
		{
			msg = "Saved failed!";
			e.printStackTrace();
		}
		finally
		{
			// Copied to a final local so the anonymous Runnable can capture it; the toast is
			// posted with runOnUiThread because toasts must be shown from the UI thread.
			final String msg2 = msg;
			activity.runOnUiThread(new Runnable() 
			{
				@Override
				public void run() 
				{
					Toast.makeText(activity, msg2, Toast.LENGTH_SHORT).show();		
				}
			});
		}
		
		
	}
}
