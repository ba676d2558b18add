/*
 * Tests two screens reached from the menu: the read screen behind exerciseButton and the find
 * screen behind countButton. Timed sound sequences are checked in steps of
 * SoundEffect.DEFAULT_DURATION, and animations through Robolectric shadows. The find screen's
 * questions sit in the static FindActivity.gameArray. Each GameIndex in it holds four letter
 * indices and the slot of the answer. Its start-up is awaited in real time with waitFor, because
 * its timers run on their own threads.
 */
package com.lordalio.android.kidsletterslite;

import static com.lordalio.android.kidsletterslite.MenuTest.idle;
import static com.lordalio.android.kidsletterslite.MenuTest.menu;
import static com.lordalio.android.kidsletterslite.MenuTest.next;
import static com.lordalio.android.kidsletterslite.MenuTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobyport.tools.SoundEffect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

/**
 * The read and find screens, opened from the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadFindTest {
	@Before
	public void setUp() {
		Sounds.reset();
	}

	/**
	 * Gives the resource id the view's background drawable was built from, which tells which
	 * monster animation is showing.
	 */
	static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/**
	 * True once any animation was started on the view; which animation it was is not checked.
	 */
	static boolean zoomed(View view) {
		return !shadowOf(view).getAnimations().isEmpty();
	}

	/** Lets the screen's own timers, which run on their own threads, hand over. */
	static void waitFor(long millis) throws InterruptedException {
		Thread.sleep(millis);
		// After the real sleep, idle(0) runs on the main looper whatever those threads posted.
		idle(0);
	}

	private ActivityController<ReadActivity> openRead() {
		MenuActivity menu = menu();
		menu.findViewById(R.id.exerciseButton).performClick();
		return open(ReadActivity.class, next(menu));
	}

	@Test
	public void readShowsTheLetterSaysItAndPlaysEachPartOnTap() {
		ReadActivity read = openRead().get();
		int i = read.gameIndex;
		TextView big = (TextView) read.findViewById(R.id.big);
		TextView small = (TextView) read.findViewById(R.id.smallLetter);
		ImageView img = (ImageView) read.findViewById(R.id.img);
		assertEquals(BaseActivity.bigLettersString[i], big.getText().toString());
		assertEquals(BaseActivity.smallLettersString[i], small.getText().toString());
		assertEquals(BaseActivity.colors[i], small.getCurrentTextColor());
		assertEquals(read.images[i], shadowOf(img.getDrawable()).getCreatedFromResId());

		// The sequence is timed. The plain letter sound plays at once and the big-letter sound
		// after one DEFAULT_DURATION, with the big letter zoomed. The image's sound and zoom
		// follow after two more.
		assertTrue(Sounds.played(BaseActivity.letters[i]));
		assertFalse(Sounds.played(BaseActivity.lettersBig[i]));
		idle(SoundEffect.DEFAULT_DURATION);
		assertTrue(Sounds.played(BaseActivity.lettersBig[i]));
		assertTrue(zoomed(big));
		idle(2 * SoundEffect.DEFAULT_DURATION);
		assertTrue(Sounds.played(read.imageSound[i]));
		assertTrue(zoomed(img));

		// Cleared so that the sounds checked next come only from the two taps.
		Sounds.reset();
		small.performClick();
		assertTrue(Sounds.played(BaseActivity.lettersLittle[i]));
		assertEquals(R.anim.animated_mouth, background(read.findViewById(R.id.winkAnimation)));
		img.performClick();
		assertTrue(Sounds.played(read.imageSound[i]));
	}

	@Test
	public void readWrapsOverTheTenLettersAndResumesWhereItWas() {
		ActivityController<ReadActivity> controller = openRead();
		ReadActivity read = controller.get();
		View previous = read.findViewById(R.id.previous);
		View next = read.findViewById(R.id.next);
		// Steps forward until card 0, so the wrap checks start from a known card whatever was
		// saved before.
		while (read.gameIndex != 0)
			next.performClick();
		previous.performClick();
		assertEquals(9, read.gameIndex);
		assertEquals("J", ((TextView) read.findViewById(R.id.big)).getText().toString());
		next.performClick();
		assertEquals(0, read.gameIndex);
		next.performClick();
		// The last next click moved to card 1, and the reopened screen must start there.
		controller.pause().stop().destroy();
		assertEquals(1, openRead().get().gameIndex);
	}

	@Test
	public void readBlinksWhileIdleAndNavigationRestartsTheWait() {
		ReadActivity read = openRead().get();
		View monster = read.findViewById(R.id.winkAnimation);
		// The mouth animation still shows 1400 ms after the three-sound intro and the eyes show
		// 200 ms later. A penguin eye sound is heard between 4500 and 6000 ms after that.
		idle(3 * SoundEffect.DEFAULT_DURATION + 1400);
		assertEquals(R.anim.animated_mouth, background(monster));
		idle(200);
		assertEquals(R.anim.animated_eyes, background(monster));
		idle(3 * 1500);
		assertFalse(Sounds.played(R.raw.penguin_eye_effect_sound));
		idle(1500);
		assertTrue(Sounds.played(R.raw.penguin_eye_effect_sound));
		// A next click brings the mouth back. Still seeing it 1400 ms later shows the idle wait
		// began again.
		read.findViewById(R.id.next).performClick();
		assertEquals(R.anim.animated_mouth, background(monster));
		idle(1400);
		assertEquals(R.anim.animated_mouth, background(monster));
	}

	private FindActivity openFind() throws InterruptedException {
		MenuActivity menu = menu();
		menu.findViewById(R.id.countButton).performClick();
		FindActivity find = open(FindActivity.class, next(menu)).get();
		// Gives the screen's thread-based start-up time to draw the four letters and start its
		// sounds before tests read them.
		waitFor(1500);
		return find;
	}

	/**
	 * Position i in this array is the view for answer slot i of a GameIndex.
	 */
	private static final int[] TEXTS = { R.id.text1, R.id.text2, R.id.text3, R.id.text4 };

	private GameIndex question(FindActivity find) {
		return FindActivity.gameArray.get(find.gameIndex);
	}

	/**
	 * Picks the asked letter's index out of the four by the answer slot. For example, question [2,
	 * 7, 0, 5] with answer index 1 gives 7, the eighth letter, H.
	 */
	private int target(FindActivity find) {
		GameIndex game = question(find);
		return game.getQuestionArray()[game.getAnswerIndex()];
	}

	@Test
	public void findShowsFourLettersSaysOneAndMovesOnWhenItIsTapped() throws InterruptedException {
		FindActivity find = openFind();
		Set<Character> shown = new HashSet<Character>();
		for (int text : TEXTS) {
			TextView view = (TextView) find.findViewById(text);
			assertEquals(View.VISIBLE, view.getVisibility());
			// Letters may be shown in either case, so they are upper-cased before the A–J range
			// check and the distinct-letter count.
			char letter = Character.toUpperCase(view.getText().charAt(0));
			assertTrue(letter >= 'A' && letter <= 'J');
			shown.add(letter);
		}
		assertEquals(4, shown.size());
		assertTrue(Sounds.played(R.raw.elephant_sound));
		idle(2 * SoundEffect.DEFAULT_DURATION);
		assertTrue(Sounds.played(R.raw.touch_the_letter));
		assertTrue(Sounds.played(BaseActivity.letters[target(find)]));

		Sounds.reset();
		int asked = find.gameIndex;
		int slot = question(find).getAnswerIndex();
		int letter = target(find);
		// Tapping the right slot praises at once and shows the arms animation. The letter is named
		// one DEFAULT_DURATION later, and after one more the index moves to the new last entry of
		// gameArray.
		find.findViewById(TEXTS[slot]).performClick();
		assertTrue(Sounds.played(R.raw.good_job) || Sounds.played(R.raw.great)
				|| Sounds.played(R.raw.yupi) || Sounds.played(R.raw.correct));
		assertEquals(R.anim.animated_arms, background(find.findViewById(R.id.winkAnimation)));
		idle(SoundEffect.DEFAULT_DURATION);
		assertTrue(Sounds.played(BaseActivity.letters[letter]));
		assertEquals(asked, find.gameIndex);
		idle(SoundEffect.DEFAULT_DURATION);
		assertEquals(asked + 1, find.gameIndex);
		assertEquals(find.gameIndex, FindActivity.gameArray.size() - 1);
	}

	@Test
	public void aWrongLetterSaysItselfAndDoesNotAdvance() throws InterruptedException {
		FindActivity find = openFind();
		int asked = find.gameIndex;
		// Adding 1 modulo 4 always gives another of the four slots; answer slot 3 gives slot 0.
		int wrong = (question(find).getAnswerIndex() + 1) % 4;
		Sounds.reset();
		find.findViewById(TEXTS[wrong]).performClick();
		assertTrue(Sounds.played(R.raw.wrong));
		idle(3 * SoundEffect.DEFAULT_DURATION);
		// The wrong letter is named within three DEFAULT_DURATION steps and the question index
		// does not move.
		assertTrue(Sounds.played(BaseActivity.letters[question(find).getQuestionArray()[wrong]]));
		assertEquals(asked, find.gameIndex);
	}

	@Test
	public void findHistoryGoesBackWrapsToTheNewestAndGrowsPastIt() throws InterruptedException {
		FindActivity find = openFind();
		View previous = find.findViewById(R.id.previous);
		View next = find.findViewById(R.id.next);
		// From the first question, next lands on the newest entry, gameArray.size() - 1.
		next.performClick();
		int newest = find.gameIndex;
		assertEquals(FindActivity.gameArray.size() - 1, newest);
		previous.performClick();
		assertEquals(newest - 1, find.gameIndex);
		while (find.gameIndex != 0)
			previous.performClick();
		// Previous at question 0 wraps to the newest entry, not to the end of a fixed range.
		previous.performClick();
		assertEquals(newest, find.gameIndex);
		next.performClick();
		// Next from the newest entry appends a fresh question, so the history grows by one, to
		// newest + 2 entries.
		assertEquals(newest + 1, find.gameIndex);
		assertEquals(newest + 2, FindActivity.gameArray.size());

		Sounds.reset();
		find.findViewById(R.id.elephantClick).performClick();
		// The elephant tap's sound comes from a thread-based timer, so real time has to pass
		// before it is seen.
		waitFor(300);
		assertTrue(Sounds.played(R.raw.elephant_sound));
	}
}
