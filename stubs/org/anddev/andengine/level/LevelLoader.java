// Stand-in for AndEngine (GLES1): SAX-parses a level asset and calls the loader registered for each element.
package org.anddev.andengine.level;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.anddev.andengine.util.Debug;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LevelLoader {
	private final HashMap<String, IEntityLoader> mEntityLoaders = new HashMap<String, IEntityLoader>();
	private String mAssetBasePath = "";

	/**
	 * Any path is accepted and prepended as is; AndEngine throws unless it is empty or ends in
	 * '/'.
	 */
	public void setAssetBasePath(final String pAssetBasePath) {
		mAssetBasePath = pAssetBasePath;
	}

	public void registerEntityLoader(final String pEntityName, final IEntityLoader pEntityLoader) {
		mEntityLoaders.put(pEntityName, pEntityLoader);
	}

	public void loadLevelFromAsset(final Context pContext, final String pAssetPath) throws IOException {
		final InputStream in = pContext.getAssets().open(mAssetBasePath + pAssetPath);
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
				@Override
				public void startElement(final String pUri, final String pLocalName, final String pQualifiedName,
						final Attributes pAttributes) {
					final String name = pLocalName == null || pLocalName.isEmpty() ? pQualifiedName : pLocalName;
					final IEntityLoader loader = mEntityLoaders.get(name);
					if (loader != null) {
						loader.onLoadEntity(name, pAttributes);
					} else {
						Debug.w("Unexpected level element: '" + name + "'.");
					}
				}
			});
		} catch (final SAXException | ParserConfigurationException e) {
			throw new IOException(e);
		} finally {
			in.close();
		}
	}

	public interface IEntityLoader {
		void onLoadEntity(String pEntityName, Attributes pAttributes);
	}
}
