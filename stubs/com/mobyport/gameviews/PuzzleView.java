/*
 * Replacement for the maker's framework view com.mobyport.gameviews.PuzzleView (not to be had):
 * pieces cut from a letter card by masks are dragged onto the board, where they snap in place.
 */
package com.mobyport.gameviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PuzzleView extends View {
	public static final int CARD = 0, BOARD = 1, PIECE = 2, HINT = 3;
	public boolean isLoaded;
	private final List<PuzzleData> children = new ArrayList<PuzzleData>();
	private PuzzleData board, dragged;
	private float dragX, dragY;
	private int flexibility;
	private boolean hintOnBoard, finished;
	private Runnable trueAction, falseAction, gameFinishAction;

	public PuzzleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Takes the groups' children and loads each picture at its drawn size.
	 */
	public void setAdaptor(Context context, Group[] groups) {
		children.clear();
		for (Group group : groups)
			for (PuzzleData child : group.children) {
				children.add(child);
				if (child.type == BOARD)
					board = child;
				Bitmap picture = BitmapFactory.decodeResource(getResources(), child.drawable);
				child.picture = Bitmap.createScaledBitmap(picture, Math.max(1, child.width), Math.max(1, child.height), true);
			}
		finished = false;
	}

	/**
	 * Each piece's picture becomes the letter card cut by the alpha of the piece's mask.
	 */
	public void implementMasksToPictures() {
		PuzzleData card = null;
		for (PuzzleData child : children)
			if (child.type == CARD)
				card = child;
		Paint mask = new Paint();
		mask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		for (PuzzleData piece : children) {
			if (piece.type != PIECE)
				continue;
			Bitmap cut = Bitmap.createBitmap(piece.picture.getWidth(), piece.picture.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(cut);
			canvas.drawBitmap(card.picture, null, new Rect(0, 0, cut.getWidth(), cut.getHeight()), null);
			canvas.drawBitmap(piece.picture, 0, 0, mask);
			piece.picture = cut;
		}
	}

	/**
	 * Draws the hint on the board.
	 */
	public void drawMaskMap() {
		hintOnBoard = true;
		invalidate();
	}

	public void setFelexilibty(int pixels) {
		flexibility = pixels;
	}

	public void setTrueAction(Runnable action) {
		trueAction = action;
	}

	public void setFalseAction(Runnable action) {
		falseAction = action;
	}

	public void setGameFinishAction(Runnable action) {
		gameFinishAction = action;
	}

	public void clearAllData() {
		isLoaded = false;
		hintOnBoard = false;
		children.clear();
		board = null;
		dragged = null;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragged = null;
			// the top piece whose own shape, not only its rectangle, is under the finger
			for (PuzzleData child : children)
				if (child.type == PIECE && !child.seted && child.contains(x, y)
						&& Color.alpha(child.picture.getPixel((int) x - child.x, (int) y - child.y)) != 0)
					dragged = child;
			if (dragged != null) {
				dragX = x - dragged.x;
				dragY = y - dragged.y;
				if (dragged.runnable != null)
					dragged.runnable.run();
			}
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
	 * A piece within reach of its place snaps there; one elsewhere stays where it was dropped.
	 */
	private void drop(PuzzleData piece) {
		if (Math.abs(piece.x - board.x) <= flexibility && Math.abs(piece.y - board.y) <= flexibility) {
			piece.x = board.x;
			piece.y = board.y;
			piece.seted = true;
			run(trueAction);
			for (PuzzleData child : children)
				if (child.type == PIECE && !child.seted)
					return;
			if (!finished) {
				finished = true;
				run(gameFinishAction);
			}
		} else {
			run(falseAction);
		}
	}

	private void run(Runnable action) {
		if (action != null)
			action.run();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!isLoaded || board == null)
			return;
		canvas.drawBitmap(board.picture, board.x, board.y, null);
		for (PuzzleData child : children) {
			if (child.type == HINT && hintOnBoard)
				canvas.drawBitmap(child.picture, board.x, board.y, null);
			else if (child.type == PIECE)
				canvas.drawBitmap(child.picture, child.x, child.y, null);
		}
	}
}
