/*
 * Runs a letter-tracing screen: for the current letter index it hands a TraceView the stroke point
 * lists of the big and little letter, the letter picture and a brush color, then answers the
 * view's completion callbacks with sounds and mascot animations. onCreate must call initGameVars,
 * setButtonListeners, initGameData and loadGame in that order: the first restores the saved index,
 * finds the views and registers the callbacks, and the third fills coordinates and gameSize, which
 * loadGame and changeGame read. The buttons and the all-strokes-done callback move the index
 * through changeGame, which wraps around and reloads. The index is saved on pause and restored on
 * the next create, and onDestroy releases the sound, wink, view and any pending delayed advance.
 */
package com.lordalio.android.kidsletterslite;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mobyport.gameviews.TraceView;
import com.mobyport.gameviews.Wink;
import com.mobyport.tools.SoundEffect;

import java.util.HashMap;

public class TraceActivity2 extends Activity {

	/**
	 * Tracing surface found in initGameVars; loadGame feeds it the strokes, color and picture of
	 * the current letter.
	 */
	TraceView view;
	SoundEffect sound;
	/**
	 * Run by the view when the whole letter set is traced; it plays the letter sound and schedules
	 * nextGameAction one second later.
	 */
	Runnable lapsCompletedAction;
	/**
	 * Two entries built in initGameVars: index 0 plays the big-letter sound and index 1 the
	 * little-letter sound, in the same order as keys 0 and 1 of gameData.
	 */
	Runnable lapCompletedAction[];
	Runnable nextGameAction;
	Runnable sectorCompletedAction;
	/**
	 * Passed to the wink as its periodic action; it keeps its own run counter to space out the eye
	 * sound.
	 */
	Runnable winkRunnable;

	/**
	 * Preference file and key under which gameIndex survives between launches; readPreferences and
	 * persistData must use the same pair.
	 */
	public static final String PREFS_NAME = "KidsLettersTraceActivity";
	public static final String STATE_GAME_INDEX = "game_index";
	/**
	 * Values passed to changeGame; its switch matches them as the literals 1 and -1, so they must
	 * stay equal to those.
	 */
	final int NEXT = 1;
	final int PREVIOUS = -1;
	/**
	 * Indexed as [letter][0 big, 1 little][stroke][point]; assigned only at the end of
	 * initGameData, so it is null before that call.
	 */
	Point[][][][] coordinates;

	/**
	 * Sound per big letter, indexed by gameIndex in lapCompletedAction[0]; the order must match
	 * letters and coordinates.
	 */
	public int[] lettersBig = { R.raw.big_a, R.raw.big_b, R.raw.big_c,
			R.raw.big_d, R.raw.big_e, R.raw.big_f, R.raw.big_g, R.raw.big_h,
			R.raw.big_i, R.raw.big_j, R.raw.big_k, R.raw.big_l, R.raw.big_m,
			R.raw.big_n, R.raw.big_o, R.raw.big_p, R.raw.big_q, R.raw.big_r,
			R.raw.big_s, R.raw.big_t, R.raw.big_u, R.raw.big_v, R.raw.big_w,
			R.raw.big_x, R.raw.big_y, R.raw.big_z };

	/**
	 * Sound per little letter, indexed by gameIndex in lapCompletedAction[1].
	 */
	public int[] lettersLittle = { R.raw.little_a, R.raw.little_b,
			R.raw.little_c, R.raw.little_d, R.raw.little_e, R.raw.little_f,
			R.raw.little_g, R.raw.little_h, R.raw.little_i, R.raw.little_j,
			R.raw.little_k, R.raw.little_l, R.raw.little_m, R.raw.little_n,
			R.raw.little_o, R.raw.little_p, R.raw.little_q, R.raw.little_r,
			R.raw.little_s, R.raw.little_t, R.raw.little_u, R.raw.little_v,
			R.raw.little_w, R.raw.little_x, R.raw.little_y, R.raw.little_z };
	/**
	 * Sound per letter played by lapsCompletedAction once both letters are traced.
	 */
	int[] letterSounds = { R.raw.a, R.raw.b, R.raw.c, R.raw.d, R.raw.e,
			R.raw.f, R.raw.g, R.raw.h, R.raw.i, R.raw.j, R.raw.k, R.raw.l,
			R.raw.m, R.raw.n, R.raw.o, R.raw.p, R.raw.q, R.raw.r, R.raw.s,
			R.raw.t, R.raw.u, R.raw.v, R.raw.w, R.raw.x, R.raw.y, R.raw.z };
	int nextLetterSound = R.raw.lets_trace_the_other_letter;
	/**
	 * Prompt played on start and each time the mascot image is tapped.
	 */
	int question = R.raw.trace_the_big_and_small_letters;
	/**
	 * Picture per letter given to the view as its trace picture; like every per-letter array here
	 * it has 26 entries.
	 */
	static int[] letters = { R.drawable.set_a, R.drawable.set_b, R.drawable.set_c,
			R.drawable.set_d, R.drawable.set_e, R.drawable.set_f,
			R.drawable.set_g, R.drawable.set_h, R.drawable.set_i,
			R.drawable.set_j, R.drawable.set_k, R.drawable.set_l,
			R.drawable.set_m, R.drawable.set_n, R.drawable.set_o,
			R.drawable.set_p, R.drawable.set_q, R.drawable.set_r,
			R.drawable.set_s, R.drawable.set_t, R.drawable.set_u,
			R.drawable.set_v, R.drawable.set_w, R.drawable.set_x,
			R.drawable.set_y, R.drawable.set_z };

	/**
	 * Number of letters the previous and next buttons cycle through; set in initGameData, so
	 * changeGame must not run before that.
	 */
	int gameSize;
	Wink wink;
	public ImageView penguen;
	protected Button nextButton;
	ImageView letterImg;
	protected Button previosButton;
	/**
	 * Current letter, from 0 to gameSize - 1; it indexes every per-letter array and
	 * BaseActivity.colors.
	 */
	int gameIndex = 0;

	/**
	 * Loads the saved letter index, or 0 when nothing was stored yet, so a first launch starts at
	 * the first letter.
	 */
	public void readPreferences() {
		// Restore preferences
		SharedPreferences settings = getSharedPreferences(PREFS_NAME,
				MODE_PRIVATE);
		gameIndex = settings.getInt(STATE_GAME_INDEX, 0);
	}

	/**
	 * Writes the current letter index under the same key readPreferences reads.
	 */
	private void persistData() {
		SharedPreferences save_game = getSharedPreferences(PREFS_NAME,
				MODE_PRIVATE);
		SharedPreferences.Editor edit = save_game.edit();
		edit.putInt(STATE_GAME_INDEX, gameIndex);
		// commit() writes synchronously, so the index is on disk before onPause continues.
		edit.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trace);
		initGameVars();
		setButtonListeners();
		// initGameData has to run before loadGame, which reads coordinates[gameIndex]; reversed,
		// that array would still be null.
		initGameData();
		loadGame();

	}

	/**
	 * Plays the prompt and restarts the mouth animation once; setOneShot(true) stops it on the
	 * last frame.
	 */
	private void introQuestion() {
		sound.playSound(question);
		ImageView winkAnimation = (ImageView) findViewById(R.id.winkAnimation);
		winkAnimation.setBackgroundResource(R.anim.animated_mouth);
		AnimationDrawable frameAnimation = (AnimationDrawable) winkAnimation
				.getBackground();
		frameAnimation.setOneShot(true);
		// An AnimationDrawable ignores start() while it is running, so stopping it first makes
		// each tap replay the animation from the first frame.
		frameAnimation.stop();
		frameAnimation.start();
	}

	/**
	 * Same one-shot mouth animation as introQuestion, without the prompt sound.
	 */
	private void wrongWinkAction() {
		ImageView winkAnimation = (ImageView) findViewById(R.id.winkAnimation);
		winkAnimation.setBackgroundResource(R.anim.animated_mouth);
		AnimationDrawable frameAnimation = (AnimationDrawable) winkAnimation
				.getBackground();
		frameAnimation.setOneShot(true);
		frameAnimation.stop();
		frameAnimation.start();
	}

	/**
	 * Plays the arms animation once; the completion callbacks call it after resetting the wink.
	 */
	private void trueWinkAction() {
		ImageView winkAnimation = (ImageView) findViewById(R.id.winkAnimation);
		winkAnimation.setBackgroundResource(R.anim.animated_arms);
		AnimationDrawable frameAnimation = (AnimationDrawable) winkAnimation
				.getBackground();
		frameAnimation.setOneShot(true);
		frameAnimation.stop();
		frameAnimation.start();
	}

	/**
	 * Eyes animation run by winkRunnable each time the wink fires.
	 */
	private void sleepyWinkAction() {
		ImageView winkAnimation = (ImageView) findViewById(R.id.winkAnimation);
		winkAnimation.setBackgroundResource(R.anim.animated_eyes);
		AnimationDrawable frameAnimation = (AnimationDrawable) winkAnimation
				.getBackground();
		frameAnimation.setOneShot(true);
		frameAnimation.stop();
		frameAnimation.start();

	}

	Handler handler;

	/**
	 * Needs the buttons found in initGameVars, which onCreate runs first; each listener calls into
	 * changeGame or introQuestion.
	 */
	public void setButtonListeners() {
		previosButton
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						changeGame(PREVIOUS);
					}
				});

		nextButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeGame(NEXT);

			}
		});
		ImageView winkAnimation = (ImageView) findViewById(R.id.winkAnimation);
		// Tapping the mascot replays the prompt sound and mouth animation.
		winkAnimation.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				introQuestion();
			}
		});

	}

	/**
	 * Moves the index one step and reloads, wrapping at both ends: with a gameSize of 5, NEXT from
	 * 4 gives 5, which wraps to 0, and PREVIOUS from 0 gives -1, which becomes 4. Any other side
	 * value leaves the index unchanged and only reloads the current letter.
	 */
	public void changeGame(int side) {
		switch (side) {

		case 1:

			gameIndex++;
			if (gameIndex >= gameSize)
				gameIndex = 0;

			break;
		case -1:

			gameIndex--;
			if (gameIndex < 0)
				gameIndex = gameSize - 1;

			break;
		default:
			break;
		}
		// Reloading also runs for the default case, so an unknown side value restarts the current
		// letter.
		loadGame();
	}

	/**
	 * Reused on every load: keys 0 and 1 hold the big and little letter strokes of the current
	 * index.
	 */
	HashMap<Integer, Point[][]> gameData;

	/**
	 * Resets the wink, then rebuilds gameData and pushes source, color and picture to the view
	 * before refreshing it; all of these read gameIndex, so it must be within the letter arrays.
	 */
	public void loadGame() {

		wink.resetWink();

		// Clearing first stops strokes from a previous letter from remaining in the map.
		gameData.clear();
		gameData.put(0, coordinates[gameIndex][0]);
		gameData.put(1, coordinates[gameIndex][1]);
		// Set gameData
		// ---------------------------------------------------
		view.setTraceSource(gameIndex, gameData);

		// The color is set again here because the letter changed; initGameVars only sets the color
		// of the first loaded index.
		view.setBrushColor(BaseActivity.colors[gameIndex]);
		view.setTracePicture(letters[gameIndex]);
		view.refreshPage();
	}

	/**
	 * Restores the index, finds views, creates the sound player, handler and wink, builds the
	 * completion runnables and configures the view, then plays the prompt.
	 */
	public void initGameVars() {
		// Must come first: the brush color below is looked up by gameIndex.
		readPreferences();
 
		letterImg = (ImageView)findViewById(R.id.letterImg);

		view = (TraceView) findViewById(R.id.paintView);
		penguen = (ImageView) findViewById(R.id.penguen);
		nextButton = (Button) findViewById(R.id.next);
		previosButton = (Button) findViewById(R.id.previous);
		view.setBackgroundColor(Color.TRANSPARENT);
		// Called once here before any letter is loaded; loadGame does not repeat it.
		view.setPermanent();
		view.setBrushColor(BaseActivity.colors[gameIndex]);

		gameData = new HashMap<Integer, Point[][]>();
		// Created before introQuestion at the end of this method and before any callback that
		// plays sound.
		sound = new SoundEffect(this);
		// Runs lapsCompletedAction's delayed nextGameAction on the thread that created it;
		// onDestroy removes that post through the same handler.
		handler = new Handler();

		winkRunnable = new Runnable() {

			int cnt = 0;

			@Override
			public void run() {
				sleepyWinkAction();
				cnt++;
				// cnt counts runs of this runnable, so the eye sound plays on runs 5, 25, 45 and
				// so on, once in every 20 blinks.
				if (((cnt % 20) == 5))
					sound.playSound(R.raw.penguin_eye_effect_sound);
			}
		};
		// Each TraceActivity2 object has its own wink, killed when it is destroyed.
		wink = null;
		System.gc();
		// App.WINK_DURATION is passed to the constructor; the periodic runnable is set before
		// startWink so the first period already uses it.
		wink = new Wink(App.WINK_DURATION);
		wink.setPeriodRunnable(winkRunnable);
		wink.startWink();

		// Runnable actions //
		lapCompletedAction = new Runnable[2];

		// Big-letter lap done: resets the wink, shows the arms animation and names the big letter
		// of the current index.
		lapCompletedAction[0] = new Runnable() {

			@Override
			public void run() {
				Log.i("TRACKS", "Big A Sektör Tamamlandý");
				wink.resetWink();
				trueWinkAction();
				sound.playSound(lettersBig[gameIndex]);
			}
		};// END LAP1
		// Little-letter lap done: same steps as the big lap, but with the little-letter sound.
		lapCompletedAction[1] = new Runnable() {

			@Override
			public void run() {

				trueWinkAction();
				Log.i("TRACKS", "Little A Sektör Tamamlandý");
				wink.resetWink();
				sound.playSound(lettersLittle[(gameIndex)]);

			}
		};// END LAP2
		// Delayed step posted by lapsCompletedAction; it advances exactly like the next button.
		nextGameAction = new Runnable() {

			@Override
			public void run() {
				wink.resetWink();
				changeGame(NEXT);
			}
		};
		// All laps done: plays the letter sound, then after 1000 ms moves on to the next letter,
		// which lets the sound start before the new letter is loaded.
		lapsCompletedAction = new Runnable() {

			@Override
			public void run() {
				wink.resetWink();
				trueWinkAction();
				Log.i("TRACKS", "Hepsi Tamamlandý");
				sound.playSound(letterSounds[(gameIndex)]);
				handler.postDelayed(nextGameAction, 1000);
			}
		};

		// Plays the correct sound after each finished stroke section and resets the wink.
		sectorCompletedAction = new Runnable() {

			@Override
			public void run() {
				wink.resetWink();
				Log.i("TRACKS", "Sektör Tamamlandý");
				sound.playSound(R.raw.correct);
			}
		};

		view.setLapsCompletedAction(lapsCompletedAction);
		view.setLapCompletedAction(lapCompletedAction);
		view.setSectorCompletedAction(sectorCompletedAction);
		// Order matters with this set: the strokes in each letter and the points in each stroke
		// are listed in the order they are meant to be drawn.
		view.setFollowTraceOrder(true);
		view.setBrushSize(20f);
		view.setBrushLineSize(40f);
		// Setup ends with the prompt, so a new screen always opens with the spoken instruction and
		// mouth animation.
		view.setBackgroundPicture(R.drawable.trace_bg);
		introQuestion();
	}

	/**
	 * Builds the stroke lists for all 26 letters, big and little, then stores them in coordinates
	 * and sets gameSize; each stroke is an ordered array of points.
	 */
	public void initGameData() {
//BIG A
		Point[][] big_a = {
				{ new Point(356, 100), new Point(328, 147),
						new Point(311, 195), new Point(294, 244),
						new Point(278, 291) },
				{ new Point(356, 100), new Point(383, 144),
						new Point(400, 193), new Point(420, 242),
						new Point(437, 292) },
				{ new Point(294, 246), new Point(361, 250),
						new Point(419, 243) }
		};

		Point[][] little_a = new Point[][] {
				{ new Point(657, 225), new Point(627, 230),
						new Point(610, 255), new Point(610, 284),
						new Point(629, 308), new Point(660, 307),
						new Point(680, 286) },
				{ new Point(687, 221), new Point(687, 251),
						new Point(687, 281), new Point(687, 312) } };
//BIG B
		Point[][] big_b = {
				{ new Point(303, 95), new Point(303, 146), new Point(303, 196),
						new Point(303, 247), new Point(303, 297) },
				{ new Point(294, 101), new Point(350, 102),
						new Point(399, 117), new Point(395, 170),
						new Point(353, 195), new Point(302, 196) },
				{ new Point(292, 196), new Point(351, 197),
						new Point(405, 213), new Point(422, 263),
						new Point(388, 290), new Point(381, 295),
						new Point(336, 298), new Point(288, 298) } };
		Point[][] little_b = new Point[][] {
				{ new Point(611, 89), new Point(611, 117), new Point(611, 148),
						new Point(611, 179), new Point(611, 213),
						new Point(611, 242), new Point(611, 273),
						new Point(611, 304), new Point(611, 315) },
				{ new Point(640, 224), new Point(672, 228),
						new Point(688, 256), new Point(685, 290),
						new Point(660, 309), new Point(631, 305) } };
		//BIG C
		Point[][] big_c = { {
				new Point(404, 118), new Point(354, 105), new Point(305, 119),
						new Point(274, 161), new Point(268, 212),
						new Point(286, 259), new Point(325, 290),
						new Point(374, 295), new Point(412, 279) } };
		Point[][] little_c = new Point[][] {

		{ new Point(678, 232), new Point(649, 224), new Point(622, 238),
						new Point(612, 268), new Point(621, 297),
						new Point(647, 312), new Point(678, 303) } };
		//BIG D
		Point[][] big_d = {
				{ new Point(283, 94), new Point(283, 144), new Point(283, 195),
						new Point(283, 245), new Point(283, 296),
						new Point(283, 308) },
				{ new Point(282, 103), new Point(333, 103),
						new Point(384, 112), new Point(416, 140),
						new Point(431, 180), new Point(428, 225),
						new Point(412, 267), new Point(377, 294),
						new Point(332, 298), new Point(288, 300) } };
		Point[][] little_d= new Point[][] {
				{ new Point(659, 224), new Point(629, 228), new Point(613, 253),
						new Point(613, 284), new Point(632, 307),
						new Point(662, 306), new Point(685, 283),
						new Point(682, 249) },
				{ new Point(689, 84), new Point(689, 114),
						new Point(689, 145), new Point(689, 176),
						new Point(689, 207), new Point(689, 237),
						new Point(689, 265), new Point(689, 293),
						new Point(689, 315) } };
		//BIG E
		Point[][] big_e = {
				{ new Point(315, 95), new Point(315, 144), new Point(315, 195),
						new Point(315, 245), new Point(315, 296),
						new Point(315, 308) },
				{ new Point(309, 102), new Point(353, 102),
						new Point(392, 102), new Point(411, 102) },
				{ new Point(309, 205), new Point(353, 205),
						new Point(392, 205), new Point(411, 205) },
				{ new Point(309, 300), new Point(353, 300),
						new Point(392, 300), new Point(411, 300) }
		};
		// The second stroke starts at the point where the first one ends, (705, 269), so the curve
		// continues from the end of the bar.
		Point[][] little_e= new Point[][] {
				{ new Point(605, 269), new Point(634, 269), new Point(663, 269),
						new Point(692, 269),
						new Point(705, 269) },
						{new Point(705, 269),
								new Point(681, 238), new Point(654, 223), new Point(625, 230),
								new Point(607, 256), new Point(610, 287), new Point(633, 309),
								new Point(664, 310), 
								new Point(692, 298) 
						
								} };

		
		// BIG F
		Point[][] big_f = {
				{ new Point(303, 95), new Point(303, 145), new Point(303, 195),
						new Point(303, 245), new Point(303, 295),
						new Point(303, 307) },
				{ new Point(292, 104), new Point(341, 104),
						new Point(388, 104), new Point(399, 104) },
				{ new Point(295, 199), new Point(339, 199),
						new Point(386, 199), new Point(390, 199) } };
		Point[][] little_f = new Point[][] {

		{ new Point(686, 102), new Point(656, 108), new Point(646, 129),
						new Point(646, 165), new Point(646, 207),
						new Point(646, 250), new Point(646, 287),
						new Point(646, 307) },
				{ new Point(607, 197), new Point(637, 197),
						new Point(669, 197), new Point(690, 197) } };

		// Big G
		Point[][] big_g = {
				{ new Point(430, 127), new Point(385, 106), new Point(334, 106),
						new Point(292, 131), new Point(271, 177),
						new Point(273, 227), new Point(296, 270),
						new Point(339, 296), new Point(388, 291),
						new Point(425, 258), new Point(435, 211),
						new Point(435, 190)

				},
				{

				new Point(371, 201), new Point(410, 201), new Point(443, 201),
						new Point(450, 201) } };
		Point[][] little_g = new Point[][] {

		{ new Point(648, 225), new Point(616, 236), new Point(603, 268),
						new Point(610, 302), new Point(642, 317),
						new Point(674, 303), new Point(684, 260),
						new Point(666, 237) },
				{ new Point(683, 225), new Point(683, 260),
						new Point(683, 296), new Point(683, 335),
						new Point(658, 360), new Point(625, 360),
						new Point(601, 352) } };

		// Big H
		Point[][] big_h = {
				{ new Point(270, 95), new Point(270, 143), new Point(270, 192),
						new Point(270, 241), new Point(270, 286),
						new Point(270, 308)

				},
				{

				new Point(425, 95), new Point(425, 143), new Point(425, 192),
						new Point(425, 241), new Point(425, 286),
						new Point(425, 308) },
				{

				new Point(260, 200), new Point(305, 200), new Point(349, 200),
						new Point(395, 200), new Point(435, 200) } };
		Point[][] little_h = new Point[][] {

		{ new Point(613, 87), new Point(613, 122), new Point(613, 155),
						new Point(613, 190), new Point(613, 225),
						new Point(613, 260), new Point(613, 293),
						new Point(613, 315) },
				{ new Point(613, 232), new Point(647, 222),
						new Point(678, 232), new Point(685, 266),
						new Point(684, 295), new Point(684, 315) } };

		// Big I
		Point[][] big_i = {
				{ new Point(344, 94), new Point(344, 143), new Point(344, 193),
						new Point(344, 244), new Point(344, 293),
						new Point(344, 306) },
				{ new Point(310, 103), new Point(341, 103),
						new Point(368, 103), new Point(383, 103) },
				{ new Point(310, 299), new Point(341, 299),
						new Point(368, 299), new Point(383, 299) }

		};

		// The second stroke holds one point only, so it is finished by touching that single spot.
		Point[][] little_i = new Point[][] {

		{ new Point(650, 218), new Point(650, 247), new Point(650, 278),
						new Point(650, 303), new Point(650, 316)

				}, { new Point(650, 178)

				} };
		// Big J
		Point[][] big_j = {
				{ new Point(372, 95), new Point(372, 145), new Point(372, 195),
						new Point(372, 246), new Point(359, 288),
						new Point(315, 295), new Point(288, 282) },
				{ new Point(333, 103), new Point(365, 103),
						new Point(401, 103), new Point(419, 103) } };

		// Like little_i, the last stroke is a single point above the first stroke.
		Point[][] little_j = new Point[][] {

		{ new Point(648, 223), new Point(648, 266), new Point(648, 308),
						new Point(648, 353), new Point(614, 374),
						new Point(586, 363) },
				{ new Point(648, 169) } };
		// Big K
		Point[][] big_k = {
				{ new Point(283, 97), new Point(283, 142), new Point(283, 192),
						new Point(283, 240), new Point(283, 290),
						new Point(283, 309) },
				{ new Point(414, 98), new Point(380, 133),
						new Point(345, 170), new Point(306, 199) },
				{ new Point(317, 190), new Point(354, 224),
						new Point(384, 262), new Point(414, 291),
						new Point(427, 304) } };

		Point[][] little_k = new Point[][] {

				{ new Point(614, 90), new Point(614, 129), new Point(614, 169),
						new Point(614, 210), new Point(614, 250),
						new Point(614, 290), new Point(614, 310) },
				{ new Point(678, 221), new Point(655, 242),
						new Point(630, 264), new Point(614, 277) },
				{ new Point(643, 261), new Point(664, 289),
						new Point(682, 312) } };
		// Big L
		Point[][] big_l = {
				{ new Point(325, 96), new Point(325, 144), new Point(325, 193),
						new Point(325, 241), new Point(325, 290),
						new Point(325, 307) },
				{ new Point(322, 299), new Point(369, 299),
						new Point(413, 299), new Point(422, 299) } };

		Point[][] little_l = new Point[][] {

				{ new Point(652, 97), new Point(652, 147),
						new Point(652, 194), new Point(652, 244),
						new Point(652, 290), new Point(652, 307) } };
		// Big M
		Point[][] big_m = {
				{ new Point(230, 99), new Point(230, 150),
						new Point(230, 201), new Point(230, 252),
						new Point(230, 302) },
				{ new Point(428, 99), new Point(428, 150),
						new Point(428, 201), new Point(428, 252),
						new Point(428, 302) },
				{ new Point(231, 99), new Point(254, 144),
						new Point(281, 189), new Point(308, 230),
						new Point(332, 265) },
				{ new Point(429, 99), new Point(401, 142),
						new Point(378, 186), new Point(351, 228),
						new Point(325, 266) } };

		Point[][] little_m = new Point[][] {

				{ new Point(588, 220), new Point(588, 250),
						new Point(588, 280), new Point(588, 310),
						new Point(588, 315) },
				{ new Point(619, 223), new Point(650, 232),
						new Point(652, 263), new Point(652, 293),
						new Point(652, 314) },

				{ new Point(680, 224), new Point(710, 226),
						new Point(720, 255), new Point(720, 286),
						new Point(720, 315) } };
		// Big N
		Point[][] big_n = {
				{ new Point(288, 100), new Point(288, 150),
						new Point(288, 202), new Point(288, 252),
						new Point(288, 301) },
				{ new Point(439, 100), new Point(439, 150),
						new Point(439, 202), new Point(439, 252),
						new Point(439, 301) },
				{ new Point(287, 101), new Point(318, 140),
						new Point(350, 179), new Point(382, 219),
						new Point(414, 260), new Point(442, 299) } };
		Point[][] little_n = new Point[][] {

				{ new Point(615, 220), new Point(615, 255),
						new Point(615, 287), new Point(615, 313) },
				{ new Point(622, 231), new Point(657, 220),
						new Point(687, 241), new Point(687, 276),
						new Point(687, 311)

				} };

		// Big O
		Point[][] big_o = { {
				new Point(396, 109), new Point(344, 105), new Point(301, 131),
						new Point(278, 175), new Point(279, 226),
						new Point(300, 270), new Point(342, 296),
						new Point(394, 293), new Point(433, 260),
						new Point(450, 213), new Point(443, 165),
						new Point(424, 129) } };

		Point[][] little_o = new Point[][] {

		{ new Point(667, 226), new Point(637, 227), new Point(617, 250),
						new Point(615, 280), new Point(631, 305),
						new Point(661, 309), new Point(684, 291),
						new Point(689, 261), new Point(683, 241) } };
		// Big P
		Point[][] big_p = {
				{

				new Point(307, 97), new Point(307, 148), new Point(307, 202),
						new Point(307, 253), new Point(307, 302) },
				{ new Point(311, 102), new Point(362, 102),
						new Point(410, 118), new Point(427, 167),
						new Point(400, 209), new Point(351, 220) } };
		Point[][] little_p = new Point[][] {

		{ new Point(619, 222), new Point(619, 253), new Point(619, 283),
						new Point(619, 312), new Point(619, 343),
						new Point(619, 361) },
				{ new Point(650, 226), new Point(682, 231),
						new Point(696, 260), new Point(690, 293),
						new Point(664, 312), new Point(651, 312) } };
		// Big Q
		Point[][] big_q = {
				{ new Point(393, 108), new Point(344, 103), new Point(305, 128),
						new Point(284, 173), new Point(286, 224),
						new Point(315, 267), new Point(362, 280),
						new Point(406, 256), new Point(437, 217),
						new Point(439, 167), new Point(422, 129) },
				{ new Point(379, 236), new Point(415, 271), new Point(443, 301) } };
		Point[][] little_q = new Point[][] {

		{ new Point(655, 226), new Point(626, 228), new Point(609, 254),
						new Point(610, 284), new Point(628, 308),
						new Point(658, 308), new Point(681, 289),
						new Point(684, 260), new Point(673, 237) },
				{ new Point(685, 223), new Point(685, 252),
						new Point(685, 283), new Point(685, 314),
						new Point(685, 343), new Point(685, 357) } };
		// Big R
		Point[][] big_r = {
				{ new Point(310, 96), new Point(310, 148), new Point(310, 198),
						new Point(310, 248), new Point(310, 300) },
				{ new Point(307, 102), new Point(357, 103),
						new Point(406, 114), new Point(426, 159),
						new Point(396, 202), new Point(347, 208) },
				{ new Point(375, 231), new Point(407, 270), new Point(435, 302) } };

		Point[][] little_r = new Point[][] {

		{ new Point(640, 221), new Point(640, 251), new Point(640, 281),
						new Point(640, 312) },
				{ new Point(652, 236), new Point(680, 224)} };

		// Big S
		Point[][] big_s = { {
				new Point(418, 120), new Point(371, 103), new Point(324, 120),
						new Point(320, 169), new Point(363, 194),
						new Point(408, 218), new Point(412, 269),
						new Point(371, 297), new Point(324, 292),
						new Point(295, 276) } };
		Point[][] little_s = new Point[][] {

		{ new Point(672, 232), new Point(644, 223), new Point(619, 239),
						new Point(633, 264), new Point(661, 274),
						new Point(677, 290), new Point(662, 309),
						new Point(637, 312), new Point(614, 305) } };

		// Big T
		Point[][] big_t = {
				{ new Point(363, 95), new Point(363, 140),
						new Point(363, 187), new Point(363, 232),
						new Point(363, 277), new Point(363, 308) },
				{ new Point(295, 102), new Point(339, 102),
						new Point(384, 102), new Point(428, 102),
						new Point(437, 102) } };

		Point[][] little_t = new Point[][] {

		{ new Point(647, 152), new Point(647, 197), new Point(647, 242),
						new Point(647, 286), new Point(647, 308) },
				{ new Point(618, 198), new Point(660, 198),
						new Point(681, 198) } };
		// Big U
		Point[][] big_u = { {
				new Point(280, 96), new Point(280, 145),
						new Point(280, 196), new Point(283, 245),
						new Point(313, 285), new Point(361, 299),
						new Point(405, 277), new Point(431, 235),
						new Point(432, 185), new Point(432, 136),
						new Point(432, 95) } };
		Point[][] little_u = new Point[][] {

		{ new Point(614, 220), new Point(614, 250), new Point(614, 281),
						new Point(628, 307), new Point(658, 310),
						new Point(686, 309), }, {

				new Point(682, 220), new Point(682, 249),
						new Point(682, 279), new Point(682, 309) } };

		// Big V
		Point[][] big_v = { {

		new Point(276, 98), new Point(295, 144), new Point(312, 190),
						new Point(331, 239), new Point(347, 284),
						new Point(357, 304) },
				{ new Point(432, 97), new Point(414, 144), new Point(397, 191),
						new Point(376, 237), new Point(358, 284),
						new Point(351, 303) } };
		Point[][] little_v = new Point[][] {

		{ new Point(619, 220), new Point(628, 248), new Point(638, 275),
						new Point(647, 302), new Point(655, 317) },
				{ new Point(690, 220), new Point(679, 247),
						new Point(668, 274), new Point(656, 302),
						new Point(653, 317) } };

		// Big W
		Point[][] big_w = {
				{ new Point(219, 97), new Point(229, 148), new Point(241, 196),
						new Point(255, 245), new Point(267, 293),
						new Point(271, 304) },
				{ new Point(343, 97), new Point(328, 145), new Point(314, 192),
						new Point(298, 241), new Point(282, 286),
						new Point(275, 304) },
				{ new Point(343, 97), new Point(360, 143), new Point(375, 191),
						new Point(392, 237), new Point(407, 286),
						new Point(414, 304) },
				{ new Point(469, 97), new Point(456, 147), new Point(446, 196),
						new Point(432, 243), new Point(418, 291),
						new Point(414, 304) } };
		Point[][] little_w = new Point[][] {

		{ new Point(581, 220), new Point(590, 249), new Point(602, 276),
						new Point(611, 304), new Point(616, 315) },
				{ new Point(650, 220), new Point(641, 248),
						new Point(628, 277), new Point(618, 306),
						new Point(615, 315) },
				{ new Point(649, 220), new Point(660, 247),
						new Point(668, 275), new Point(677, 304),
						new Point(682, 315) },
				{ new Point(719, 220), new Point(708, 247),
						new Point(699, 276), new Point(688, 301) } };

		// Big X
		Point[][] big_x = {
				{ new Point(293, 98), new Point(322, 138), new Point(354, 177),
						new Point(379, 221), new Point(409, 259),
						new Point(439, 301) },
				{ new Point(429, 98), new Point(398, 139), new Point(368, 178),
						new Point(341, 221), new Point(312, 262),
						new Point(280, 301) } };
		Point[][] little_x = new Point[][] {

		{ new Point(610, 220), new Point(629, 243), new Point(647, 267),
						new Point(667, 289), new Point(686, 311) },
				{ new Point(684, 220), new Point(666, 243),
						new Point(648, 267), new Point(627, 288),
						new Point(606, 311) } };

		// Big Y
		Point[][] big_y = {
				{ new Point(288, 96), new Point(316, 138),
						new Point(348, 178), new Point(358, 192) },
				{ new Point(434, 97), new Point(404, 138),
						new Point(374, 178), new Point(358, 192) },
				{ new Point(360, 210), new Point(360, 260),
						new Point(360, 305) } };

		Point[][] little_y = new Point[][] {
				{ new Point(601, 221), new Point(612, 250),
						new Point(623, 278), new Point(634, 306) },
				{ new Point(694, 223), new Point(681, 251),
						new Point(668, 277), new Point(656, 313),
						new Point(644, 341), new Point(632, 367),
						new Point(625, 384) } };
		// Big Z
		Point[][] big_z = { {
				new Point(289, 103), new Point(338, 103), new Point(388, 103),
						new Point(425, 103), new Point(408, 130),
						new Point(378, 172), new Point(350, 214),
						new Point(321, 254), new Point(291, 296),
						new Point(342, 301), new Point(392, 301),
						new Point(440, 301) } };
		Point[][] little_z = new Point[][] {

		{ new Point(618, 224), new Point(647, 224), new Point(677, 224),
						new Point(690, 224), new Point(666, 252),
						new Point(649, 277), new Point(631, 303),
						new Point(618, 313), new Point(646, 313),
						new Point(676, 313), new Point(696, 313) } };

		// Filled as a local and stored in the field only at the end, so coordinates is either null
		// or complete.
		Point[][][][] coordinates = new Point[26][][][];

		// Entry order must match lettersBig, lettersLittle, letterSounds and letters, which are
		// all indexed by the same gameIndex.
		coordinates[0] = new Point[][][] { big_a, little_a };
		
		coordinates[1] = new Point[][][] { big_b, little_b };
		coordinates[2] = new Point[][][] { big_c, little_c };
		coordinates[3] = new Point[][][] { big_d, little_d };
		coordinates[4] = new Point[][][] { big_e, little_e };
		coordinates[5] = new Point[][][] { big_f, little_f };
		coordinates[6] = new Point[][][] { big_g, little_g };
		coordinates[7] = new Point[][][] { big_h, little_h };
		coordinates[8] = new Point[][][] { big_i, little_i };
		coordinates[9] = new Point[][][] { big_j, little_j };
		coordinates[10] = new Point[][][] { big_k, little_k };
		coordinates[11] = new Point[][][] { big_l, little_l };
		coordinates[12] = new Point[][][] { big_m, little_m };
		coordinates[13] = new Point[][][] { big_n, little_n };
		coordinates[14] = new Point[][][] { big_o, little_o };
		coordinates[15] = new Point[][][] { big_p, little_p };

		coordinates[16] = new Point[][][] { big_q, little_q };
		coordinates[17] = new Point[][][] { big_r, little_r };
		coordinates[18] = new Point[][][] { big_s, little_s };
		coordinates[19] = new Point[][][] { big_t, little_t };
		coordinates[20] = new Point[][][] { big_u, little_u };
		coordinates[21] = new Point[][][] { big_v, little_v };
		coordinates[22] = new Point[][][] { big_w, little_w };
		coordinates[23] = new Point[][][] { big_x, little_x };
		coordinates[24] = new Point[][][] { big_y, little_y };
		coordinates[25] = new Point[][][] { big_z, little_z };
		this.coordinates = coordinates;
		// changeGame cycles only through the first gameSize letters, and each per-letter array
		// here has 26 entries, so this value must not exceed 26.
		gameSize = App.NUM_OF_LETTER_IN_LITE_VERSION;

	}

	@Override
	protected void onPause() {
		// The index is saved whenever the screen leaves the front, so the next launch resumes at
		// the same letter even if the process is killed before onDestroy.
		persistData();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The sound, wink and view are released after super.onDestroy and are not used
		// afterwards.
		super.onDestroy();
		sound.resetThread();
		wink.killWink();
		// Drops a nextGameAction still waiting from lapsCompletedAction, so no letter change runs
		// after the screen is gone.
		handler.removeCallbacks(nextGameAction);
		view.destroy();
		System.gc();

	}

}
