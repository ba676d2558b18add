/*
 * Replacement for the maker's framework class com.mobyport.gameviews.DragDropChild (not to be
 * had): one card of the pattern game with its picture, text, group and whether it is set.
 */
package com.mobyport.gameviews;

import android.graphics.Typeface;

public class DragDropChild {
	/** 0 the background, 1 a question card, 2 an answer card. */
	final int type;
	final Runnable runnable;
	int x, y, width, height, picture, group;
	int textX, textY, textSize, textColor;
	String text = "";
	Typeface typeface;
	boolean seted;

	DragDropChild(int type, int picture, Runnable runnable) {
		this.type = type;
		this.picture = picture;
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

	public void setPicture(int picture) {
		this.picture = picture;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setText(String text, Typeface typeface) {
		this.text = text;
		this.typeface = typeface;
	}

	public void setTextSize(int size) {
		textSize = size;
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	/**
	 * Where the text stands in the card.
	 */
	public void setTextXY(int x, int y) {
		textX = x;
		textY = y;
	}

	public void setGroup(int group) {
		this.group = group;
	}

	public void setSeted(boolean seted) {
		this.seted = seted;
	}

	boolean contains(float px, float py) {
		return px >= x && px < x + width && py >= y && py < y + height;
	}
}
