// Stand-in for AndEngine (GLES1): the shared random source.
package org.anddev.andengine.util;

import java.util.Random;

public final class MathUtils {
	public static final Random RANDOM = new Random();
}
