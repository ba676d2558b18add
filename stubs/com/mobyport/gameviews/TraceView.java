/*
 * Replacement for the maker's framework view com.mobyport.gameviews.TraceView (not to be had):
 * the child traces a big and a little letter stroke by stroke over their pictures.
 */
package com.mobyport.gameviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;

public class TraceView extends View {
	/** The space the strokes are written in. */
	public static final float BASE_WIDTH = 800, BASE_HEIGHT = 480;
	/** Strokes of the big (0) and the little (1) letter. */
	private final Point[][][] strokes = new Point[2][][];
	/** Points reached so far, per letter and stroke. */
	private final int[][] reached = { new int[0], new int[0] };
	private boolean followTraceOrder;
	private boolean permanent;
	private float brushLineSize = 40;
	private final Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private Bitmap tracePicture, backgroundPicture;
	private Runnable sectorCompletedAction, lapsCompletedAction;
	private Runnable[] lapCompletedAction;

	public TraceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		brush.setStyle(Paint.Style.STROKE);
		brush.setStrokeJoin(Paint.Join.ROUND);
		brush.setStrokeCap(Paint.Cap.ROUND);
	}

	/**
	 * @param traceSource key 0: the big letter's strokes, key 1: the little letter's
	 */
	public void setTraceSource(int index, HashMap<Integer, Point[][]> traceSource) {
		strokes[0] = traceSource.get(0);
		strokes[1] = traceSource.get(1);
		refreshPage();
	}

	public void setTracePicture(int res) {
		tracePicture = BitmapFactory.decodeResource(getResources(), res);
		invalidate();
	}

	public void setBackgroundPicture(int res) {
		backgroundPicture = BitmapFactory.decodeResource(getResources(), res);
		invalidate();
	}

	public void setBrushColor(int color) {
		brush.setColor(color);
	}

	public void setBrushSize(float size) {
		brush.setStrokeWidth(size);
	}

	/**
	 * How near, in the strokes' space, the finger must come to a point to reach it.
	 */
	public void setBrushLineSize(float size) {
		brushLineSize = size;
	}

	/**
	 * Strokes in order, big letter first; otherwise any stroke may be traced next.
	 */
	public void setFollowTraceOrder(boolean follow) {
		followTraceOrder = follow;
	}

	/**
	 * The finger's path stays after the finger lifts, until refreshPage.
	 */
	public void setPermanent() {
		permanent = true;
	}

	public void setSectorCompletedAction(Runnable action) {
		sectorCompletedAction = action;
	}

	public void setLapCompletedAction(Runnable[] actions) {
		lapCompletedAction = actions;
	}

	public void setLapsCompletedAction(Runnable action) {
		lapsCompletedAction = action;
	}

	/**
	 * Clears the path and starts the letter over.
	 */
	public void refreshPage() {
		path.reset();
		for (int l = 0; l < 2; l++)
			reached[l] = new int[strokes[l] == null ? 0 : strokes[l].length];
		invalidate();
	}

	public void destroy() {
		if (tracePicture != null)
			tracePicture.recycle();
		if (backgroundPicture != null)
			backgroundPicture.recycle();
		tracePicture = null;
		backgroundPicture = null;
		path.reset();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			path.moveTo(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			path.lineTo(x, y);
			break;
		case MotionEvent.ACTION_UP:
			path.lineTo(x, y);
			trace(x, y);
			if (!permanent)
				path.reset();
			invalidate();
			return true;
		default:
			return true;
		}
		trace(x, y);
		invalidate();
		return true;
	}

	/**
	 * Takes every next point within reach of (x, y), on the stroke in turn or, out of order, on
	 * any stroke.
	 */
	private void trace(float x, float y) {
		float bx = x * BASE_WIDTH / getWidth(), by = y * BASE_HEIGHT / getHeight();
		for (int l = 0; l < 2; l++) {
			for (int s = 0; s < reached[l].length; s++) {
				Point[] stroke = strokes[l][s];
				if (reached[l][s] == stroke.length)
					continue;
				while (reached[l][s] < stroke.length
						&& Math.hypot(stroke[reached[l][s]].x - bx, stroke[reached[l][s]].y - by) <= brushLineSize)
					reached[l][s]++;
				if (reached[l][s] == stroke.length)
					completed(l);
				if (followTraceOrder)
					return;
			}
		}
	}

	/**
	 * Runs the action of the widest part just completed: both letters, the letter, or the stroke.
	 */
	private void completed(int letter) {
		if (done(0) && done(1))
			run(lapsCompletedAction);
		else if (done(letter))
			run(lapCompletedAction == null ? null : lapCompletedAction[letter]);
		else
			run(sectorCompletedAction);
	}

	private boolean done(int letter) {
		for (int s = 0; s < reached[letter].length; s++)
			if (reached[letter][s] < strokes[letter][s].length)
				return false;
		return true;
	}

	private void run(Runnable action) {
		if (action != null)
			action.run();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Rect bounds = new Rect(0, 0, getWidth(), getHeight());
		if (backgroundPicture != null)
			canvas.drawBitmap(backgroundPicture, null, bounds, null);
		if (tracePicture != null)
			canvas.drawBitmap(tracePicture, null, bounds, null);
		canvas.drawPath(path, brush);
	}
}
