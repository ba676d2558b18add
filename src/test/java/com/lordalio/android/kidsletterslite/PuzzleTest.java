/*
 * Drives the puzzle screen under Robolectric: each test reaches it through the menu's aqua button,
 * moves pieces with synthetic touch events, and checks positions, recorded sounds and the card
 * index. Pieces are PuzzleData objects. Their private fields x, y, seted and picture are read by
 * reflection through ConnectTheDotsTest.field. Sounds.reset runs before the screen opens, so only
 * sounds played from then on are seen. Timed steps are checked by waiting in idle(...) amounts and
 * asserting between them.
 */
package com.lordalio.android.kidsletterslite;

import static com.lordalio.android.kidsletterslite.ConnectTheDotsTest.field;
import static com.lordalio.android.kidsletterslite.MenuTest.idle;
import static com.lordalio.android.kidsletterslite.MenuTest.menu;
import static com.lordalio.android.kidsletterslite.MenuTest.next;
import static com.lordalio.android.kidsletterslite.MenuTest.open;
import static com.lordalio.android.kidsletterslite.TraceTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.mobyport.gameviews.PuzzleData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter puzzle, opened from the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {
	/**
	 * Kept so that a test can destroy the screen and open a new one to see which card is
	 * remembered.
	 */
	private ActivityController<PuzzleActivity> controller;
	private PuzzleActivity puzzle;

	@Before
	public void setUp() {
		Sounds.reset();
		controller = openPuzzle();
		puzzle = controller.get();
	}

	/**
	 * Static and free of test state, so a test can call it again to reopen the puzzle after the
	 * first controller is destroyed.
	 */
	private static ActivityController<PuzzleActivity> openPuzzle() {
		MenuActivity menu = menu();
		menu.findViewById(R.id.aquaButton).performClick();
		return open(PuzzleActivity.class, next(menu));
	}

	private static int x(PuzzleData data) {
		return (Integer) field(data, "x");
	}

	private static int y(PuzzleData data) {
		return (Integer) field(data, "y");
	}

	/**
	 * seted is true once a piece has snapped into its place on the board; snapped pieces are
	 * skipped by topPiece.
	 */
	private static boolean placed(PuzzleData piece) {
		return (Boolean) field(piece, "seted");
	}

	/** The piece drawn on top of the others that are not placed. */
	private PuzzleData topPiece() {
		// Later entries in masks count as drawn above earlier ones, so the last unplaced piece
		// wins; null is returned once every piece is placed.
		PuzzleData top = null;
		for (PuzzleData piece : puzzle.masks)
			if (!placed(piece))
				top = piece;
		return top;
	}

	/** Drags from (x, y) by (dx, dy). */
	private void drag(int x, int y, int dx, int dy) {
		// The move is sent in two steps, halfway and then the full offset, before the up event, so
		// the view sees real movement rather than a tap.
		touch(puzzle.puzzleView, MotionEvent.ACTION_DOWN, x, y);
		touch(puzzle.puzzleView, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
		touch(puzzle.puzzleView, MotionEvent.ACTION_MOVE, x + dx, y + dy);
		touch(puzzle.puzzleView, MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	/** A point on the screen in the middle of the piece's own shape. */
	private static Point onShape(PuzzleData piece) {
		// Samples the piece's bitmap every 4 pixels and keeps only fully opaque ones, shifted by
		// the piece's x and y into view coordinates. The transparent corners of the bounding box
		// are left out. The middle entry of that list is returned; for example, 20 points give
		// index 10. A piece with no opaque sample makes get(0) throw.
		Bitmap picture = (Bitmap) field(piece, "picture");
		List<Point> shape = new ArrayList<Point>();
		for (int y = 0; y < picture.getHeight(); y += 4)
			for (int x = 0; x < picture.getWidth(); x += 4)
				if (Color.alpha(picture.getPixel(x, y)) == 255)
					shape.add(new Point(x(piece) + x, y(piece) + y));
		return shape.get(shape.size() / 2);
	}

	/** Drags the top piece to its place, missed by (dx, dy). */
	private PuzzleData dropTopPiece(int dx, int dy) {
		PuzzleData piece = topPiece();
		PuzzleData board = puzzle.transparentPicture;
		Point p = onShape(piece);
		// The offset is the board position minus the piece position plus the miss. A piece at (50,
		// 200) over a board at (300, 100), missed by (10, -10), is dragged by (260, -110).
		drag(p.x, p.y, x(board) - x(piece) + dx, y(board) - y(piece) + dy);
		return piece;
	}

	@Test
	public void placingEveryPieceSaysTheLetterThenLoadsTheNextCard() {
		int card = puzzle.gameIndex;
		assertEquals(5, puzzle.masks.length);
		for (int i = 0; i < 5; i++) {
			Sounds.reset();
			// A miss of 10 pixels each way still snaps: the next lines expect the piece flagged
			// placed and moved exactly to the board's x.
			PuzzleData piece = dropTopPiece(10, -10);
			assertTrue(placed(piece));
			assertEquals(x(puzzle.transparentPicture), x(piece));
			assertTrue(Sounds.played(R.raw.wood));
		}
		// The waits add up to a schedule. Praise is heard by 800 ms, the letter by 2500 ms, and
		// the card is still unchanged at 3900 ms. It has moved on by 4000 ms.
		idle(800);
		assertTrue(Sounds.played(R.raw.good_job) || Sounds.played(R.raw.great)
				|| Sounds.played(R.raw.yupi) || Sounds.played(R.raw.correct));
		idle(1700);
		assertTrue(Sounds.played(BaseActivity.letters[card]));
		idle(1400);
		assertEquals(card, puzzle.gameIndex);
		idle(100);
		// The card index wraps over ten cards, so card 9 is followed by card 0.
		assertEquals((card + 1) % 10, puzzle.gameIndex);
		assertFalse(placed(puzzle.masks[0]));
		// A further 5 seconds shows that the card advances only once.
		idle(5000);
		assertEquals((card + 1) % 10, puzzle.gameIndex);
	}

	@Test
	public void aPieceDroppedOutOfReachStaysWhereItIs() {
		// An 80-pixel miss is too far to snap, so the piece stays where it was dropped, 80 pixels
		// right of the board.
		PuzzleData piece = dropTopPiece(80, 0);
		assertFalse(placed(piece));
		assertEquals(x(puzzle.transparentPicture) + 80, x(piece));
		assertFalse(Sounds.played(R.raw.wood));
	}

	@Test
	public void aTouchTakesThePieceWhoseShapeIsUnderTheFinger() {
		// With every piece at the origin their boxes overlap and masks[4] is drawn on top. Only
		// masks[0] moving shows that the pick follows the opaque shape rather than the draw order.
		for (PuzzleData piece : puzzle.masks) {
			piece.setX(0);
			piece.setY(0);
		}
		PuzzleData first = puzzle.masks[0], top = puzzle.masks[4];
		Point p = onShape(first);
		drag(p.x, p.y, 30, 0);
		assertEquals(30, x(first));
		assertEquals(0, x(top));
	}

	@Test
	public void aPlacedPieceCannotBeDraggedAgain() {
		for (int i = 0; i < 4; i++)
			dropTopPiece(0, 0);
		PuzzleData last = topPiece();
		PuzzleData board = puzzle.transparentPicture;
		// Four placed pieces sit at the board's position. A drag starting 2 pixels inside the
		// board's corner must leave all four there.
		drag(x(board) + 2, y(board) + 2, 100, 100);
		for (PuzzleData piece : puzzle.masks)
			if (piece != last)
				assertEquals(x(board), x(piece));
	}

	@Test
	public void nextStopsThePendingCardAndTheCardIsKept() {
		int card = puzzle.gameIndex;
		for (int i = 0; i < 5; i++)
			dropTopPiece(0, 0);
		View next = puzzle.findViewById(R.id.next), previous = puzzle.findViewById(R.id.previous);
		// Next is clicked while the card change after the fifth piece is still pending. After 5
		// seconds the index is up by one, not two, so that pending change was dropped.
		next.performClick();
		idle(5000);
		assertEquals((card + 1) % 10, puzzle.gameIndex);
		while (puzzle.gameIndex != 0)
			next.performClick();
		// Previous from card 0 wraps to 9; the reopened screen starting at 9 shows the index
		// outlives the activity.
		previous.performClick();
		assertEquals(9, puzzle.gameIndex);
		controller.pause().stop().destroy();
		assertEquals(9, openPuzzle().get().gameIndex);
	}

	@Test
	@Config(qualifiers = "+xlarge-xhdpi")
	public void buttonsOnAnExtraLargeScreenHaveTwentyFourSpText() {
		Button next = (Button) puzzle.findViewById(R.id.next);
		// At xhdpi with the default font scale, scaledDensity is 2, so 24sp means 48 pixels, with
		// half a pixel of tolerance.
		assertEquals(24 * puzzle.getResources().getDisplayMetrics().scaledDensity, next.getTextSize(), 0.5f);
	}
}
