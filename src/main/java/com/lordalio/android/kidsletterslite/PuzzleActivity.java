/*
 * Runs a letter jigsaw screen. onCreate restores the saved letter index, sets up the buttons,
 * sound and screen size, and builds the callbacks. loadGame then fills the PuzzleView with one
 * letter card, a target board, a hint and five pieces from a randomly chosen piece set. The view
 * reports correct moves, wrong moves and completion through the Runnables made in initRunnables.
 * Finishing a puzzle starts three one-shot Tasks that say the letter, play a random success sound
 * and move to the next letter. The previous and next buttons stop those Tasks before switching,
 * and the index is saved to private preferences on every pause.
 */
package com.lordalio.android.kidsletterslite;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.mobyport.gameviews.Group;
import com.mobyport.gameviews.PuzzleData;
import com.mobyport.gameviews.PuzzleView;
import com.mobyport.tools.RandomUniqueNumber;
import com.mobyport.tools.SoundEffect;
import com.mobyport.tools.Task;

import java.util.Random;

public class PuzzleActivity extends Activity {
	public static final String PREFS_NAME = "KidsLettersPuzzleActivity";
	/**
	 * PREVIOUS and NEXT are the only direction values changeGame acts on; any other value leaves
	 * both the index and the board unchanged.
	 */
	static final int PREVIOUS = -1;
	static final int NEXT = 1;
	public static final String STATE_GAME_INDEX = "game_index";
	/**
	 * Static, so once an extra-large screen raises it to 24sp, later instances in the same process
	 * start from that value.
	 */
	private static int TEXTSIZE = 14;
	private static final String FONT = "fonts/Full-Dece-Sans-1.0.ttf";
	boolean pushedDirectonTheButton = false;
	int gameIndex = 0;
	Runnable trueAction;
	Runnable onBackgroundRunnable;
	Runnable onQuestionRunnable;
	Runnable onDraggableRunnable;
	Runnable falseAction;
	Runnable gameFinishAction;
	/**
	 * Letter cards in alphabet order, picked by gameIndex; changeGame keeps that index below the
	 * lite letter count.
	 */
	int[] pictures = { R.drawable.card_a, R.drawable.card_b, R.drawable.card_c,
			R.drawable.card_d, R.drawable.card_e, R.drawable.card_f,
			R.drawable.card_g, R.drawable.card_h, R.drawable.card_i,
			R.drawable.card_j, R.drawable.card_k, R.drawable.card_l,
			R.drawable.card_m, R.drawable.card_n, R.drawable.card_o,
			R.drawable.card_p, R.drawable.card_q, R.drawable.card_r,
			R.drawable.card_s, R.drawable.card_t, R.drawable.card_u,
			R.drawable.card_v, R.drawable.card_w, R.drawable.card_x,
			R.drawable.card_y, R.drawable.card_z };

	/**
	 * Each row is one way of cutting the picture: entry 0 is the hint overlay and entries 1 to 5
	 * are the pieces, so loadGame sizes masks as the row length minus one.
	 */
	int[][] mask = { 
			{ R.drawable.set_0_hint, R.drawable.set_0_piece_1,
					R.drawable.set_0_piece_2, R.drawable.set_0_piece_3,
					R.drawable.set_0_piece_4, R.drawable.set_0_piece_5 },
			{ R.drawable.set_1_hint, R.drawable.set_1_piece_1,
					R.drawable.set_1_piece_2, R.drawable.set_1_piece_3,
					R.drawable.set_1_piece_4, R.drawable.set_1_piece_5 },
			{ R.drawable.set_2_hint, R.drawable.set_2_piece_1,
					R.drawable.set_2_piece_2, R.drawable.set_2_piece_3,
					R.drawable.set_2_piece_4, R.drawable.set_2_piece_5 },};
	PuzzleView puzzleView;
	private Group[] dragDropData;
	SoundEffect sound;
	RandomUniqueNumber randomX;
	RandomUniqueNumber randomY;
	PuzzleData mainPicture;
	PuzzleData[] masks;
	PuzzleData hint;
	PuzzleData transparentPicture;
	private int screenWidth;
	private int screenHeight;
	int targetBoardBg = R.drawable.transparent_bg;
	Random generator;
	/**
	 * Letter sounds shared with BaseActivity, indexed by the same gameIndex as pictures when a
	 * puzzle is finished.
	 */
	int[] sounds = BaseActivity.letters;
	/**
	 * Static, so they outlive a single instance; isTimerCreated guards every stop() call, because
	 * in a new instance no Task exists until the first puzzle is finished.
	 */
	public static Task timer1, timer2, timer3;
	boolean isTimerCreated = false;
	private Button previosButton;
	private Button mixButton;
	private Button nextButton;
	public static View gameView;

	/**
	 * Must run after setContentView, because it looks up the buttons and the PuzzleView. It must
	 * also run before loadGame, which needs screenWidth, screenHeight and generator. It restores
	 * gameIndex from preferences as well.
	 */
	public void initVars() {
		
		this.readPreferences();
		// Only extra-large layouts get 24sp text; all other screens keep 14.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			// on a large screen device ...
			TEXTSIZE = 24;
		}
		// initButton hands back the same button, or null when the layout has no view with that id.
		previosButton = initButton((Button) findViewById(R.id.previous),
				TEXTSIZE, FONT);
		nextButton = initButton((Button) findViewById(R.id.next), TEXTSIZE, FONT);
		puzzleView = (PuzzleView) findViewById(R.id.puzzleView1);
		Display display = ((WindowManager) this
				.getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		
		// Raw display size in pixels, which loadGame splits into the 40 and 60 percent layout.
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		sound = new SoundEffect(this);
		pushedDirectonTheButton = false;
		generator = new Random();
		sound.playSound(R.raw.put_the_piece_together);
	}

	/**
	 * Moves every piece to a new random spot in the left strip and marks it as not placed. randomX
	 * and randomY must already exist, so loadGame calls this only after creating them.
	 */
	private void mixMaskCards() {
		/** mix the mask cards **/
		for (int i = 0; i < masks.length; i++) {
			masks[i].setX(randomX.getUniqueNumber());
			masks[i].setY(randomY.getUniqueNumber());
			masks[i].setSeted(false);
		}
		// Redraw so the moved pieces show at once.
		puzzleView.invalidate();
	}

	/**
	 * The parameter shadows the field and picks the card here, while the completion callback later
	 * reads the field; both callers pass the field's own value, so the two agree.
	 */
	public void loadGame(int gameIndex) {
		// One of the three piece sets is chosen at random on every load, whatever the letter.
		int puzzle = Math.abs(generator.nextInt()) % mask.length;
		puzzleView.clearAllData();
		// One slot per piece; the row's hint entry is kept separately in hint.
		masks = new PuzzleData[mask[puzzle].length - 1];		
		// Every part goes into this single Group, which is the whole data set handed to
		// setAdaptor.
		dragDropData = new Group[1];
		dragDropData[0] = new Group();
		// main picture
		int childId = dragDropData[0]
				.addChild(0, pictures[gameIndex], onQuestionRunnable);
		mainPicture = dragDropData[0].getChild(childId);
		// empty picture main
		childId = dragDropData[0].addChild(1, targetBoardBg,
				onBackgroundRunnable);
		transparentPicture = dragDropData[0].getChild(childId);
		// masks
		// The hint is added with layer value 3 and the pieces with 2; piece i is stored at masks[i
		// - 1].
		for (int i = 0; i < mask[puzzle].length; i++) {
			if (i == 0) {
				// hint
				childId = dragDropData[0].addChild(3, mask[puzzle][i],
						onQuestionRunnable);
				hint = dragDropData[0].getChild(childId);
			} else {
				childId = dragDropData[0].addChild(2, mask[puzzle][i],
						onQuestionRunnable);
				masks[i - 1] = dragDropData[0].getChild(childId);
			}
		}
		// Worked example for an 800 x 480 display: the picture is 320 x 384 and the board sits at
		// x 480, y 48. Pieces then start with x in 0..160 and y in 0..96, so each one begins left
		// of the board.
		int pictureWidth = (int) (screenWidth * 0.4);
		int pictureHeight = (int) (screenHeight * 0.8);
		int targetX = (int) (screenWidth * 0.6);
		int targetY = (int) (screenHeight * 0.1);
		// puzzle boundaries
		randomX = new RandomUniqueNumber(0, targetX - pictureWidth);
		randomY = new RandomUniqueNumber(0, screenHeight - pictureHeight);

		// Only the board is placed at the target here. The card and hint get just their size, and
		// the pieces get their positions from mixMaskCards.
		transparentPicture.setPictureDimension(pictureWidth, pictureHeight);
		transparentPicture.setX(targetX);
		transparentPicture.setY(targetY);

		mainPicture.setPictureDimension(pictureWidth, pictureHeight);
		hint.setPictureDimension(pictureWidth, pictureHeight);

		for (int i = 0; i < masks.length; i++) {
			masks[i].setPictureDimension(pictureWidth, pictureHeight);
		}
		mixMaskCards();

		// initRunnables must have run before this point, or null Runnables are passed to the view.
		puzzleView.setGameFinishAction(gameFinishAction);
		puzzleView.isLoaded = true;
		puzzleView.setAdaptor(this, dragDropData);
		puzzleView.setFelexilibty(50);
		puzzleView.setTrueAction(trueAction);
		puzzleView.setFalseAction(falseAction);
		puzzleView.implementMasksToPictures();
		puzzleView.drawMaskMap();
		puzzleView.invalidate();
		pushedDirectonTheButton = false;

	}
	/**
	 * Builds every callback the board uses; onCreate calls it before loadGame, which hands these
	 * fields to PuzzleView.
	 */
	public void initRunnables() {
		onBackgroundRunnable = new Runnable() {
			public void run() {
				Log.i("DRAGDROP", "Background basildi.");
			}
		};

		onQuestionRunnable = new Runnable() {
			public void run() {
				Log.i("DRAGDROP", "Question basildi.");
			}
		};

		onDraggableRunnable = new Runnable() {
			public void run() {
				Log.i("DRAGDROP", "Draggable basildi.");
			}
		};

		// Plays the wood sound on each correct placement.
		trueAction = new Runnable() {
			public void run() {
				Log.i("DRAGDROP", "Doðru Hamle");
				sound.playSound(R.raw.wood);
			}
		};

		falseAction = new Runnable() {
			public void run() {
				Log.i("DRAGDROP", "Yanlýþ Hamle");
			}
		};

		// Runs when a puzzle is finished. It replaces the three static Tasks with fresh ones and
		// runs each once, so the letter is spoken, a success sound plays and the board moves to
		// the next letter.
		gameFinishAction = new Runnable() {
			public void run() {

				Runnable sayObjSound = new Runnable() {
					public void run() {
						// Reads gameIndex at run time, so it speaks whichever letter is current
						// when the Task fires.
						sound.playSound(sounds[gameIndex]);

					}
				};
				
				
				Runnable saySuccessSound = new Runnable() {
					public void run() {
						// Picks a random entry of BaseActivity's success sound list on every
						// finish.
						int successSound = BaseActivity.successSourceInt[Math.abs(generator
								.nextInt()) % BaseActivity.successSourceInt.length];
						sound.playSound(successSound);
					}
				};

				Runnable nextGame = new Runnable() {
					@Override
					public void run() {
						// Wraps to letter 0 after the last lite letter, the same as the next
						// button.
						changeGame(PuzzleActivity.NEXT);		
						
					}
				};
				timer1 = null;
				timer2 = null;
				timer3 = null;
				System.gc();
				timer1 = new Task(sayObjSound, 0, 2500);
				timer2 = new Task(saySuccessSound, 0, 800);
				timer3 = new Task(nextGame, 0, 4000);
				timer1.execute1Time();
				timer2.execute1Time();
				timer3.execute1Time();
				// Lets the buttons and onDestroy know the Tasks exist and can be stopped.
				isTimerCreated = true;
				
			}
		};
	}

	/**
	 * Steps gameIndex by one and wraps within the lite range. If the lite count were 10, PREVIOUS
	 * at 0 gives 9 and NEXT at 9 gives 0. Each step reloads the board, which also picks a fresh
	 * random piece set.
	 */
	public void changeGame(int direction) {
		
		switch (direction) {
		case PuzzleActivity.PREVIOUS:
			gameIndex--;
			if (gameIndex < 0) {
				gameIndex = App.NUM_OF_LETTER_IN_LITE_VERSION - 1;
			}
			loadGame(gameIndex);
			break;
		case PuzzleActivity.NEXT:
			gameIndex++;
			if (gameIndex >= App.NUM_OF_LETTER_IN_LITE_VERSION) {
				gameIndex = 0;
			}
			loadGame(gameIndex);
			break;
		default:
			break;
		}
	}

	

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_puzzle);
		
		initVars();
		initRunnables();
		// Pending completion Tasks are stopped first, so a delayed nextGame cannot move on a
		// second letter after the manual change.
		previosButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if(isTimerCreated){
					timer1.stop();
					timer2.stop();
					timer3.stop();
				}
				changeGame(PuzzleActivity.PREVIOUS);
			}
		});
		
		nextButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if(isTimerCreated){
					timer1.stop();
					timer2.stop();
					timer3.stop();
				}				
				changeGame(PuzzleActivity.NEXT);
			}
		});
		
		// Starts on the letter restored from preferences in initVars.
		loadGame(this.gameIndex);
	}
	
	/**
	 * Falls back to letter 0 when nothing has been saved yet.
	 */
	public void readPreferences() {

		// Restore preferences
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		this.gameIndex = settings.getInt(STATE_GAME_INDEX, 0);
	
	}
	
	private void persistData() {
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = settings.edit();
		prefsEditor.putInt(STATE_GAME_INDEX, gameIndex);
		// commit writes synchronously, so the index is stored before the pause finishes.
		prefsEditor.commit();
	}
	
	@Override
	public void onPause() {
		this.persistData();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Releases the sound player's thread and stops any pending Tasks. The static timers are
		// then nulled, so they stop holding callbacks that capture this destroyed activity.
		sound.resetThread();
		if(isTimerCreated){
			timer1.stop();
			timer2.stop();
			timer3.stop();
		}
		timer1 = null;
		timer2 = null;
		timer3 = null;
		System.gc();

	}

	/**
	 * Styles a button with the given size, an asset font and white text. A null button is returned
	 * unchanged, so a missing view does not throw here.
	 */
	private Button initButton(Button tv, int size, String font) {
		if (tv != null) {
			tv.setTextSize(size);
			tv.setTypeface(Typeface.createFromAsset(this.getAssets(), font));
			tv.setTextColor(Color.WHITE);
		}
		return tv;
	}

}
