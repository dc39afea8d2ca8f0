// Stand-in for AndEngine (GLES1): reads SAX attributes, throwing on a missing one.
package org.anddev.andengine.util;

import org.xml.sax.Attributes;

public final class SAXUtils {
	public static String getAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
		// Falls back to a qualified-name lookup, whereas AndEngine checks only the local name in
		// the empty namespace.
		final String value = pAttributes.getValue("", pAttributeName) != null ? pAttributes.getValue("", pAttributeName)
				: pAttributes.getValue(pAttributeName);
		if (value == null) {
			throw new IllegalArgumentException("No value found for attribute: '" + pAttributeName + "'");
		}
		return value;
	}

	public static int getIntAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
		return Integer.parseInt(getAttributeOrThrow(pAttributes, pAttributeName));
	}

	public static float getFloatAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
		return Float.parseFloat(getAttributeOrThrow(pAttributes, pAttributeName));
	}
}
