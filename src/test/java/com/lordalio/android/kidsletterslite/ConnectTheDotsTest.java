/*
 * Drives the connect the dots screen reached from the menu's drag and drop button. It touches the
 * game view at dot positions worked out from the activity's coordinates and from the view's
 * private start point and scale, which are read by reflection. The tests cover joining every dot
 * in one stroke, the switch to the next of 24 games, and a skipped dot being refused. They also
 * check that previous and next wrap and that the chosen game survives a reopened screen.
 */
package com.lordalio.android.kidsletterslite;

import static com.lordalio.android.kidsletterslite.MenuTest.idle;
import static com.lordalio.android.kidsletterslite.MenuTest.menu;
import static com.lordalio.android.kidsletterslite.MenuTest.next;
import static com.lordalio.android.kidsletterslite.MenuTest.open;
import static com.lordalio.android.kidsletterslite.ReadFindTest.background;
import static com.lordalio.android.kidsletterslite.TraceTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Point;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.mobyport.gameviews.ConnectTheDotsView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * Connect the dots, opened from the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectTheDotsTest {
	private ActivityController<ConnectTheDotsActivity> controller;
	private ConnectTheDotsActivity dots;
	private ConnectTheDotsView view;

	@Before
	public void setUp() {
		Sounds.reset();
		controller = openDots();
		dots = controller.get();
		view = (ConnectTheDotsView) dots.findViewById(R.id.connectTheDotsView1);
	}

	/**
	 * Goes through the menu so the screen is built from the very intent the menu starts.
	 */
	private static ActivityController<ConnectTheDotsActivity> openDots() {
		MenuActivity menu = menu();
		menu.findViewById(R.id.dragdropButton).performClick();
		return open(ConnectTheDotsActivity.class, next(menu));
	}

	/**
	 * getDeclaredField sees only fields declared by the object's own runtime class, not inherited
	 * ones; any lookup failure fails the test.
	 */
	static Object field(Object object, String name) {
		try {
			Field field = object.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(object);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private int game() {
		return (Integer) field(dots, "gameIndex");
	}

	/** Where the dot of the given turn stands on the screen. */
	private float[] dot(int turn) {
		Point[] points = dots.coordinates.get(game());
		// Turn 0 is the view's start point and later turns follow, wrapping past the end: with 10
		// points and start 8, turn 3 is point 11 % 10 = 1. The result is scaled to screen pixels.
		Point dot = points[((Integer) field(view, "startPoint") + turn) % points.length];
		float scale = (Float) field(view, "scale");
		return new float[] { dot.x * scale, dot.y * scale };
	}

	private void tap(int turn) {
		touch(view, MotionEvent.ACTION_DOWN, dot(turn)[0], dot(turn)[1]);
		touch(view, MotionEvent.ACTION_UP, dot(turn)[0], dot(turn)[1]);
	}

	@Test
	public void connectingEveryDotShowsThePictureThenTheNextGame() {
		int game = game(), count = view.getDotCount();
		// Pressing on the start dot makes the counter 1 and, within a second, letters[1] plays;
		// each later dot plays letters at the new counter.
		touch(view, MotionEvent.ACTION_DOWN, dot(0)[0], dot(0)[1]);
		assertEquals(1, view.getDotCounter());
		idle(1000);
		assertTrue(Sounds.played(BaseActivity.letters[1]));
		for (int turn = 1; turn < count; turn++) {
			touch(view, MotionEvent.ACTION_MOVE, dot(turn)[0], dot(turn)[1]);
			assertEquals(turn + 1, view.getDotCounter());
			assertTrue(Sounds.played(BaseActivity.letters[turn + 1]));
		}
		assertTrue(view.getIsGameFinished());
		assertTrue((Boolean) field(view, "pictureVisible"));
		touch(view, MotionEvent.ACTION_UP, dot(count - 1)[0], dot(count - 1)[1]);
		tap(0);
		// The game index holds for 2.9 seconds after the stroke and the tap, has moved on by 3.1
		// seconds, and the later 4 seconds bring no further change.
		idle(2900);
		assertEquals(game, game());
		idle(200);
		// From the last game, 23, (23 + 1) % 24 wraps to 0.
		assertEquals((game + 1) % 24, game());
		assertEquals(0, view.getDotCounter());
		assertFalse((Boolean) field(view, "pictureVisible"));
		assertEquals(dots.game_backgrounds[game()], background(dots.findViewById(R.id.root)));
		idle(4000);
		assertEquals((game + 1) % 24, game());
	}

	@Test
	public void aWrongDotVibratesAndSaysItIsWrong() {
		tap(0);
		Sounds.reset();
		// Dot 2 skips dot 1, so it is refused and the counter stays 1; the right dot 1 is still
		// accepted afterwards.
		tap(2);
		assertEquals(1, view.getDotCounter());
		assertTrue(Sounds.played(R.raw.wrong));
		assertEquals(30, shadowOf((Vibrator) dots.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals(R.anim.animated_mouth, background(dots.findViewById(R.id.winkAnimation)));
		tap(1);
		assertEquals(2, view.getDotCounter());
	}

	@Test
	public void previousAndNextWrapOverTheGamesAndTheGameIsKept() {
		View previous = dots.findViewById(R.id.previous), next = dots.findViewById(R.id.next);
		// Ends because next wraps from the last game back to 0.
		while (game() != 0)
			next.performClick();
		previous.performClick();
		assertEquals(23, game());
		assertEquals(dots.game_backgrounds[23], background(dots.findViewById(R.id.root)));
		next.performClick();
		assertEquals(0, game());
		next.performClick();
		// The screen is destroyed and a new one opened from the menu, which shows game 1 again.
		controller.pause().stop().destroy();
		dots = openDots().get();
		assertEquals(1, game());
	}
}
