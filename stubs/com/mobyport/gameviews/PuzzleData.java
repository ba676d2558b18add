/*
 * Replacement for the maker's framework class com.mobyport.gameviews.PuzzleData (not to be
 * had): one picture of a puzzle, its place, drawn size and whether it is placed.
 */
package com.mobyport.gameviews;

import android.graphics.Bitmap;

public class PuzzleData {
	/** 0 the letter card, 1 the target board, 2 a piece, 3 the hint. */
	final int type;
	final int drawable;
	final Runnable runnable;
	int x, y, width, height;
	boolean seted;
	Bitmap picture;

	PuzzleData(int type, int drawable, Runnable runnable) {
		this.type = type;
		this.drawable = drawable;
		this.runnable = runnable;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setPictureDimension(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setSeted(boolean seted) {
		this.seted = seted;
	}

	boolean contains(float px, float py) {
		return px >= x && px < x + width && py >= y && py < y + height;
	}
}
