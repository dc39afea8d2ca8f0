package org.privorio.hungrypuppy;

import java.util.Random;

public class Helpers {
	private static final Random RANDOM = new Random();

	/**
	 * A random whole number from min to max, both included.
	 */
	public static int randInt(int min, int max) {
		return min + RANDOM.nextInt(max - min + 1);
	}
}
