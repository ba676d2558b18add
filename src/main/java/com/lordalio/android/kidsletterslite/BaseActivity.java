/*
 * Holds what every game screen shares: letter-sound, letter-string and colour tables indexed by
 * letter with 0 for A, the success and wrong sound pools, a sound player, a font and the current
 * game number. A subclass calls initVars for the player and font, and calls setButtonListeners
 * once its layout is set. It implements loadGame. Each previous or next press goes through
 * changeGame, which moves gameIndex and then calls loadGame.
 */
package com.lordalio.android.kidsletterslite;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;

import com.mobyport.tools.SoundEffect;

/**
 * Shared base of the menu, read, find and cross promotion screens: the letter tables, the sound
 * player, the font and the previous/next navigation over gameIndex.
 */
public abstract class BaseActivity extends Activity {
	/**
	 * Letter sounds in A to Z order, so index n is the nth letter; the connect the dots game plays
	 * the entry matching its dot counter, and the match game the entry of the matched letter.
	 */
	public static int[] letters = { R.raw.a, R.raw.b, R.raw.c, R.raw.d,
			R.raw.e, R.raw.f, R.raw.g, R.raw.h, R.raw.i, R.raw.j, R.raw.k,
			R.raw.l, R.raw.m, R.raw.n, R.raw.o, R.raw.p, R.raw.q, R.raw.r,
			R.raw.s, R.raw.t, R.raw.u, R.raw.v, R.raw.w, R.raw.x, R.raw.y,
			R.raw.z };
	public static int[] lettersBig = { R.raw.big_a, R.raw.big_b, R.raw.big_c,
			R.raw.big_d, R.raw.big_e, R.raw.big_f, R.raw.big_g, R.raw.big_h,
			R.raw.big_i, R.raw.big_j, R.raw.big_k, R.raw.big_l, R.raw.big_m,
			R.raw.big_n, R.raw.big_o, R.raw.big_p, R.raw.big_q, R.raw.big_r,
			R.raw.big_s, R.raw.big_t, R.raw.big_u, R.raw.big_v, R.raw.big_w,
			R.raw.big_x, R.raw.big_y, R.raw.big_z };
	public static int[] lettersLittle = { R.raw.little_a, R.raw.little_b,
			R.raw.little_c, R.raw.little_d, R.raw.little_e, R.raw.little_f,
			R.raw.little_g, R.raw.little_h, R.raw.little_i, R.raw.little_j,
			R.raw.little_k, R.raw.little_l, R.raw.little_m, R.raw.little_n,
			R.raw.little_o, R.raw.little_p, R.raw.little_q, R.raw.little_r,
			R.raw.little_s, R.raw.little_t, R.raw.little_u, R.raw.little_v,
			R.raw.little_w, R.raw.little_x, R.raw.little_y, R.raw.little_z };
	/**
	 * Not final: PatternActivity replaces it with its first ten letters.
	 */
	public static String[] bigLettersString = { "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z" };
	public static String[] smallLettersString = { "a", "b", "c", "d", "e",
			"f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r",
			"s", "t", "u", "v", "w", "x", "y", "z" };
	/**
	 * One colour per letter, in letter order.
	 */
	public static int[] colors = { Color.rgb(255, 119, 255), Color.BLUE,
			Color.CYAN, Color.rgb(139, 69, 0), Color.rgb(255, 127, 80),
			Color.GREEN, Color.LTGRAY, Color.MAGENTA, Color.RED,
			Color.rgb(123, 221, 213), Color.rgb(111, 66, 66), Color.YELLOW,
			Color.rgb(0, 149, 182), Color.rgb(205, 127, 50),
			Color.rgb(1, 121, 111), Color.rgb(75, 0, 130),
			Color.rgb(46, 139, 87), Color.rgb(146, 0, 10),
			Color.rgb(100, 149, 237), Color.rgb(0, 49, 83), Color.DKGRAY,
			Color.rgb(255, 119, 255), Color.BLUE, Color.CYAN,
			Color.rgb(139, 69, 0), Color.rgb(255, 127, 80) };
	/**
	 * Four praise sounds; a right answer may play any of them, so the tests accept any one.
	 */
	public static int[] successSourceInt = { R.raw.good_job, R.raw.great,
			R.raw.yupi, R.raw.correct };
	public static int[] wrongSourceInt = { R.raw.wrong };

	SoundEffect sounds;
	/**
	 * Font from the App.FONT asset; null until initVars has run.
	 */
	Typeface tf;
	/**
	 * Current game, kept within 0..gameSize by changeGame and read by subclasses in loadGame.
	 */
	int gameIndex;
	/**
	 * The highest valid gameIndex, not the number of games: changeGame wraps to it and past it, so
	 * 24 games need a value of 23.
	 */
	int gameSize;
	int[] gameSoundSourceInt;
	int[] questionSoundSourceInt;

	public void initVars() {
		sounds = new SoundEffect(this);
		tf = Typeface.createFromAsset(getAssets(), App.FONT);
	}

	/**
	 * Needs a layout that already holds the previous and next buttons, or findViewById returns
	 * null and the call on the cast throws; each press steps one game through changeGame.
	 */
	public void setButtonListeners() {
		((Button) findViewById(R.id.previous))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						changeGame(-1);
					}
				});
		((Button) findViewById(R.id.next))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						changeGame(1);
					}
				});
	}

	/**
	 * Moves gameIndex one step and wraps within 0..gameSize, then loads that game.
	 */
	public void changeGame(int direction) {
		// Example with gameSize 23: previous at 0 gives -1, which wraps to 23; next at 23 gives
		// 24, which wraps to 0.
		gameIndex += direction;
		if (gameIndex < 0)
			gameIndex = gameSize;
		else if (gameIndex > gameSize)
			gameIndex = 0;
		loadGame();
	}

	/**
	 * Screens that never called initVars get their sound player here.
	 */
	public void playSound(int soundSource) {
		if (sounds == null)
			sounds = new SoundEffect(this);
		sounds.playSound(soundSource);
	}

	/**
	 * Drops the sound tables of the finished game.
	 */
	public void cleanData() {
		gameSoundSourceInt = null;
		questionSoundSourceInt = null;
	}

	abstract GameIndex prepareQuestion();

	/**
	 * Called by changeGame after gameIndex has been moved and wrapped.
	 */
	abstract void loadGame();

	abstract void scaleObjects();

	abstract void playInitSound();
}
