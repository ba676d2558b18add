/*
 * Replacement for the maker's framework view com.mobyport.gameviews.DragDropCardsView (not to be
 * had): answer cards are dragged into question cards of their own group.
 */
package com.mobyport.gameviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DragDropCardsView extends View {
	public static final int BACKGROUND = 0, QUESTION = 1, ANSWER = 2;
	public boolean isLoaded;
	private final List<DragDropChild> children = new ArrayList<DragDropChild>();
	private final SparseArray<Bitmap> pictures = new SparseArray<Bitmap>();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private DragDropChild dragged;
	private int startX, startY;
	private float dragX, dragY;
	private int latestQuestionObject, latestDraggableObject;
	private int flexibility;
	private Runnable setRunnable, falseAction;

	public DragDropCardsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdaptor(Context context, DragDropGroup[] groups) {
		children.clear();
		for (DragDropGroup group : groups)
			children.addAll(group.children);
	}

	public void setFelexilibty(int pixels) {
		flexibility = pixels;
	}

	/**
	 * The action run when an answer is set into its question.
	 */
	public void setRunnable(Runnable action) {
		setRunnable = action;
	}

	public void setFalseAction(Runnable action) {
		falseAction = action;
	}

	/**
	 * The question cards counted down from their number to 1: the first card gives 5 of 5.
	 */
	public int getLatestQuestionObject() {
		return latestQuestionObject;
	}

	/**
	 * The answer cards counted down from their number to 1: the first card gives 3 of 3.
	 */
	public int getLatestDraggableObject() {
		return latestDraggableObject;
	}

	public void cleanAllData() {
		isLoaded = false;
		children.clear();
		dragged = null;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			DragDropChild touched = null;
			for (DragDropChild child : children)
				if (child.contains(x, y))
					touched = child;
			if (touched == null)
				break;
			if (touched.type == QUESTION)
				latestQuestionObject = countDown(touched);
			if (touched.type == ANSWER) {
				latestDraggableObject = countDown(touched);
				if (!touched.seted) {
					dragged = touched;
					startX = touched.x;
					startY = touched.y;
					dragX = x - touched.x;
					dragY = y - touched.y;
				}
			}
			if (touched.runnable != null)
				touched.runnable.run();
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragged != null) {
				dragged.x = (int) (x - dragX);
				dragged.y = (int) (y - dragY);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragged != null)
				drop(dragged);
			dragged = null;
			break;
		}
		invalidate();
		return true;
	}

	/**
	 * The number of cards of the child's type from it to the last one.
	 */
	private int countDown(DragDropChild child) {
		int count = 0;
		for (int i = children.indexOf(child); i < children.size(); i++)
			if (children.get(i).type == child.type)
				count++;
		return count;
	}

	/**
	 * Dropped on an unset question card of its own group, the answer is set there; on a card of
	 * another group it is wrong; either way but the first, it goes back.
	 */
	private void drop(DragDropChild answer) {
		for (DragDropChild question : children) {
			if (question.type != QUESTION || Math.abs(answer.x - question.x) > flexibility
					|| Math.abs(answer.y - question.y) > flexibility)
				continue;
			if (question.group != answer.group) {
				if (falseAction != null)
					falseAction.run();
			} else if (!question.seted) {
				answer.x = question.x;
				answer.y = question.y;
				answer.seted = true;
				question.seted = true;
				if (setRunnable != null)
					setRunnable.run();
				return;
			}
			break;
		}
		answer.x = startX;
		answer.y = startY;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!isLoaded)
			return;
		for (DragDropChild child : children) {
			Bitmap picture = pictures.get(child.picture);
			if (picture == null) {
				picture = BitmapFactory.decodeResource(getResources(), child.picture);
				pictures.put(child.picture, picture);
			}
			canvas.drawBitmap(picture, null,
					new Rect(child.x, child.y, child.x + child.width, child.y + child.height), null);
			textPaint.setTypeface(child.typeface);
			textPaint.setTextSize(child.textSize);
			textPaint.setColor(child.textColor);
			canvas.drawText(child.text, child.x + child.textX, child.y + child.textY, textPaint);
		}
	}
}
