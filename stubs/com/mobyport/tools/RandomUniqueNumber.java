/*
 * Replacement for the maker's framework class com.mobyport.tools.RandomUniqueNumber (not to be
 * had): draws distinct random numbers in min..max-1.
 */
package com.mobyport.tools;

import java.util.ArrayList;
import java.util.List;

public class RandomUniqueNumber {
	private final int min, max;
	private final List<Integer> free = new ArrayList<Integer>();

	public RandomUniqueNumber(int min, int max) {
		this.min = min;
		this.max = max;
		reset();
	}

	/**
	 * Makes every number in min..max-1 free again.
	 */
	public void reset() {
		free.clear();
		for (int i = min; i < max; i++)
			free.add(i);
	}

	/**
	 * Marks n as drawn, so it is not returned until reset.
	 */
	public void setNumberSelected(int n) {
		free.remove(Integer.valueOf(n));
	}

	/**
	 * A number not drawn or selected since the last reset.
	 */
	public int getUniqueNumber() {
		return free.remove(Numeric.getRandomNumber(free.size()));
	}
}
