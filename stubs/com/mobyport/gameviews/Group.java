/*
 * Replacement for the maker's framework class com.mobyport.gameviews.Group (not to be had): the
 * pictures of one puzzle.
 */
package com.mobyport.gameviews;

import java.util.ArrayList;
import java.util.List;

public class Group {
	final List<PuzzleData> children = new ArrayList<PuzzleData>();

	/**
	 * @return the new child's index
	 */
	public int addChild(int type, int drawable, Runnable runnable) {
		children.add(new PuzzleData(type, drawable, runnable));
		return children.size() - 1;
	}

	public PuzzleData getChild(int index) {
		return children.get(index);
	}
}
