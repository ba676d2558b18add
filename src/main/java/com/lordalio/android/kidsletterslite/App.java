/*
 * Holds the app's shared constants and resource ids, plus the parallel cross-promotion arrays that
 * CrossPromotionActivity reads by gallery position. setAppInfo copies the app id, splash image,
 * intro sound, start activity and package name into the framework's static configuration.
 * FindActivity takes its letter range and wink length from here, and the store prefixes are joined
 * with package or publisher names to build the store URIs.
 */
package com.lordalio.android.kidsletterslite;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Application-wide constants and framework setup.
 */
public final class App extends Application {
	public static final boolean DEBUG = false;
	//True if application is trial, false if full
	public static final boolean TRIAL = true;
	/**
	 * Appended to GOOGLE_PLAY_PREFIX by the buy button in CrossPromotionActivity, so it must be a
	 * bare package name with no scheme.
	 */
	public static final String FULL_VERSION_PACKAGENAME = "com.lordalio.android.kidsletters";
	public static final boolean IS_LITE = true;
	/**
	 * Passed to FindActivity.prepareQuestion as the upper bound of RandomUniqueNumber, so it
	 * limits which letter indices a round can use.
	 */
	public static final int NUM_OF_LETTER_IN_LITE_VERSION = 10;
	public static final String PACKAGENAME = "com.lordalio.android.kidsletterslite";
	public static com.mobyport.framework.App appInfo = null;
	public static final String AMAZON_PREFIX = "http://www.amazon.com/gp/mas/dl/android?p=";
	/**
	 * A package name is concatenated directly after this prefix to form the store details URI for
	 * every promo and buy link.
	 */
	public static final String GOOGLE_PLAY_PREFIX = "market://details?id=";
	/**
	 * Joined with PUBLISHER by the other-apps button, which is why PUBLISHER is already
	 * percent-encoded (%20 for the space): nothing escapes it on the way into Uri.parse.
	 */
	public static final String GOOGLE_PLAY_PUBLISHER_PREFIX = "market://search?q=pub:";
	
 /** Publisher name **/
	public static final String PUBLISHER = "Fun4Kids%20HoneyBee";
	
	 /** Application font  **/
	public static final String FONT = "font/Rumpelstiltskin.ttf";
	/** Application id **/
	public static final int APP_ID = 0;
	/** Application splash image resource  **/
	public static final int APP_SPLASH_IMAGE = R.drawable.splash_screen;
	/** Application splash intro voice resource **/
	public static final int APP_SPLASH_INTRO_SOUND = R.raw.app_intro;
	public static final boolean IS_AMAZON_APPSTORE=false;
	/**
	 * Non-final, yet FindActivity's wink runnable plays the same raw resource directly, so
	 * reassigning this field does not change that sound.
	 */
	public static int WINK_SOUND = R.raw.penguin_eye_effect_sound;
	/**
	 * Given to the Wink constructor in FindActivity as its duration.
	 */
	public static final int WINK_DURATION = 120;
	public static final int COMPLETED_PUZZLE_TIME = 1000;
	/** default app start activity class**/
	public static Class<?> START_ACTIVTY = MenuActivity.class;
	public static final String PREFS_NAME = "Fun4KidsPrefs";
	
	public static boolean elementsInitialized = false;
	public static Map<String, Integer> elements = new HashMap<String, Integer>(); 
	/**
	 * Set application info (ID, splash image etc..) **/
	public static void setAppInfo(Context uAppContext) {
		// Each value is pushed into the framework's static setters; the package name is read from
		// this class's runtime package rather than from the PACKAGENAME constant.
		com.mobyport.framework.App.setAppInfo(APP_ID);
		com.mobyport.framework.App.setAppSplashImage(APP_SPLASH_IMAGE);
		com.mobyport.framework.App.setAppIntroSound(APP_SPLASH_INTRO_SOUND);
		com.mobyport.framework.App.setAppStartActivity(START_ACTIVTY);
		com.mobyport.framework.App.setPACKAGE_NAME(App.class.getPackage().getName());
	}
	
	/**
	 * Entries line up by index with promoText and promoLinks, 13 each, so adding or removing a
	 * promotion means editing all three in the same order.
	 */
	public static final int[] promoImages = { 
		R.drawable.animals_cd_promo,
		R.drawable.animals_cp_promo,
		R.drawable.coloring_pages_promo,
		R.drawable.connect_dots_promo,
		R.drawable.painting_promo,
		R.drawable.puzzle_game_promo,
		R.drawable.shapepuzzle_promo,
		R.drawable.learningmath_promo,
		R.drawable.learningnumbers_promo,
		R.drawable.learningletters_promo,
		R.drawable.phonics_promo,
		R.drawable.soundmatch_promo,
		R.drawable.patterns_promo
		};
	
	/**
	 * Read by CrossPromotionActivity with the gallery position, both for the caption and for the
	 * click toast.
	 */
	public static final int[] promoText = { 
		R.string.animals_cd_promo,
		R.string.animals_cp_promo,
		R.string.coloring_pages_promo,
		R.string.connect_dots_promo,
		R.string.painting_promo,
		R.string.puzzle_game_promo,
		R.string.shapepuzzle_promo,
		R.string.learningmath_promo,
		R.string.learningnumbers_promo,
		R.string.learningletters_promo,
		R.string.phonics_promo,
		R.string.soundmatch_promo,
		R.string.patterns_promo
		};
	
	/**
	 * Package names that CrossPromotionActivity appends to GOOGLE_PLAY_PREFIX, using the same
	 * position as promoText.
	 */
	public static final String[] promoLinks = { 
		"com.lordalio.android.animalsconnectthedots",
		"com.lordalio.android.animalscoloringpages",
		"com.lordalio.android.coloringpages",
		"com.lordalio.android.connectthedots",
		"com.lordalio.android.paintingapp",
		"com.lordalio.android.puzzleapp",
		"com.lordalio.android.kidsshapepuzzle",
		"com.lordalio.android.kidsmath",
		"com.lordalio.android.kidsnumbers",
		"com.lordalio.android.kidsletterslite",
		"com.lordalio.android.kidsphonics",
		"com.lordalio.android.soundmatch",
		"com.lordalio.android.patterngame"
		};
}
