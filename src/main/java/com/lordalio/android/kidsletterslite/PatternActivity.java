/*
 * Runs a letter-sequence round: a row of five consecutive letters with one slot left blank, plus
 * three answer cards, one of which carries the missing letter. onCreate must build the Runnables
 * first, then the drag-drop children that reference them, and only then call loadGame, which sizes
 * everything to the screen and fills it through prepareQuestion. The view receives trueAction and
 * falseAction, so a success plays feedback and schedules another loadGame, while a failure plays a
 * negative sound and vibrates. The Wink timer and the three static Task fields are shared by these
 * callbacks, the two buttons and onDestroy, which all stop or reset them.
 */
package com.lordalio.android.kidsletterslite;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;

import com.mobyport.gameviews.DragDropCardsView;
import com.mobyport.gameviews.DragDropChild;
import com.mobyport.gameviews.DragDropGroup;
import com.mobyport.gameviews.Wink;
import com.mobyport.tools.RandomUniqueNumber;
import com.mobyport.tools.SoundEffect;
import com.mobyport.tools.Task;

import java.util.Random;

public class PatternActivity extends Activity {
	DragDropCardsView view;
	DragDropGroup[] dragDropData;
	DragDropGroup[] objectContainer;
	DragDropChild[] questions;
	DragDropChild[] answers;
	DragDropChild background;
	/**
	 * Letter indices into BaseActivity.bigLettersString for each of the five slots;
	 * prepareQuestion fills it again on every round.
	 */
	int questionArray[];
	int answerArray[];
	int question = R.raw.drag_and_drop_the_letter_into_the_box;
	private ImageView winkAnimation;
	Runnable onQuestionRunnable, onBackgroundRunnable, trueAction,
			falseAction, onDraggableRunnable, winkRunnable;

	public static Task timer1, timer2, timer3;
	Wink wink;
	Random generator;

	int questionBg = R.drawable.letters_order_bg;
	int normalLetter = R.drawable.asked_bg;
	int questionLetter = R.drawable.letter_question_bg;

	int[] soundPositive = BaseActivity.successSourceInt;

	int[] soundNegative = BaseActivity.wrongSourceInt;
	SoundEffect sound;
	/**
	 * Position in the row of the blank slot, which is also the slot whose letter the correct card
	 * must carry.
	 */
	int questionIndex = 0;

	/**
	 * Position among the three cards of the one holding the missing letter.
	 */
	int answerIndex = 0;

	int numberOfQuestion = 5;

	int numberOfAnswer = 3;

	private ImageView[] anims;
	private static final String FONT = "fonts/Full-Dece-Sans-1.0.ttf";
	private AbsoluteLayout.LayoutParams animLayoutParam;
	private static int TEXTSIZE = 14;

	public int screenHeight, screenWidth;
	private Button previosButton, nextButton;
	private int textpaddingX = 0, textPaddingY = 0, textSize = 0;
	Typeface tf;
	boolean isTimerCreated = false;

	public void initVars() {
		// Rewrites the shared static array with only its first App.NUM_OF_LETTER_IN_LITE_VERSION
		// entries, so prepareQuestion and every lookup below see the shortened list.
		String[] firstLetters = new String[App.NUM_OF_LETTER_IN_LITE_VERSION];
		for (int i = 0; i < App.NUM_OF_LETTER_IN_LITE_VERSION; i++)
			firstLetters[i] = BaseActivity.bigLettersString[i];
		BaseActivity.bigLettersString = firstLetters;
		view = (DragDropCardsView) findViewById(R.id.gameview);
		previosButton = (Button) findViewById(R.id.previous);
		previosButton = initButton(previosButton, TEXTSIZE, FONT);
		nextButton = (Button) findViewById(R.id.next);
		nextButton = initButton(nextButton, TEXTSIZE, FONT);
		sound = new SoundEffect(this);
		sound.playSound(question);

		anims = new ImageView[3];
		anims[0] = (ImageView) findViewById(R.id.anim1);
		anims[1] = (ImageView) findViewById(R.id.anim2);
		anims[2] = (ImageView) findViewById(R.id.anim3);
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		tf = Typeface.createFromAsset(getAssets(), "font/PrintBold_TT.ttf");
		generator = new Random();
		dragDropData = new DragDropGroup[1];
		dragDropData[0] = new DragDropGroup();
		questions = new DragDropChild[numberOfQuestion];
		answers = new DragDropChild[numberOfAnswer];
		textpaddingX = 15;
		textPaddingY = 110;
		textSize = 120;
		// At an 800-pixel-wide screen the factor is 1.0 and textSize becomes 120 - (800-480)/800*5
		// = 118. At 480 wide the subtraction is 0 and the factor 0.6, giving textSize
		// ceil(72.0)=72, paddingX 9 and paddingY 66.
		float difaultScalingWidth = getScaleFactor(baseWidth, screenWidth);
		textSize = (int) (textSize - ((float) screenWidth - 480) / 800 * 5);
		textpaddingX = (int) (Math.ceil(textpaddingX * difaultScalingWidth));
		textPaddingY = (int) (Math.ceil(textPaddingY * difaultScalingWidth));
		textSize = (int) (Math.ceil(textSize * difaultScalingWidth));
		int childId = 0;
		// Children are added in a fixed order: background, five question slots, then three answer
		// cards. Each gets the Runnable that the view runs when it is touched, so initRunnables
		// must already have run or null would be stored.
		childId = dragDropData[0].addChild(0, questionBg, onBackgroundRunnable);
		background = dragDropData[0].getChild(childId);
		for (int i = 0; i < questions.length; i++) {
			childId = dragDropData[0].addChild(1, questionLetter,
					onQuestionRunnable);
			questions[i] = dragDropData[0].getChild(childId);
			questions[i].setTextSize(textSize);
			questions[i].setTextXY(textpaddingX, textPaddingY);
		}
		for (int i = 0; i < answers.length; i++) {
			childId = dragDropData[0].addChild(2, questionLetter,
					onDraggableRunnable);
			answers[i] = dragDropData[0].getChild(childId);
			answers[i].setTextSize(textSize);
			answers[i].setTextXY(textpaddingX, textPaddingY);
		}
		// Previous and Next behave the same: they cancel any pending success sequence, then start
		// a fresh round. timer3 is null-checked even though trueAction sets all three together.
		previosButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (isTimerCreated) {
					timer1.stop();
					timer2.stop();
					if (timer3 != null)
						timer3.stop();
				}
				loadGame();

			}
		});
		nextButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (isTimerCreated) {
					timer1.stop();
					timer2.stop();
					if (timer3 != null)
						timer3.stop();
				}
				loadGame();

			}
		});
		// The mascot replays the spoken instruction and a one-shot mouth animation; stop() before
		// start() lets a repeated tap restart the frames.
		final ImageView winkAnimation = (ImageView) findViewById(R.id.winkAnimation);
		winkAnimation.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sound.playSound(question);
				winkAnimation.setBackgroundResource(R.anim.animated_mouth);
				AnimationDrawable frameAnimation = (AnimationDrawable) winkAnimation
						.getBackground();
				frameAnimation.setOneShot(true);
				frameAnimation.stop();
				frameAnimation.start();
			}
		});

	}

	/**
	 * Field initializers run before onCreate, so baseWidth is already 800 when initVars reads it.
	 */
	private float baseWidth = 800;

	/*
	 * this function return correct ratio;
	 */
	public float getScaleFactor(float base, int comp) {
		// comp*100 is integer math before the float division. For comp=480 and base=800: 48000/800
		// = 60.0, /100 = 0.6.
		return (comp * 100 / base) / 100;
	}

	private Button initButton(Button tv, int fontSize, String font) {
		if (tv != null) {
			tv.setTextSize(fontSize);
			tv.setTypeface(Typeface.createFromAsset(getAssets(), font));
			tv.setTextColor(Color.WHITE);
		}
		return tv;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pattern);
		initRunnables();
		initVars();
		loadGame();
	}

	/**
	 * The row uses five consecutive letter indices from a random start. For start 3 the row is
	 * {3,4,5,6,7}. If questionIndex is 2, the blank stands for letter 5, and that index is written
	 * into answerArray[answerIndex].
	 */
	void prepareQuestion() {
		questionArray = new int[questions.length];
		answerArray = new int[answers.length];
		// The bound of length - numberOfQuestion leaves room for the run of five consecutive
		// letters inside the list.
		RandomUniqueNumber startLetter = new RandomUniqueNumber(0,
				BaseActivity.bigLettersString.length - numberOfQuestion);
		RandomUniqueNumber letterPicker = new RandomUniqueNumber(0,
				BaseActivity.bigLettersString.length);
		RandomUniqueNumber answerPicker = new RandomUniqueNumber(0, answers.length);
		RandomUniqueNumber questionPicker = new RandomUniqueNumber(0, questions.length);
		// The start is drawn with an upper bound of length - numberOfQuestion, so startIndex+4
		// stays within the letter list.
		int startIndex = startLetter.getUniqueNumber();
		letterPicker.setNumberSelected(startIndex);
		for (int i = 0; i < questionArray.length; i++) {
			questionArray[i] = startIndex;
			if (startIndex < BaseActivity.bigLettersString.length - numberOfQuestion)
				letterPicker.setNumberSelected(startIndex);
			startIndex++;
		}
		questionIndex = questionPicker.getUniqueNumber();
		answerIndex = answerPicker.getUniqueNumber();
		letterPicker.setNumberSelected(questionIndex);
		// After the reset, each of the five row letters is marked on letterPicker again before the
		// two other cards draw their letters from it.
		letterPicker.reset();
		for (int i = 0; i < questionArray.length; i++) {
			letterPicker.setNumberSelected(questionArray[i]);
		}
		// Fills length-1 card slots through answerPicker, whose first number was already taken as
		// answerIndex. The correct letter is then written last into answerIndex, overriding
		// whatever that slot held.
		for (int i = 0; i < answerArray.length - 1; i++) {
			answerArray[answerPicker.getUniqueNumber()] = letterPicker.getUniqueNumber();
		}
		answerArray[answerIndex] = questionArray[questionIndex];
	}

	public void loadGame() {
		wink.resetWink();
		// On an 800x480 screen the panel is 640x192 at (80,38). Slots are 115x144 with offsets 32
		// and 24, so slot i sits at x = 112 + 115i, y = 62.
		int backgroundW = (int) (screenWidth * 0.8);
		int backgroundH = (int) (screenHeight * 0.4);
		int sposX = (screenWidth - backgroundW) / 2;
		int sposY = (int) (screenHeight * 0.08);
		background.setPictureDimension(backgroundW, backgroundH);
		background.setX(sposX);
		background.setY(sposY);

		int dQW = (int) (backgroundW * 0.9 / numberOfQuestion);
		int dQH = (int) (backgroundH * 0.75);
		int dQX = (backgroundW - dQW * numberOfQuestion) / 2;
		int dQY = ((backgroundH - dQH)) / 2;
		prepareQuestion();
		for (int i = 0; i < numberOfQuestion; i++) {
			questions[i].setPictureDimension(dQW, dQH);
			questions[i].setX((i * dQW) + sposX + dQX);
			questions[i].setY(sposY + dQY);
			// The blank slot and the correct card share group 1, and all other children get group
			// 0. Filled slots are marked set, while the blank is left unset with empty text.
			if (questionIndex != i) {
				questions[i].setText(
						BaseActivity.bigLettersString[questionArray[i]], tf);
				questions[i].setSeted(true);
				questions[i].setGroup(0);
				questions[i].setPicture(normalLetter);
			} else {
				questions[i].setSeted(false);
				questions[i].setText("");

				questions[i].setGroup(1);
				questions[i].setPicture(questionLetter);
			}
			questions[i].setTextColor(BaseActivity.colors[questionArray[i]]);
		}
		// On 800x480, cards start at x = 266 and step by 115 + 56 = 171, at y = 280. Each arm
		// animation view is shifted left by half a card width (57) and down a quarter card height
		// (36).
		int dAX = (screenWidth / 6) * 2;
		int dAY = (int) ((screenHeight / 6) * 3.5);
		int dAWidth = (int) (screenWidth * 0.07);
		for (int i = 0; i < numberOfAnswer; i++) {
			animLayoutParam = (AbsoluteLayout.LayoutParams) anims[i].getLayoutParams();
			answers[i].setPictureDimension(dQW, dQH);
			answers[i].setX((i * dQW) + dAX + (dAWidth * i));
			answers[i].setY(dAY);
			animLayoutParam.x = (i * dQW) + dAX + (dAWidth * i) - (dQW / 2);
			animLayoutParam.y = (dQH / 4) + (dAY);
			answers[i].setText(BaseActivity.bigLettersString[answerArray[i]], tf);
			answers[i].setTextColor(BaseActivity.colors[answerArray[i]]);
			answers[i].setSeted(false);
			if (answerIndex == i) {
				answers[i].setGroup(1);
				answers[i].setPicture(normalLetter);
			} else {
				answers[i].setGroup(0);
				answers[i].setPicture(normalLetter);
			}
		}
		// The adaptor, tolerance and both actions are handed to the view again on every round
		// before it is redrawn.
		view.isLoaded = true;
		view.setAdaptor(this, dragDropData);
		view.setFelexilibty(50);
		view.setFalseAction(falseAction);
		view.setRunnable(trueAction);
		view.invalidate();
	}

	public void initRunnables() {
		winkRunnable = new Runnable() {
			public void run() {
				winkAnimation = (ImageView) findViewById(R.id.winkAnimation);
				winkAnimation.setBackgroundResource(R.anim.animated_eyes);
				AnimationDrawable frameAnimation = (AnimationDrawable) winkAnimation
						.getBackground();
				frameAnimation.setOneShot(true);
				frameAnimation.stop();
				sound.playSound(R.raw.penguin_eye_effect_sound);
				frameAnimation.start();

			}
		};
		// The previous Wink is dropped and a new one started, so its periodic eye animation and
		// sound begin as soon as the activity is created.
		wink = null;
		System.gc();
		wink = new Wink(App.WINK_DURATION);
		wink.setPeriodRunnable(winkRunnable);
		wink.startWink();
		onBackgroundRunnable = new Runnable() {

			public void run() {
				wink.resetWink();
				Log.i("DRAGDROP", "Question BG basildi.");
			}
		};

		onQuestionRunnable = new Runnable() {

			public void run() {
				try {
					// The child id reported by the view is turned into a slot index as |id - 5|;
					// for example, 3 gives slot 2. Tapping the blank slot repeats the instruction,
					// while any other slot speaks its letter. Any exception, such as an
					// out-of-range index, is swallowed.
					int index = Math.abs(view.getLatestQuestionObject() - numberOfQuestion);
					if (questionIndex != index)
						sound.playSound(BaseActivity.letters[questionArray[index]]);
					else if (questionIndex == index)
						sound.playSound(question);
					wink.resetWink();
					Log.i("DRAGDROP", "Question Option basildi.");
				} catch (Exception e) {
					;
				}
			}
		};

		onDraggableRunnable = new Runnable() {

			public void run() {
				// Same |id - 3| mapping for the cards. The chosen card's arm animation plays and
				// its letter is spoken.
				int index = Math.abs(view.getLatestDraggableObject() - numberOfAnswer);
				anims[index].setBackgroundResource(R.anim.animated_arms);
				AnimationDrawable frameAnimation = (AnimationDrawable) anims[index]
						.getBackground();
				frameAnimation.setOneShot(true);
				frameAnimation.stop();
				sound.playSound(BaseActivity.letters[answerArray[index]]);
				frameAnimation.start();

				wink.resetWink();
				Log.i("DRAGDROP",
						"Background basildi."
								+ view.getLatestDraggableObject());
			}
		};

		// Runs the success sequence as three Tasks kept in static fields, so the buttons and
		// onDestroy can stop them. Setting isTimerCreated enables those stop calls. The last Task
		// reloads the game with a new round.
		trueAction = new Runnable() {

			public void run() {
				Log.i("DRAGDROP", "Doðru Hamle");

				Runnable nextGame = new Runnable() {
					public void run() {
						loadGame();
					}
				};
				Runnable saySuccessSound = new Runnable() {
					public void run() {
						wink.resetWink();
						// Picks one of the success sounds at random by taking the absolute value
						// of a random int modulo the array length.
						int soundId = soundPositive[Math.abs(generator.nextInt())
								% soundPositive.length];
						sound.playSound(soundId);
						winkAnimation = (ImageView) findViewById(R.id.winkAnimation);
						winkAnimation.setBackgroundResource(R.anim.animated_arms);
						AnimationDrawable frameAnimation = (AnimationDrawable) winkAnimation
								.getBackground();
						frameAnimation.setOneShot(true);
						frameAnimation.stop();
						frameAnimation.start();
					}
				};
				Runnable sayObjSound = new Runnable() {
					public void run() {
					}
				};
				timer1 = null;
				timer2 = null;
				timer3 = null;
				System.gc();
				timer1 = new Task(sayObjSound, 0, 500);
				timer2 = new Task(saySuccessSound, 0, 100);
				timer3 = new Task(nextGame, 0, 2000);
				timer1.execute1Time();
				timer2.execute1Time();
				timer3.execute1Time();
				isTimerCreated = true;
			}
		};

		falseAction = new Runnable() {

			public void run() {
				winkAnimation = (ImageView) findViewById(R.id.winkAnimation);
				winkAnimation.setBackgroundResource(R.anim.animated_mouth);
				AnimationDrawable frameAnimation = (AnimationDrawable) winkAnimation
						.getBackground();
				frameAnimation.setOneShot(true);
				frameAnimation.stop();
				frameAnimation.start();
				int soundId = soundNegative[Math.abs(generator.nextInt())
						% soundNegative.length];
				sound.playSound(soundId);
				Vibrator vibrator = (Vibrator) PatternActivity.this
						.getSystemService(Context.VIBRATOR_SERVICE);

				// A short 30 ms vibration accompanies the random negative sound and mouth
				// animation.
				vibrator.vibrate(30);
				Log.i("DRAGDROP", "Yanlýþ Hamle");
				wink.resetWink();
			}
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The view's data and the Wink timer are released first, because the Wink keeps posting
		// winkRunnable, which touches this activity's views.
		view.cleanAllData();
		wink.killWink();
		// The static timers outlive this activity, so they are stopped and their references
		// dropped here.
		if (isTimerCreated) {
			timer1.stop();
			timer2.stop();
			timer3.stop();
		}
		timer1 = null;
		timer2 = null;
		timer3 = null;
		System.gc();
	}

}
