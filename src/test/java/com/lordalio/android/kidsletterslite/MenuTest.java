/*
 * Covers the start and splash hand-over, the menu with its lite dialog and game buttons, and the
 * shared sound switch. It also covers the rate and cross promotion screens opened on leaving the
 * menu, their store links, and the rotation of challenge screens. Its static helpers serve the
 * other game tests: next reads the intent an activity started, and open builds the activity that
 * intent names after checking its class. menu returns a menu with its dialog dismissed, and idle
 * advances the main looper.
 */
package com.lordalio.android.kidsletterslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobyport.framework.SplashScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * Start, menu, rate prompt, rate screen, cross promotion and the challenge rotation.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Before
	public void setUp() {
		Sounds.reset();
	}

	/**
	 * Returns null if nothing was started; each call takes the intent off the activity's queue.
	 */
	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static String nextClass(Activity activity) {
		return next(activity).getComponent().getClassName();
	}

	static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
		// A wrong screen fails here with both class names rather than later on a missing view.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	static MenuActivity menu() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// The menu shows its lite dialog on creation; dismissing it lets clicks reach the menu.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		return menu;
	}

	static void idle(long millis) {
		// Runs every main looper task due within the given time, which drives the app's delayed
		// steps.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void startShowsTheSplashThenTheMenu() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// The start screen hands over at once and finishes.
		assertTrue(start.isFinishing());
		SplashScreen splash = open(SplashScreen.class, next(start)).get();
		ImageView image = (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(App.APP_SPLASH_IMAGE, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertTrue(Sounds.played(App.APP_SPLASH_INTRO_SOUND));
		// The splash starts nothing until its time has passed.
		assertNull(next(splash));
		idle(SplashScreen.SPLASH_TIME);
		assertEquals(MenuActivity.class.getName(), nextClass(splash));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void menuShowsTheLiteDialogAndOpensEachGame() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Lite version", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("first ten letters"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the click left on the main looper before the dialog is checked.
		idle(0);
		assertFalse(dialog.isShowing());

		int[] buttons = { R.id.addButton, R.id.subsButton, R.id.exerciseButton,
				R.id.dragdropButton, R.id.aquaButton, R.id.countButton, R.id.flashcardsButton };
		Class<?>[] screens = { TraceActivity2.class, MatchActivity2.class, ReadActivity.class,
				ConnectTheDotsActivity.class, PuzzleActivity.class, FindActivity.class,
				PatternActivity.class };
		// The two arrays pair by index; button names differ from their screens, so addButton opens
		// the trace game.
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), nextClass(menu));
		}
	}

	@Test
	public void soundButtonTurnsEverySoundOffAndOn() {
		MenuActivity menu = menu();
		ImageButton sound = (ImageButton) menu.findViewById(R.id.soundSetting);
		assertEquals(R.drawable.settings_sounds_on_button, shadowOf(sound.getDrawable()).getCreatedFromResId());
		sound.performClick();
		assertEquals(R.drawable.settings_sound_off_button, shadowOf(sound.getDrawable()).getCreatedFromResId());
		CrossPromotionActivity other = Robolectric.buildActivity(CrossPromotionActivity.class).setup().get();
		// The switch set in the menu also silences another screen's playSound.
		other.playSound(R.raw.correct);
		assertFalse(Sounds.played(R.raw.correct));

		sound.performClick();
		assertEquals(R.drawable.settings_sounds_on_button, shadowOf(sound.getDrawable()).getCreatedFromResId());
		other.playSound(R.raw.correct);
		assertTrue(Sounds.played(R.raw.correct));
	}

	@Test
	public void closingTheMenuOpensRateThenCrossPromotion() throws InterruptedException {
		ActivityController<MenuActivity> first = Robolectric.buildActivity(MenuActivity.class).setup();
		// The first time the menu is destroyed it opens the rate screen.
		first.pause().stop().destroy();
		assertEquals(RateActivity.class.getName(), nextClass(first.get()));
		// Waits up to a second for the menu's challange thread so it has ended before the second
		// menu starts.
		first.get().challange.join(1000);
		assertFalse(first.get().challange.isAlive());
		ActivityController<MenuActivity> second = Robolectric.buildActivity(MenuActivity.class).setup();
		second.pause().stop().destroy();
		// The second close opens the cross promotion instead.
		assertEquals(CrossPromotionActivity.class.getName(), nextClass(second.get()));
	}

	@Test
	public void rateNowOpensTheStoreAndLaterCloses() {
		ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
		menu.pause().stop().destroy();
		Intent rateIntent = next(menu.get());
		RateActivity rate = open(RateActivity.class, rateIntent).get();
		rate.findViewById(R.id.rate_now_button).performClick();
		Intent store = next(rate);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.lordalio.android.kidsletterslite", store.getDataString());

		for (int button : new int[] { R.id.rate_maybe_later_button, R.id.rate_not_now_button }) {
			// A fresh rate screen for each button, built from the same intent.
			RateActivity other = open(RateActivity.class, rateIntent).get();
			other.findViewById(button).performClick();
			assertTrue(other.isFinishing());
			assertNull(next(other));
		}
	}

	@Test
	public void crossPromotionCaptionAndLinksFollowTheGallery() {
		CrossPromotionActivity promo = Robolectric.buildActivity(CrossPromotionActivity.class).setup().get();
		Gallery gallery = (Gallery) promo.findViewById(R.id.galleryPromo);
		TextView caption = (TextView) promo.findViewById(R.id.txtPromo);
		gallery.setSelection(4);
		// Lets the gallery's selection callback update the caption.
		idle(100);
		assertEquals(promo.getString(App.promoText[4]), caption.getText().toString());
		caption.performClick();
		// The caption and the selected item both open the selected promo's store page; the caption
		// also plays the correct sound.
		assertEquals(App.GOOGLE_PLAY_PREFIX + App.promoLinks[4], next(promo).getDataString());
		assertTrue(Sounds.played(R.raw.correct));
		View item = gallery.getSelectedView();
		gallery.performItemClick(item, 4, 4);
		assertEquals(App.GOOGLE_PLAY_PREFIX + App.promoLinks[4], next(promo).getDataString());

		promo.findViewById(R.id.buy_full_version_button).performClick();
		assertEquals("market://details?id=com.lordalio.android.kidsletters", next(promo).getDataString());
		promo.findViewById(R.id.our_other_apps_button).performClick();
		assertEquals("market://search?q=pub:Fun4Kids%20HoneyBee", next(promo).getDataString());
	}

	@Test
	public void tappingAPromoBesideTheSelectedOneOpensItsOwnLink() {
		CrossPromotionActivity promo = Robolectric.buildActivity(CrossPromotionActivity.class).setup().get();
		Gallery gallery = (Gallery) promo.findViewById(R.id.galleryPromo);
		gallery.setSelection(4);
		idle(100);
		// getChildAt takes the on-screen child index, so adapter position 5 is shifted by the
		// first visible position.
		View beside = gallery.getChildAt(5 - gallery.getFirstVisiblePosition());
		// Ten pixels inside the left edge, halfway down; the neighbour's own link must open, not
		// the selected one's.
		float x = beside.getLeft() + 10, y = beside.getTop() + beside.getHeight() / 2;
		TraceTest.touch(gallery, MotionEvent.ACTION_DOWN, x, y);
		TraceTest.touch(gallery, MotionEvent.ACTION_UP, x, y);
		assertEquals(App.GOOGLE_PLAY_PREFIX + App.promoLinks[5], next(promo).getDataString());
	}

	@Test
	public void challengesRotateThroughPuzzleFindPatternAndMenu() {
		MenuActivity menu = menu();
		Class<?>[] order = { PuzzleActivity.class, FindActivity.class, PatternActivity.class,
				MenuActivity.class, PuzzleActivity.class };
		for (Class<?> screen : order) {
			// Each call opens the next screen of a four-step cycle that comes back to the puzzle.
			MenuActivity.nextChallange(menu);
			assertEquals(screen.getName(), nextClass(menu));
		}
	}
}
