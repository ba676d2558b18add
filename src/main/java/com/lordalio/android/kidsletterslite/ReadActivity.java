/*
 * Shows one letter at a time as a big glyph, a small glyph and a picture, each playing its own
 * sound with a mouth animation when tapped. A Wink timer keeps replaying an eye animation on the
 * same ImageView that the mouth uses. loadGame rebuilds the texts, the listeners and the
 * four-sound sequence given to the shared sound player for the current gameIndex. changeGame moves
 * that index within the lite letters, and the index is saved on pause and restored in
 * initGameVars.
 */
package com.lordalio.android.kidsletterslite;

import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobyport.gameviews.Wink;

import java.util.ArrayList;
import java.util.List;

public class ReadActivity extends BaseActivity {
	public static final String PREFS_NAME = "KidsLettersReadActivity";
	public static final String STATE_GAME_INDEX = "game_index";
	static List<GameIndex> gameArray = new ArrayList<GameIndex>();
	TextView big;
	TextView small;
	ImageView img;
	int gameIndex;
	int gameSize;
	/**
	 * Taken from BaseActivity's letter list when the class loads, and shared by every instance.
	 */
	static int letterCount = bigLettersString.length;
	/**
	 * images and imageSound run parallel to BaseActivity's letter arrays: entry i of each must be
	 * the same letter, because loadGame indexes them all with gameIndex.
	 */
	int[] images = { R.drawable.read_apple, R.drawable.read_bird,
			R.drawable.read_clock, R.drawable.read_dog, R.drawable.read_elephant,
			R.drawable.read_frog, R.drawable.read_grapes, R.drawable.read_horse,
			R.drawable.read_icecream, R.drawable.read_jam, R.drawable.read_kite,
			R.drawable.read_lion, R.drawable.read_mouse,
			R.drawable.read_notebook, R.drawable.read_orange,
			R.drawable.read_pig, R.drawable.read_queen,
			R.drawable.read_rabbit, R.drawable.read_sun,
			R.drawable.read_turtle, R.drawable.read_unicorn,
			R.drawable.read_violin, R.drawable.read_watermelon,
			R.drawable.read_xylophone, R.drawable.read_yacht,
			R.drawable.read_zebra };

	int[] imageSound = { R.raw.a_is_for_apple, R.raw.b_is_for_bird,
			R.raw.c_is_for_clock, R.raw.d_is_for_dog, R.raw.e_is_for_elephant,
			R.raw.f_is_for_frog, R.raw.g_is_for_grapes, R.raw.h_is_for_horse,
			R.raw.i_is_for_icecream, R.raw.j_is_for_jam, R.raw.k_is_for_kite,
			R.raw.l_is_for_lion, R.raw.m_is_for_mouse,
			R.raw.n_is_for_notebook, R.raw.o_is_for_orange, R.raw.p_is_for_pig,
			R.raw.q_is_for_queen, R.raw.r_is_for_rabbit, R.raw.s_is_for_sun,
			R.raw.t_is_for_turtle, R.raw.u_is_for_unicorn,
			R.raw.v_is_for_violin, R.raw.w_is_for_watermelon,
			R.raw.x_is_for_xylophone, R.raw.y_is_for_yacht,
			R.raw.z_is_for_zebra };
	Runnable winkRunnable;
	Wink wink;

	public void readPreferences() {

		// Restore preferences
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		this.gameIndex = settings.getInt(STATE_GAME_INDEX, 0);
	}

	private void persistData() {

        
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = settings.edit();
		prefsEditor.putInt(STATE_GAME_INDEX, gameIndex);

		prefsEditor.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.activity_read);
		this.initVars();
		// Finds the views and starts wink, both of which loadGame uses, so it must come before
		// loadGame.
		this.initGameVars();
		this.prepareQuestion();
		this.setButtonListeners();

		this.setGameButtonListeners();
		
		/**
		 * Oyunu yükle - Load Game
		 */
		
		this.loadGame();

	}

	void setGameButtonListeners() {
		
	}
	
	/**
	 * init vars
	 */
	void initGameVars() {
		// Restores gameIndex before loadGame reads it.
		this.readPreferences();
		big = (TextView) findViewById(R.id.big);
		small = (TextView) findViewById(R.id.smallLetter);
		img = (ImageView) findViewById(R.id.img);
		big.setTypeface(tf);
		small.setTypeface(tf);
		// changeGame overwrites this with the last lite letter's index, so navigation moves only
		// through the first ten letters.
		this.gameSize = letterCount - 1;
		/*
		 * animation thread and runnable
		 */
		winkRunnable = new Runnable() {
			// Lives in the anonymous Runnable, so it counts runs over the whole life of this wink.
			int cnt = 0;

			public void run() {
				ImageView winkAnimation = (ImageView) findViewById(R.id.winkAnimation);
				// Load the ImageView that will host the animation and
				// set its background to our AnimationDrawable XML
				// resource.
				winkAnimation.setBackgroundResource(R.anim.animated_eyes);
				AnimationDrawable frameAnimation = (AnimationDrawable) winkAnimation
						.getBackground();
				frameAnimation.setOneShot(true);

				frameAnimation.stop();
				cnt++;
				// Plays the extra sound only on runs 5, 25, 45 and so on.
				if (cnt % 20 == 5) {
					sounds.playSound(R.raw.penguin_eye_effect_sound);
				}
				frameAnimation.start();
			}
		};
		// Each activity has its own wink, killed when it is destroyed.
		wink = null;
		System.gc();
		wink = new Wink(15);
		wink.setPeriodRunnable(winkRunnable);
		wink.startWink();

	}

	/**
	 * With a gameSize of 9, step 1 from 9 gives 0 and step -1 from 0 gives 9. Any other direction
	 * reloads the same letter.
	 */
	public void changeGame(int direction) {
		// gameSize is the last valid index of the game.
		// For instance if there are 6 letters in the game it is
		// 6-1 since the array will be counted from 0
		this.gameSize = App.NUM_OF_LETTER_IN_LITE_VERSION - 1;
		switch (direction) {
		case -1:
			this.gameIndex--;
			if (this.gameIndex < 0) {
				this.gameIndex = this.gameSize;
			}
			break;
		case 1:
			this.gameIndex++;
			if (this.gameIndex > this.gameSize) {
				this.gameIndex = 0;
			}

			break;
		default:
			break;

		}
		this.loadGame();
	}

	@Override
	GameIndex prepareQuestion() {
		GameIndex game = new GameIndex(this.gameIndex);
		return game;
	}

	/**
	 * Plays the mouth animation when a letter or picture is clicked
	 */
	void letsSpeakTheMonster() {
		// Shares the ImageView with the wink, so the next wink run puts the eyes back in place of
		// the mouth.
		ImageView winkAnimation = (ImageView) findViewById(R.id.winkAnimation);
		// Load the ImageView that will host the animation and
		// set its background to our AnimationDrawable XML
		// resource.
		winkAnimation.setBackgroundResource(R.anim.animated_mouth);
		AnimationDrawable frameAnimation = (AnimationDrawable) winkAnimation
				.getBackground();
		frameAnimation.setOneShot(true);
		// stop() comes before start() so each call restarts the one-shot animation.
		frameAnimation.stop();
		frameAnimation.start();
	}

	@Override
	void loadGame() {
		wink.resetWink();
		big.setText(bigLettersString[this.gameIndex]);
		big.setTextColor(colors[gameIndex]);
		// Listeners are replaced on every load, but they read gameIndex when clicked, so they
		// always follow the field.
		big.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sounds.playSound(lettersBig[gameIndex]);
				 letsSpeakTheMonster();
			}
		});

		small.setText(smallLettersString[gameIndex]);
		small.setTextColor(colors[gameIndex]);

		small.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sounds.playSound(lettersLittle[gameIndex]);
				 letsSpeakTheMonster();
			}
		});
		img.setImageResource(this.images[this.gameIndex]);

		img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sounds.playSound(imageSound[gameIndex]);
				 letsSpeakTheMonster();
			}
		});

		// Four sources matched by position with jobs below: the letter, the big-letter sound, the
		// small-letter sound and the picture's phrase.
		gameSoundSourceInt = new int[4];
		gameSoundSourceInt[0] = letters[gameIndex];
		gameSoundSourceInt[1] = lettersBig[gameIndex];
		gameSoundSourceInt[2] = lettersLittle[gameIndex];
		gameSoundSourceInt[3] = imageSound[gameIndex];
		
		// Job i belongs to source i. Job 0 only moves the mouth, while jobs 1 to 3 zoom the big
		// letter, small letter or picture and move the mouth.
		Runnable[] jobs = new Runnable[4];
		jobs[0] = new Runnable() {
			@Override
			public void run() {
				wink.resetWink();

				letsSpeakTheMonster();

			}
		};

		jobs[1] = new Runnable() {

			@Override
			public void run() {
				Animation animation = AnimationUtils.loadAnimation(
						ReadActivity.this, R.anim.zoomeffect);
				big.startAnimation(animation);
				wink.resetWink();
				 letsSpeakTheMonster();
			}
		};
		jobs[2] = new Runnable() {

			@Override
			public void run() {
				Animation animation = AnimationUtils.loadAnimation(
						ReadActivity.this, R.anim.zoomeffect);
				small.startAnimation(animation);
				wink.resetWink();
				 letsSpeakTheMonster();
			}
		};
		jobs[3] = new Runnable() {

			@Override
			public void run() {
				Animation animation = AnimationUtils.loadAnimation(
						ReadActivity.this, R.anim.zoomeffect);
				img.startAnimation(animation);
				wink.resetWink();
				 letsSpeakTheMonster();
			}
		};

		sounds.setSource(gameSoundSourceInt, jobs);
	}

	@Override
	void scaleObjects() {

	}

	@Override
	void playInitSound() {

	}

	@Override
	protected void onPause() {
		// Saves the index whenever the screen leaves the front so the next launch resumes on the
		// same letter.
		this.persistData();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the shared sound player's thread and the wink timer, so neither keeps running for
		// a destroyed screen.
		sounds.resetThread();
		wink.killWink();
		System.gc();

	}

}
