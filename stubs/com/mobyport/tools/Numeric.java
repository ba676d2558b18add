/*
 * Replacement for the maker's framework class com.mobyport.tools.Numeric (not to be had).
 */
package com.mobyport.tools;

import java.util.Random;

public class Numeric {
	private static final Random random = new Random();

	/**
	 * A random number in 0..n-1.
	 */
	public static int getRandomNumber(int n) {
		return random.nextInt(n);
	}
}
