/*
 * Replacement for the maker's framework class com.mobyport.gameviews.DragDropGroup (not to be
 * had): the cards of one pattern game.
 */
package com.mobyport.gameviews;

import java.util.ArrayList;
import java.util.List;

public class DragDropGroup {
	final List<DragDropChild> children = new ArrayList<DragDropChild>();

	/**
	 * @return the new child's index
	 */
	public int addChild(int type, int picture, Runnable runnable) {
		children.add(new DragDropChild(type, picture, runnable));
		return children.size() - 1;
	}

	public DragDropChild getChild(int index) {
		return children.get(index);
	}
}
