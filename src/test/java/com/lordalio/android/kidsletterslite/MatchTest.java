/*
 * Plays the memory game reached from the menu's subs button, whose twelve tablets each hide a big
 * or small letter. A tablet's letter is read from the resource its back image was created from,
 * checked against the activity's big and small image tables. Pair partners are found by comparing
 * those letters. The tests cover the board layout, a full game with one miss scored 98, a miss
 * flipping back, repeated taps on one open tablet, and the blinking monster.
 */
package com.lordalio.android.kidsletterslite;

import static com.lordalio.android.kidsletterslite.MenuTest.idle;
import static com.lordalio.android.kidsletterslite.MenuTest.menu;
import static com.lordalio.android.kidsletterslite.MenuTest.next;
import static com.lordalio.android.kidsletterslite.MenuTest.nextClass;
import static com.lordalio.android.kidsletterslite.MenuTest.open;
import static com.lordalio.android.kidsletterslite.ReadFindTest.background;
import static com.lordalio.android.kidsletterslite.ReadFindTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobyport.tools.SoundEffect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The memory game, opened from the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {
	private MatchActivity2 match;

	@Before
	public void setUp() {
		Sounds.reset();
		MenuActivity menu = menu();
		menu.findViewById(R.id.subsButton).performClick();
		match = open(MatchActivity2.class, next(menu)).get();
	}

	/** The tablet's letter, and 0 for big or 1 for small. */
	private int[] content(int tablet) {
		// Big is checked before small for each letter; a tablet matching neither fails the test.
		int res = shadowOf(match.backImage[tablet].getDrawable()).getCreatedFromResId();
		for (int letter = 0; letter < 26; letter++) {
			if (match.bigLettersImg[letter] == res)
				return new int[] { letter, 0 };
			if (match.smallLettersImg[letter] == res)
				return new int[] { letter, 1 };
		}
		throw new AssertionError("no letter on tablet " + tablet);
	}

	private boolean shown(int tablet) {
		// Back visible and front hidden is the flipped-open state.
		return match.backImage[tablet].getVisibility() == View.VISIBLE
				&& match.frontImage[tablet].getVisibility() != View.VISIBLE;
	}

	private void tap(int tablet) {
		match.relativeLayout[tablet].performClick();
		// Gives the flip time to run before the next step.
		idle(300);
	}

	/** Taps two tablets and lets the board check them. */
	private void pick(int first, int second) throws InterruptedException {
		tap(first);
		tap(second);
		waitFor(800);
	}

	/** The tablet holding the other half of the first one's pair, and one that doesn't. */
	private int[] partners(int tablet) {
		int[] partners = new int[2];
		for (int other = 0; other < 12; other++) {
			if (other == tablet)
				continue;
			// Slot 0 gets a tablet with the same letter and slot 1 one without; as each letter
			// lies on exactly two tablets, slot 0 is the one partner, while slot 1 is the last
			// non-matching tablet scanned.
			partners[content(other)[0] == content(tablet)[0] ? 0 : 1] = other;
		}
		return partners;
	}

	@Test
	public void twelveTabletsHoldSixBigAndSmallPairsOfTheFirstTenLetters() {
		ViewGroup table = (ViewGroup) match.findViewById(R.id.tableLayout1);
		assertEquals(3, table.getChildCount());
		List<Integer> big = new ArrayList<Integer>(), small = new ArrayList<Integer>();
		for (int row = 0; row < 3; row++)
			assertEquals(4, ((ViewGroup) table.getChildAt(row)).getChildCount());
		for (int tablet = 0; tablet < 12; tablet++) {
			assertFalse(shown(tablet));
			int[] content = content(tablet);
			// Only the first ten letters, indices 0 to 9, appear.
			assertTrue(content[0] < 10);
			(content[1] == 0 ? big : small).add(content[0]);
		}
		assertEquals(6, big.size());
		assertTrue(big.containsAll(small) && small.containsAll(big));
		assertEquals(6, new java.util.HashSet<Integer>(big).size());
	}

	@Test
	public void playingEveryPairShowsTheScoreThenTheMenu() throws InterruptedException {
		int miss = partners(0)[1];
		// One deliberate miss first, so the final score shows the two-point loss.
		pick(0, miss);
		idle(SoundEffect.DEFAULT_DURATION + 300);
		assertFalse(shown(0));
		assertFalse(shown(miss));
		for (int tablet = 0; tablet < 12; tablet++) {
			// Skips matched tablets, including the partner of an earlier tablet in this loop.
			if (match.clicked[tablet])
				continue;
			int partner = partners(tablet)[0];
			tap(tablet);
			assertTrue(shown(tablet));
			assertTrue(Sounds.played(content(tablet)[1] == 0 ? BaseActivity.lettersBig[content(tablet)[0]]
					: BaseActivity.lettersLittle[content(tablet)[0]]));
			tap(partner);
			assertTrue(shown(partner));
			waitFor(800);
			assertTrue(Sounds.played(R.raw.good_job) || Sounds.played(R.raw.great)
					|| Sounds.played(R.raw.yupi) || Sounds.played(R.raw.correct));
			// The sixth pair ends the game, so its letter and pop sounds are not checked.
			if (match.count < 6) {
				idle(3 * SoundEffect.DEFAULT_DURATION);
				assertTrue(Sounds.played(BaseActivity.letters[content(tablet)[0]]));
				assertTrue(Sounds.played(R.raw.bubble_pop));
				assertTrue(match.clicked[tablet] && match.clicked[partner]);
			}
		}
		View score = match.findViewById(R.id.scoreLayout);
		assertEquals(View.INVISIBLE, score.getVisibility());
		waitFor(1800);
		assertEquals(View.VISIBLE, score.getVisibility());
		// 100 points less 2 for the single miss.
		assertEquals("98", ((TextView) match.findViewById(R.id.score)).getText().toString());
		// After the score is shown, the screen closes and the menu is started.
		waitFor(2600);
		assertTrue(match.isFinishing());
		assertEquals(MenuActivity.class.getName(), nextClass(match));
	}

	@Test
	public void aMissFlipsBothBackAndCostsTwoPoints() throws InterruptedException {
		int miss = partners(0)[1];
		pick(0, miss);
		// Both wrong tablets stay open for a moment and the pop plays before they turn back.
		assertTrue(shown(0) && shown(miss));
		assertTrue(Sounds.played(R.raw.bubble_pop));
		// While two tablets are open, a third tap is ignored.
		tap(partners(0)[0]);
		assertFalse(shown(partners(0)[0]));
		idle(SoundEffect.DEFAULT_DURATION + 300);
		assertFalse(shown(0) || shown(miss));
		assertEquals(98, match.maxPoint);
		// A missed tablet can be opened again.
		tap(miss);
		assertTrue(shown(miss));
	}

	@Test
	public void anOpenTabletIgnoresTaps() throws InterruptedException {
		tap(0);
		tap(0);
		// Tapping an open tablet again neither locks the board nor costs points.
		waitFor(800);
		assertTrue(shown(0));
		assertFalse(match.lockTablets);
		assertEquals(100, match.maxPoint);
	}

	@Test
	public void theMonsterBlinksWhenIdleAndRepeatsTheQuestionWhenTapped() {
		View monster = match.findViewById(R.id.winkAnimation);
		idle(1000);
		long reset = SystemClock.uptimeMillis();
		tap(0);
		// Waits until 1.4 seconds after the time read before the tap, whatever the tap's own idle
		// used up: the mouth shows then and the eyes 200 ms later.
		idle(reset + 1400 - SystemClock.uptimeMillis());
		assertEquals(R.anim.animated_mouth, background(monster));
		idle(200);
		assertEquals(R.anim.animated_eyes, background(monster));
		Sounds.reset();
		// Tapping the monster replays the question and moves its mouth.
		monster.performClick();
		assertTrue(Sounds.played(R.raw.match_the_small_and_big_letters));
		assertEquals(R.anim.animated_mouth, background(monster));
	}
}
