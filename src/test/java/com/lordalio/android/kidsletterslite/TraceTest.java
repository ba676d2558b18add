/*
 * Tests the tracing screen, reached from the menu's addButton. The test strokes come from
 * trace.coordinates for the current letter: index 0 holds the big letter's strokes and index 1 the
 * small letter's. Their points are written for an 800x480 space and scaled to the view's size. The
 * touch helper here is also used by the puzzle tests.
 */
package com.lordalio.android.kidsletterslite;

import static com.lordalio.android.kidsletterslite.MenuTest.idle;
import static com.lordalio.android.kidsletterslite.MenuTest.menu;
import static com.lordalio.android.kidsletterslite.MenuTest.next;
import static com.lordalio.android.kidsletterslite.MenuTest.open;
import static com.lordalio.android.kidsletterslite.ReadFindTest.background;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Tracing letters, opened from the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class TraceTest {
	/**
	 * Kept so that a test can destroy the screen and reopen it to check the remembered letter.
	 */
	private ActivityController<TraceActivity2> controller;
	private TraceActivity2 trace;

	@Before
	public void setUp() {
		Sounds.reset();
		controller = openTrace();
		trace = controller.get();
	}

	private static ActivityController<TraceActivity2> openTrace() {
		MenuActivity menu = menu();
		menu.findViewById(R.id.addButton).performClick();
		return open(TraceActivity2.class, next(menu));
	}

	static void touch(View view, int action, float x, float y) {
		// Down time and event time are both the current uptime, and the meta state is 0. The event
		// is recycled once dispatched.
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Drags a finger along the points, given in the 800x480 space, shifted by dy. */
	private void drag(Point[] points, int dy) {
		// A view 1600 by 960 pixels gives sx = sy = 2, so the point (400, 240) is sent at (800,
		// 480).
		float sx = trace.view.getWidth() / 800f, sy = trace.view.getHeight() / 480f;
		for (int i = 0; i < points.length; i++)
			touch(trace.view, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
					points[i].x * sx, (points[i].y + dy) * sy);
		Point last = points[points.length - 1];
		// The finger is lifted where the last point was touched.
		touch(trace.view, MotionEvent.ACTION_UP, last.x * sx, (last.y + dy) * sy);
	}

	private Point[][] strokes(int letter) {
		return trace.coordinates[trace.gameIndex][letter];
	}

	@Test
	public void tracingBothLettersSaysThemAndMovesToTheNextLetter() {
		int letter = trace.gameIndex;
		Point[][] big = strokes(0), little = strokes(1);
		// The first correct big stroke gives the correct sound. The last one says the big letter
		// and shows the arms. The small strokes then say the letter sound, not lettersLittle, and
		// the letter advances within 1000 ms, wrapping over ten.
		drag(big[0], 0);
		assertTrue(Sounds.played(R.raw.correct));
		for (int s = 1; s < big.length; s++)
			drag(big[s], 0);
		assertTrue(Sounds.played(trace.lettersBig[letter]));
		assertEquals(R.anim.animated_arms, background(trace.findViewById(R.id.winkAnimation)));
		for (Point[] stroke : little)
			drag(stroke, 0);
		assertTrue(Sounds.played(trace.letterSounds[letter]));
		assertFalse(Sounds.played(trace.lettersLittle[letter]));
		assertEquals(letter, trace.gameIndex);
		idle(1000);
		assertEquals((letter + 1) % 10, trace.gameIndex);
	}

	@Test
	public void strokesCountOnlyInOrderAndOnTheStroke() {
		int letter = trace.gameIndex;
		Point[][] big = strokes(0);
		// Stroke 1 traced before stroke 0 and stroke 0 traced 100 units too low must both go
		// unrewarded.
		drag(big[1], 0);
		drag(big[0], 100);
		assertFalse(Sounds.played(R.raw.correct));
		drag(big[0], 0);
		assertTrue(Sounds.played(R.raw.correct));
		// Small strokes traced before the big letter is finished never bring the letter sound, not
		// even once the big letter is done.
		for (Point[] stroke : strokes(1))
			drag(stroke, 0);
		assertFalse(Sounds.played(trace.letterSounds[letter]));
		for (int s = 1; s < big.length; s++)
			drag(big[s], 0);
		assertTrue(Sounds.played(trace.lettersBig[letter]));
		assertFalse(Sounds.played(trace.letterSounds[letter]));
	}

	@Test
	public void previousAndNextWrapOverTenLettersAndTheLetterIsKept() {
		View previous = trace.findViewById(R.id.previous), next = trace.findViewById(R.id.next);
		// Steps forward until letter 0, so the wrap checks start from a known letter.
		while (trace.gameIndex != 0)
			next.performClick();
		previous.performClick();
		assertEquals(9, trace.gameIndex);
		next.performClick();
		assertEquals(0, trace.gameIndex);
		next.performClick();
		next.performClick();
		// Two next clicks from letter 0 leave letter 2, which the reopened screen must show.
		controller.pause().stop().destroy();
		assertEquals(2, openTrace().get().gameIndex);
	}

	@Test
	public void theMonsterBlinksWhenIdleAndRepeatsTheQuestionWhenTapped() {
		View monster = trace.findViewById(R.id.winkAnimation);
		assertTrue(Sounds.played(R.raw.trace_the_big_and_small_letters));
		// The mouth animation still shows 11900 ms after opening and the eyes show 200 ms later. A
		// tap repeats the question and brings the mouth back.
		idle(11900);
		assertEquals(R.anim.animated_mouth, background(monster));
		idle(200);
		assertEquals(R.anim.animated_eyes, background(monster));
		Sounds.reset();
		monster.performClick();
		assertTrue(Sounds.played(R.raw.trace_the_big_and_small_letters));
		assertEquals(R.anim.animated_mouth, background(monster));
	}
}
