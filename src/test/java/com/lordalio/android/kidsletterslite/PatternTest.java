/*
 * Plays the pattern game reached from the menu's flashcards button. The game shows a row of five
 * letter cards with a blank at questionIndex, and three answer cards of which the one at
 * answerIndex is right. Card positions, texts and the set flag are private DragDropChild fields
 * read by reflection. Drags are replayed as down, move and up touches on the game view. The tests
 * cover a right drop and the next round, a wrong drop, a drop far from the blank, the card sounds,
 * and a pending round being dropped on next or on closing.
 */
package com.lordalio.android.kidsletterslite;

import static com.lordalio.android.kidsletterslite.ConnectTheDotsTest.field;
import static com.lordalio.android.kidsletterslite.MenuTest.idle;
import static com.lordalio.android.kidsletterslite.MenuTest.menu;
import static com.lordalio.android.kidsletterslite.MenuTest.next;
import static com.lordalio.android.kidsletterslite.MenuTest.open;
import static com.lordalio.android.kidsletterslite.ReadFindTest.background;
import static com.lordalio.android.kidsletterslite.TraceTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.mobyport.gameviews.DragDropChild;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The pattern game, opened from the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class PatternTest {
	private ActivityController<PatternActivity> controller;
	private PatternActivity pattern;

	@Before
	public void setUp() {
		Sounds.reset();
		MenuActivity menu = menu();
		menu.findViewById(R.id.flashcardsButton).performClick();
		controller = open(PatternActivity.class, next(menu));
		pattern = controller.get();
	}

	private static int x(DragDropChild card) {
		return (Integer) field(card, "x");
	}

	private static int y(DragDropChild card) {
		return (Integer) field(card, "y");
	}

	/**
	 * True once a right answer has snapped into the blank.
	 */
	private static boolean set(DragDropChild card) {
		return (Boolean) field(card, "seted");
	}

	private void tap(DragDropChild card) {
		// Touches 5 px inside the card's top-left corner.
		touch(pattern.view, MotionEvent.ACTION_DOWN, x(card) + 5, y(card) + 5);
		touch(pattern.view, MotionEvent.ACTION_UP, x(card) + 5, y(card) + 5);
	}

	/** Drags the answer so that it lands (dx, dy) from the blank. */
	private void drop(DragDropChild answer, int dx, int dy) {
		DragDropChild blank = pattern.questions[pattern.questionIndex];
		int x = x(answer) + 5, y = y(answer) + 5;
		// Moves the touch by the gap between the two top-left corners plus (dx, dy): answer at
		// (100, 400), blank at (300, 100), dx 20, dy -20 gives a path from (105, 405) to (325,
		// 85), landing the answer's corner at (320, 80).
		int toX = x + x(blank) - x(answer) + dx, toY = y + y(blank) - y(answer) + dy;
		touch(pattern.view, MotionEvent.ACTION_DOWN, x, y);
		touch(pattern.view, MotionEvent.ACTION_MOVE, toX, toY);
		touch(pattern.view, MotionEvent.ACTION_UP, toX, toY);
	}

	private DragDropChild wrongAnswer() {
		// Any index other than answerIndex; with exactly one right answer, as the first test
		// checks, this card is wrong.
		return pattern.answers[(pattern.answerIndex + 1) % 3];
	}

	private int vibrated() {
		// Length of the last vibration, 0 when none happened.
		return (int) shadowOf((Vibrator) pattern.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
	}

	@Test
	public void droppingTheMissingLetterInTheBlankWinsAndANewRoundLoads() {
		int first = pattern.questionArray[0];
		for (int i = 0; i < 5; i++) {
			// The five cards hold consecutive letters, all within the first ten.
			assertEquals(first + i, pattern.questionArray[i]);
			assertTrue(first + i < 10);
			assertEquals(i == pattern.questionIndex ? "" : BaseActivity.bigLettersString[first + i],
					field(pattern.questions[i], "text"));
		}
		String missing = BaseActivity.bigLettersString[pattern.questionArray[pattern.questionIndex]];
		int right = 0;
		for (DragDropChild answer : pattern.answers)
			if (missing.equals(field(answer, "text")))
				right++;
		assertEquals(1, right);

		DragDropChild answer = pattern.answers[pattern.answerIndex];
		int[] round = pattern.questionArray;
		// Dropped 20 px off the blank, the right answer still snaps onto it.
		drop(answer, 20, -20);
		assertTrue(set(answer));
		assertEquals(x(pattern.questions[pattern.questionIndex]), x(answer));
		idle(100);
		assertTrue(Sounds.played(R.raw.good_job) || Sounds.played(R.raw.great)
				|| Sounds.played(R.raw.yupi) || Sounds.played(R.raw.correct));
		idle(1800);
		// The new round comes between 1.9 and 2.0 seconds after the drop; assertNotSame detects
		// the replaced array.
		assertSame(round, pattern.questionArray);
		idle(100);
		assertNotSame(round, pattern.questionArray);
		assertFalse(set(pattern.answers[pattern.answerIndex]));
	}

	@Test
	public void aWrongAnswerVibratesAndGoesBack() {
		DragDropChild wrong = wrongAnswer();
		int x = x(wrong), y = y(wrong);
		// A wrong answer dropped exactly on the blank returns to where it started.
		drop(wrong, 0, 0);
		assertFalse(set(wrong));
		assertEquals(x, x(wrong));
		assertEquals(y, y(wrong));
		assertEquals(30, vibrated());
		assertTrue(Sounds.played(R.raw.wrong));
	}

	@Test
	public void anAnswerDroppedAwayFromTheBlankGoesBackQuietly() {
		DragDropChild answer = pattern.answers[pattern.answerIndex];
		int x = x(answer);
		// 120 px below the blank counts as missing it, so there is no vibration and no snap.
		drop(answer, 0, 120);
		assertFalse(set(answer));
		assertEquals(x, x(answer));
		assertEquals(0, vibrated());
		assertFalse(set(pattern.questions[pattern.questionIndex]));
	}

	@Test
	public void tappingACardSaysItsLetter() {
		for (int i = 0; i < 5; i++) {
			Sounds.reset();
			tap(pattern.questions[i]);
			// The blank answers with the drag instruction instead of a letter.
			assertTrue(Sounds.played(i == pattern.questionIndex ? R.raw.drag_and_drop_the_letter_into_the_box
					: BaseActivity.letters[pattern.questionArray[i]]));
		}
		for (int i = 0; i < 3; i++) {
			Sounds.reset();
			tap(pattern.answers[i]);
			assertTrue(Sounds.played(BaseActivity.letters[pattern.answerArray[i]]));
			assertEquals(R.anim.animated_arms, background(pattern.findViewById(new int[] { R.id.anim1, R.id.anim2, R.id.anim3 }[i])));
		}
	}

	@Test
	public void nextLoadsANewRoundAndStopsThePendingOne() {
		// A right drop schedules the next round; next loads one at once, and the scheduled one
		// never replaces it.
		drop(pattern.answers[pattern.answerIndex], 0, 0);
		pattern.findViewById(R.id.next).performClick();
		int[] round = pattern.questionArray;
		assertFalse(set(pattern.answers[pattern.answerIndex]));
		idle(3000);
		assertSame(round, pattern.questionArray);
	}

	@Test
	public void closingTheScreenAfterARightAnswerLoadsNoNewRound() {
		drop(pattern.answers[pattern.answerIndex], 0, 0);
		int[] round = pattern.questionArray;
		// Destroying the screen cancels the round scheduled by the right answer.
		controller.pause().stop().destroy();
		idle(3000);
		assertSame(round, pattern.questionArray);
	}
}
