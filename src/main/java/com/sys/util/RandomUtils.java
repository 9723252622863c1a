/*
 * Makes six-digit random codes from one shared java.util.Random.
 */
package com.sys.util;

import java.util.Random;

public class RandomUtils {

	private static final Random random = new Random();

	/** Six random digits, e.g. "042317". */
	public static String getRandomSix() {
		// %06d left-pads with zeros, so 42317 gives "042317".
		return String.format("%06d", random.nextInt(1000000));
	}
}
