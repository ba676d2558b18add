/*
 * Runs a find-the-letter game: each round shows four letters, each small or capital, and a spoken
 * prompt names one of them for the child to tap. prepareQuestion appends a new GameIndex to the
 * static gameArray and points gameIndex at it; loadGame draws the round at gameIndex, schedules
 * the letter reveal and elephant prompt with Timers that post to Handlers on the UI thread;
 * checkGame scores a tap and on success advances through changeGame. onCreate must call
 * initGameVars before prepareQuestion and loadGame, because loadGame uses wink, handler and
 * animationSound, which initGameVars creates.
 */
package com.lordalio.android.kidsletterslite;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobyport.gameviews.Wink;
import com.mobyport.tools.Numeric;
import com.mobyport.tools.RandomUniqueNumber;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FindActivity extends BaseActivity {
	TextView text1, text2, text3, text4;
	ImageView elephant, elephantClick;
	int question = R.raw.touch_the_letter;
	int elephantVoice = R.raw.elephant_sound;
	int[] animationSound;
	Handler handler, handler2;
	Runnable checkAct, visibleText,winkRunnable;
	static Timer myTimer, myTimer2;
	int wrongSound = R.raw.wrong;
	Wink wink;
	/**
	 * Static, so rounds persist across activity instances and gameIndex values refer to positions
	 * in this shared list.
	 */
	static List<GameIndex> gameArray = new ArrayList<GameIndex>();
	static int gameActivtyIndex = 0;
	@Override
	GameIndex prepareQuestion() {
		// The locals map crosswise onto GameIndex: index becomes its questionIndex, the random
		// questionIndex becomes answerIndex (the winning slot, compared with the tapped slot 0 to
		// 3), allNum becomes questionArray (letter indices) and allDiffrentNum becomes answerArray
		// (case per slot).
		int index = 2, varNum = 4;
		int questionIndex = Numeric.getRandomNumber(varNum);
		int currentGameIndex1 = Numeric.getRandomNumber(2);
		int currentGameIndex2 = Numeric.getRandomNumber(2);
		int allNum[] = new int[4];
		int allDiffrentNum[] = new int[4];
		RandomUniqueNumber qRandomUniqueNumber = new RandomUniqueNumber(0,
				App.NUM_OF_LETTER_IN_LITE_VERSION);
		allNum[0] = qRandomUniqueNumber.getUniqueNumber();
		// generateRandomUniqueNumber number group
		for (int i = 0; i <= 3; i++) {
			allNum[i] = qRandomUniqueNumber.getUniqueNumber();
			// Redraws allNum[i] whenever it equals an earlier entry and resets j so the earlier
			// entries are checked again, keeping the four shown letters distinct.
			for (int j = 0; j <= i; j++) {
				if (allNum[j] == allNum[i] && i != j) {
					allNum[i] = qRandomUniqueNumber.getUniqueNumber();
					j = 0;
				}
			}
			// loadGame uses this value as the row of a two-row table, so it must be 0 for small or
			// 1 for capital.
			allDiffrentNum[i] = Numeric.getRandomNumber(2);
		}
		
		GameIndex game = new GameIndex(index, questionIndex, allNum,
				allDiffrentNum, currentGameIndex1, currentGameIndex2);
		gameArray.add(game);
		// All three indices point at the new last entry; for example, after the third round
		// gameArray.size() is 3, so gameSize, gameActivtyIndex and gameIndex become 2.
		gameSize = gameArray.size() - 1;
		gameActivtyIndex = gameSize;
		gameIndex = gameActivtyIndex;
		return game;
	}
	
	@Override
	void loadGame() {
		// Row 0 holds small letters and row 1 capitals; each slot picks its row with
		// answerArray[k] and its letter with questionArray[k].
		String[][] lettersStrings = { smallLettersString, bigLettersString};
		wink.resetWink();
		GameIndex game = gameArray.get(gameIndex);
		// Letters are hidden first and shown 1200 later by myTimer2, so the prompt begins before
		// any letter can be tapped.
		text1.setVisibility(View.INVISIBLE);
		text2.setVisibility(View.INVISIBLE);
		text3.setVisibility(View.INVISIBLE);
		text4.setVisibility(View.INVISIBLE);
		text1.setText(lettersStrings[game.getAnswerArray()[0]][game
				.getQuestionArray()[0]]);
		text1.setTextColor(colors[game.getQuestionArray()[0]]);
		text2.setText(lettersStrings[game.getAnswerArray()[1]][game
				.getQuestionArray()[1]]);
		text2.setTextColor(colors[game.getQuestionArray()[1]]);
		text3.setText(lettersStrings[game.getAnswerArray()[2]][game
				.getQuestionArray()[2]]);
		text3.setTextColor(colors[game.getQuestionArray()[2]]);
		text4.setText(lettersStrings[game.getAnswerArray()[3]][game
				.getQuestionArray()[3]]);
		text4.setTextColor(colors[game.getQuestionArray()[3]]);
		// Both sound lists end with the target letter's sound; for example, with answerIndex 2 and
		// questionArray {5,1,7,3} this is letters[7].
		questionSoundSourceInt[1] = letters[game.getQuestionArray()[game.getAnswerIndex()]];
		animationSound[2] = letters[game.getQuestionArray()[game
				.getAnswerIndex()]];
		visibleText = new Runnable() {
			public void run() {
				text1.setVisibility(View.VISIBLE);
				text2.setVisibility(View.VISIBLE);
				text3.setVisibility(View.VISIBLE);
				text4.setVisibility(View.VISIBLE);
			}
		};
		handler2 = new Handler();
		// Cancelling the previous timer stops an earlier round's reveal from firing when loadGame
		// runs again, as it does on every elephant tap.
		if (myTimer2 != null)
			myTimer2.cancel();
		myTimer2 = null;
		System.gc();
		myTimer2 = new Timer();
		myTimer2.schedule(new TimerTask() {
			@Override
			public void run() {
				// Timer tasks run on a background thread, so view changes are posted to the
				// Handler, which was created on the UI thread, instead of being made here.
				handler2.post(visibleText);
			}
		}, 1200);
		checkAct = new Runnable() {
			public void run() {
				letsSpeakTheElephant();
				// Plays elephant voice, prompt, then the target letter, in the order built in
				// initGameVars and completed above.
				sounds.setSource(animationSound);
			}
		};
		if (myTimer != null)
			myTimer.cancel();
		myTimer = null;
		System.gc();
		myTimer = new Timer();
		myTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.post(checkAct);
			}
		}, 10);
	}

	/**
	 * Clearing the background before setting the animation again makes the one-shot frames restart
	 * from the first frame; any exception is ignored so a failed animation does not stop the
	 * round.
	 */
	void letsSpeakTheElephant() {

		try {
			elephant.setBackgroundResource(0);
			System.gc();
			elephant.setBackgroundResource(R.anim.elephant_animation);
			AnimationDrawable frameAnimation = (AnimationDrawable) elephant
					.getBackground();
			frameAnimation.setOneShot(true);
			frameAnimation.stop();
			frameAnimation.start();
		} catch (Exception e) {

		}
	}

	/**
	 * Needs the content view already set, since every view here comes from findViewById.
	 */
	void initGameVars() {
		elephant = (ImageView) findViewById(R.id.elephant);
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		text3 = (TextView) findViewById(R.id.text3);
		text4 = (TextView) findViewById(R.id.text4);
		text1.setTypeface(tf);
		text2.setTypeface(tf);
		text3.setTypeface(tf);
		text4.setTypeface(tf);
		elephantClick = (ImageView) findViewById(R.id.elephantClick);
		handler = new Handler();
		// Slot 2 starts as the prompt and is replaced with the target letter by each loadGame.
		animationSound = new int[3];
		questionSoundSourceInt = new int[2];
		questionSoundSourceInt[0] = question;
		questionSoundSourceInt[1] = question;

		animationSound[0] = elephantVoice;
		animationSound[1] = question;
		animationSound[2] = question;
		winkRunnable = new Runnable() {
			public void run() {
				ImageView interestMan = (ImageView) findViewById(R.id.winkAnimation);
				interestMan.setBackgroundResource(0);
				System.gc();
				interestMan.setBackgroundResource(R.anim.animated_eyes);
				AnimationDrawable frameAnimation = (AnimationDrawable) interestMan
						.getBackground();
				frameAnimation.setOneShot(true);
				frameAnimation.stop();
				sounds.playSound(R.raw.penguin_eye_effect_sound);
				frameAnimation.start();
			}
		};
		wink = null;
		System.gc();
		// The previous Wink is dropped and a new one built, so its period runnable replays the eye
		// animation and sound.
		wink = new Wink(App.WINK_DURATION);
		wink.setPeriodRunnable(winkRunnable);
		wink.startWink();
	}

	public void letsSpeakTheMonster() {
		ImageView interestMan = (ImageView) findViewById(R.id.winkAnimation);
		interestMan.setBackgroundResource(R.anim.animated_mouth);
		AnimationDrawable frameAnimation = (AnimationDrawable) interestMan
				.getBackground();
		frameAnimation.setOneShot(true);
		frameAnimation.stop();
		frameAnimation.start();
	}

	public void letsSpeakTheMonsterWithArms() {
		ImageView interestMan = (ImageView) findViewById(R.id.winkAnimation);
		interestMan.setBackgroundResource(R.anim.animated_arms);
		AnimationDrawable frameAnimation = (AnimationDrawable) interestMan
				.getBackground();
		frameAnimation.setOneShot(true);
		frameAnimation.stop();
		frameAnimation.start();
	}

	/**
	 * text is the tapped slot 0 to 3. A correct tap plays a random success sound then the letter
	 * and waves the arms; a wrong tap plays the wrong sound then the tapped letter, moves the
	 * mouth and keeps the same round.
	 */
	private void checkGame(int text) {
		wink.resetWink();
		int[] correctWrongSound = new int[2];
		GameIndex game = gameArray.get(gameIndex);
		if (game.getAnswerIndex() == text) {
			correctWrongSound[0] = successSourceInt[Numeric
					.getRandomNumber(successSourceInt.length)];
			correctWrongSound[1] = letters[game.getQuestionArray()[text]];
			letsSpeakTheMonsterWithArms();
			Runnable run = new Runnable() {
				public void run() {
					// In challenge mode a correct answer only raises MenuActivity.challangeFlag
					// and leaves advancing to other code; otherwise the next round loads.
					if(MenuActivity.challangeMode == 1){
						MenuActivity.challangeFlag = 1;
					}else{
						changeGame(1);
					}
				}
			};
			sounds.setSource(correctWrongSound,run);
		} else {
			correctWrongSound[0] = wrongSound;
			correctWrongSound[1] = letters[game.getQuestionArray()[text]];
			sounds.setSource(correctWrongSound);
			letsSpeakTheMonster();
		}
	}
	

	/**
	 * With -1, stepping back past 0 wraps to the last round; if only one round exists (gameSize
	 * 0), gameIndex reaches -1 and prepareQuestion adds a round and sets gameIndex to 1. With 1,
	 * moving past gameSize, e.g. from 2 with gameSize 2, creates a round at 3. Either way the
	 * round is then drawn.
	 */
	@Override
	public synchronized void changeGame(int direction) {
		switch (direction) {
		case -1:
			gameIndex--;
			if (gameIndex < 0) {
				if (gameSize == 0) {
					prepareQuestion();
					break;
				} else
					gameIndex = gameSize;
			}
			break;
		case 1:
			gameIndex++;
			if (gameIndex > gameSize) {
				prepareQuestion();
			}
			break;
		}
		loadGame();
	}
	
	/**
	 * The elephant replays the current round through loadGame, which hides the letters again and
	 * repeats the prompt without making a new question.
	 */
	public void setGameButtonListeners() {
		elephantClick.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				wink.resetWink();
				loadGame();
			}
		});
		text1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				wink.resetWink();
				checkGame(0);
			}
		});
		text2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				wink.resetWink();
				checkGame(1);
			}
		});
		text3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				wink.resetWink();
				checkGame(2);
			}
		});
		text4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				wink.resetWink();
				checkGame(3);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.activity_find);
		// Order matters: views and sound arrays first, then the first round, listeners, and
		// drawing it.
		initVars();
		initGameVars();
		prepareQuestion();
		setButtonListeners();
		setGameButtonListeners();
		loadGame();
	}

	@Override
	void scaleObjects() {

	}

	@Override
	void playInitSound() {

	}
	/**
	 * The timers are static, so they are cancelled here to keep pending reveals and prompts from
	 * posting to a destroyed activity's views; the sound thread and the wink are stopped as well.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cleanData();
		if (myTimer != null)
			myTimer.cancel();
		if (myTimer2 != null)
			myTimer2.cancel();
		myTimer = null;
		myTimer2 = null;
		sounds.resetThread();
		wink.killWink();
		System.gc();
	}
}
