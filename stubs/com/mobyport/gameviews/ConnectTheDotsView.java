/*
 * Replacement for the maker's framework view com.mobyport.gameviews.ConnectTheDotsView (not to
 * be had): the child touches labelled dots in order and a line joins them into a picture.
 */
package com.mobyport.gameviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

public class ConnectTheDotsView extends View {
	/** How near a dot's centre a touch must be, before scaling. */
	public static final int TOUCH_RADIUS = 40;
	private final Random random = new Random();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Point[] dots = new Point[0];
	private String[] dotTexts = new String[0];
	/** The dot that is touched first; the others follow it in array order. */
	private int startPoint;
	private int dotCounter;
	private float scale = 1;
	private int dotsPaddingX, dotsPaddingY, textPaddingX, textPaddingY;
	private boolean randomStartPointActive, lasticActive, pictureVisible;
	private boolean clueActive, clueShown, gestureInGame;
	private int clueDelay, clueCount;
	private float fingerX, fingerY;
	private boolean fingerDown;
	private int touchedTurn;
	private Bitmap firstDot, lastDot, clueBackground;
	private Bitmap mainPicture;
	private Runnable trueAction, falseAction, preExecRunnable, showAllDotsInOrderRunnable;
	private final Runnable showClue = new Runnable() {
		public void run() {
			clueShown = true;
			invalidate();
		}
	};

	public ConnectTheDotsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setStrokeWidth(6);
		linePaint.setColor(Color.RED);
		dotPaint.setColor(Color.DKGRAY);
	}

	/**
	 * Starts a game on these points, written for an 800x480 screen.
	 */
	public void setDots(Point[] points) {
		dots = points;
		dotCounter = 0;
		startPoint = randomStartPointActive ? random.nextInt(points.length) : 0;
		restartClue();
		invalidate();
	}

	public void setDotTexts(String[] texts) {
		dotTexts = texts;
	}

	public void setRandomStartPointActive(boolean active) {
		randomStartPointActive = active;
	}

	public void setLasticActive(boolean active) {
		lasticActive = active;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setDotsPadding(int x, int y) {
		dotsPaddingX = x;
		dotsPaddingY = y;
	}

	public void setTextPadding(int x, int y) {
		textPaddingX = x;
		textPaddingY = y;
	}

	public void setDotTextSize(int size) {
		textPaint.setTextSize(size);
	}

	public void setColor(int color) {
		textPaint.setColor(color);
	}

	public void setTypeface(Typeface typeface) {
		textPaint.setTypeface(typeface);
	}

	public void setLineColor(int color) {
		linePaint.setColor(color);
		invalidate();
	}

	public void setDotsBackgrounds(int first, int last) {
		firstDot = BitmapFactory.decodeResource(getResources(), first);
		lastDot = BitmapFactory.decodeResource(getResources(), last);
	}

	public void setClueBackground(int res) {
		clueBackground = BitmapFactory.decodeResource(getResources(), res);
	}

	/**
	 * Shows the clue on the next count dots after delay seconds without progress.
	 */
	public void setClue(boolean active, int delay, int count) {
		clueActive = active;
		clueDelay = delay;
		clueCount = count;
		restartClue();
	}

	public void setMainPicture(int res) {
		mainPicture = BitmapFactory.decodeResource(getResources(), res);
	}

	public void setPictureVisible(boolean visible) {
		pictureVisible = visible;
		invalidate();
	}

	public void setTrueAction(Runnable action) {
		trueAction = action;
	}

	public void setFalseAction(Runnable action) {
		falseAction = action;
	}

	public void setPreExecRunnable(Runnable runnable) {
		preExecRunnable = runnable;
	}

	public void setShowAllDotsInOrderRunnable(Runnable runnable) {
		showAllDotsInOrderRunnable = runnable;
	}

	public int getDotCount() {
		return dots.length;
	}

	public int getDotCounter() {
		return dotCounter;
	}

	public boolean getIsGameFinished() {
		return dotCounter == dots.length;
	}

	public void stopActivity() {
		handler.removeCallbacks(showClue);
	}

	private void restartClue() {
		handler.removeCallbacks(showClue);
		clueShown = false;
		if (clueActive && !getIsGameFinished())
			handler.postDelayed(showClue, clueDelay * 1000L);
	}

	/** The dot touched in the given turn. */
	private Point dot(int turn) {
		return dots[(startPoint + turn) % dots.length];
	}

	private float x(int turn) {
		return dot(turn).x * scale;
	}

	private float y(int turn) {
		return dot(turn).y * scale;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		fingerX = event.getX();
		fingerY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			gestureInGame = !getIsGameFinished();
			fingerDown = true;
			touchedTurn = -1;
			touch();
			break;
		case MotionEvent.ACTION_MOVE:
			touch();
			break;
		case MotionEvent.ACTION_UP:
			fingerDown = false;
			if (gestureInGame && showAllDotsInOrderRunnable != null)
				showAllDotsInOrderRunnable.run();
			break;
		}
		invalidate();
		return true;
	}

	/**
	 * Entering the next dot in turn connects it and runs the true action, or for the game's first
	 * dot the pre-exec runnable; entering another dot, but the one the line goes on from, is a
	 * mistake.
	 */
	private void touch() {
		if (getIsGameFinished())
			return;
		for (int turn = 0; turn < dots.length; turn++) {
			if (Math.hypot(x(turn) - fingerX, y(turn) - fingerY) > TOUCH_RADIUS * scale)
				continue;
			if (turn == touchedTurn)
				return;
			touchedTurn = turn;
			if (turn == dotCounter) {
				dotCounter++;
				restartClue();
				Runnable action = dotCounter == 1 ? preExecRunnable : trueAction;
				if (action != null)
					action.run();
			} else if (turn != dotCounter - 1 && falseAction != null) {
				falseAction.run();
			}
			return;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (pictureVisible && mainPicture != null)
			canvas.drawBitmap(mainPicture, null, new Rect(0, 0, getWidth(), getHeight()), null);
		for (int turn = 1; turn < dotCounter; turn++)
			canvas.drawLine(x(turn - 1), y(turn - 1), x(turn), y(turn), linePaint);
		if (lasticActive && fingerDown && dotCounter > 0 && !getIsGameFinished())
			canvas.drawLine(x(dotCounter - 1), y(dotCounter - 1), fingerX, fingerY, linePaint);
		for (int turn = 0; turn < dots.length; turn++) {
			int left = (int) x(turn) + dotsPaddingX, top = (int) y(turn) + dotsPaddingY;
			Rect rect = new Rect(left, top, (int) x(turn) - dotsPaddingX, (int) y(turn) - dotsPaddingY);
			Bitmap background = turn == 0 ? firstDot : turn == dots.length - 1 ? lastDot : null;
			if (clueShown && turn >= dotCounter && turn < dotCounter + clueCount)
				background = clueBackground;
			if (background != null)
				canvas.drawBitmap(background, null, rect, null);
			else
				canvas.drawOval(left, top, rect.right, rect.bottom, dotPaint);
			if (turn < dotTexts.length)
				canvas.drawText(dotTexts[turn], left + textPaddingX, top + textPaddingY, textPaint);
		}
	}
}
