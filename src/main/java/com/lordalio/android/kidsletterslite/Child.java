package com.lordalio.android.kidsletterslite;

import android.graphics.Bitmap;

/**
 * One picture of a Group: its type, position, bitmap, number and target position.
 */
class Child {
	int type;
	int x, y;
	Bitmap child;
	int number;
	int targetX, targetY;

	Child(int type, int x, int y, Bitmap child, int number) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.child = child;
		this.number = number;
	}

	Child(int type, int x, int y, Bitmap child, int number, int targetX,
			int targetY) {
		this(type, x, y, child, number);
		this.targetX = targetX;
		this.targetY = targetY;
	}
}
