/*
 * Runs a connect-the-dots game over 24 pictures, driven by a ConnectTheDotsView that calls back
 * into runnables this activity builds. onCreate finds the views and reads the saved game index,
 * builds the coordinate table, wires the buttons, registers the callbacks and then loads the
 * current game. Each game index selects one entry from coordinates, pictures, game_backgrounds and
 * imgSounds. Callbacks for correct taps, wrong taps and the end of a round play sounds and start
 * mascot animations; a finished round schedules the move to the next game. The three static Task
 * fields are shared by the round-end code, the button handlers and onDestroy.
 */
package com.lordalio.android.kidsletterslite;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mobyport.gameviews.ConnectTheDotsView;
import com.mobyport.gameviews.Wink;
import com.mobyport.tools.SoundEffect;
import com.mobyport.tools.Task;

import java.util.HashMap;
import java.util.Random;

public class ConnectTheDotsActivity extends Activity {
	
	public static final String PREFS_NAME = "KidsLettersConnectTheDotsActivity";
	public static final String STATE_GAME_INDEX = "game_index";
	private static final String FONT = "fonts/Full-Dece-Sans-1.0.ttf";
	/**
	 * Button text size, raised to 30 on xlarge screens in initVars; it is static, so once raised
	 * it stays raised for later instances in the same process.
	 */
	private static int TEXTSIZE = 14;
	
	/* Sound Vars */
	int question = R.raw.connect_the_dots_to_see_the_image;
	
	/**
	 * Static so the button handlers and onDestroy can stop whichever tasks showAllDotsRunnable or
	 * preExexRunnable created last.
	 */
	public static Task timer1;
	public static Task timer2;
	public static Task timer3;
	
	/* Game related vars */
	final int NEXT = 1;
	/**
	 * Direction codes passed to changeGame; any other value reloads the current game without
	 * moving.
	 */
	final int PREVIOUS = -1;

	/* Class */
	SoundEffect sound;
	Wink wink;
	/* Text Data */
	private String[][] textSources = {BaseActivity.smallLettersString,BaseActivity.bigLettersString};
	/* View Items Refs */
	private Button previosButton;
	private Button nextButton;
	private ConnectTheDotsView connectTheDotsView;
	FrameLayout root;
	/* GAME dot coordinates, pictures and BG resource Ids */ 
	HashMap<Integer,Point[]> coordinates = new HashMap<Integer,Point[]>();
	/**
	 * Indexed by gameIndex in parallel with game_backgrounds, imgSounds and the keys of
	 * coordinates, so all four must keep 24 entries in the same order.
	 */
	int[] pictures = {R.drawable.img_1,R.drawable.img_2,R.drawable.img_3,R.drawable.img_4,R.drawable.img_5,
			R.drawable.img_6,R.drawable.img_7,R.drawable.img_8,R.drawable.img_9,R.drawable.img_10,
			R.drawable.img_11,R.drawable.img_12,R.drawable.img_13,R.drawable.img_14,R.drawable.img_15,
			R.drawable.img_16,R.drawable.img_17,R.drawable.img_18,R.drawable.img_19,R.drawable.img_20,
			R.drawable.img_21,R.drawable.img_22,R.drawable.img_23,R.drawable.img_24};
	/**
	 * Backgrounds are reused across games, so one drawable can appear at several indices.
	 */
	int[] game_backgrounds = {R.drawable.bg4,R.drawable.bg6,R.drawable.bg2,R.drawable.bg8,R.drawable.bg3,
			R.drawable.bg1,R.drawable.bg7,R.drawable.bg10,R.drawable.bg6,R.drawable.bg2,
			R.drawable.bg4,R.drawable.bg1,R.drawable.bg7,R.drawable.bg4,R.drawable.bg7,
			R.drawable.bg4,R.drawable.bg11,R.drawable.bg2,R.drawable.bg6,R.drawable.bg4,
			R.drawable.bg7,R.drawable.bg9,R.drawable.bg3,R.drawable.bg3};
	/* GAME Object sounds*/
	int[] imgSounds = {R.raw.zzz,R.raw.zzz,R.raw.zzz,R.raw.zzz,R.raw.zzz,
			R.raw.zzz,R.raw.zzz,R.raw.zzz,R.raw.zzz,R.raw.zzz,
			R.raw.zzz,R.raw.zzz,R.raw.zzz,R.raw.zzz,R.raw.zzz,
			R.raw.zzz,R.raw.zzz,R.raw.zzz,R.raw.zzz,R.raw.zzz,
			R.raw.zzz,R.raw.zzz,R.raw.zzz,R.raw.zzz};
	/**
	 * Rows are selected by gameType and columns by the dot counter, so the row needs at least as
	 * many entries as the largest dot set (14 points).
	 */
	private int[][] soundSources = {BaseActivity.letters};
	int[] soundPositive = BaseActivity.successSourceInt;
	int[] soundNegative = BaseActivity.wrongSourceInt;  
	Random generator;
	/* introductury stage 0 */
	private int gameType;
	/**
	 * Restored from preferences in initVars before the first loadGame and written back in onPause.
	 */
	private int gameIndex=0;
	
	/* Runnables */
	Runnable showAllDotsRunnable;
	Runnable preExexRunnable;
	Runnable trueAction;
	Runnable falseAction;
	Runnable winkRunnable;
	/* misc */
	boolean isTimerCreated=false;
	/**
	 * Lets the first loadGame stay silent, because introQuestion already schedules the first
	 * letter sound.
	 */
	boolean isFirstLoad=true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initVars must run first: it finds the views and creates sound, which the later init
		// steps and loadGame use. initCoordinates must come before loadGame, which looks up the
		// dots by gameIndex.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_connect_the_dots);
		gameType = 0;
		initVars();
		initCoordinates();
		initListeners();
		initRunnables();
		loadGame(gameIndex);
	}
	
	private void initRunnables()
	{
		// Installed as the Wink period callback, so it runs on each Wink period. It plays the eye
		// animation every time and the extra sound only on calls 5, 25, 45 and so on, because cnt
		// lives as long as this runnable does.
		winkRunnable = new Runnable() {
			
			int cnt = 0;
			@Override
			public void run() {

				sleepyWinkAction();
				cnt++;
				if (cnt%20 == 5) 
				{
					sound.playSound(R.raw.penguin_eye_effect_sound);
				}
			}
		};
		// Each activity instance has its own Wink, killed when it is destroyed.
		wink = null;
		System.gc();
		// A fresh Wink is created per activity and started at once; onDestroy calls killWink on
		// it.
		wink = new Wink(App.WINK_DURATION);
		wink.setPeriodRunnable(winkRunnable);
		wink.startWink();
		
		
		// Called by the view on a correct tap. resetWink is called first so a tap also resets the
		// Wink. The letter played is taken from the view's current dot counter.
		trueAction = new Runnable() {
			
			@Override
			public void run() {
				/*action*/
				wink.resetWink();
				trueWinkAction();
				if(connectTheDotsView.getDotCounter() == 0)
				{
					// When the counter reads 0 the last letter of the set is used instead, for
					// example index 10 for an 11-dot game, so index 0 is not looked up here.
					sound.playSound(soundSources[gameType][connectTheDotsView.getDotCount()-1]);
				}else
				{
					sound.playSound(soundSources[gameType][connectTheDotsView.getDotCounter()]);
				}
				
				// Reveals the hidden picture once the view reports the round finished; loadGame
				// hides it again for the next game.
				if(connectTheDotsView.getIsGameFinished())
				{
					connectTheDotsView.setPictureVisible(true);
				}
				Log.i("RUNNABLE", "" + connectTheDotsView.getDotCounter());
			}
		};
		falseAction = new Runnable() {
			
			@Override
			public void run() {
				/*action*/
				wink.resetWink();
				wrongWinkAction();
				// Picks a random wrong-answer sound; the absolute value keeps the modulo from
				// being negative for most random values.
				int soundToPlay = soundNegative[Math.abs(generator.nextInt())%soundNegative.length];
				sound.playSound(soundToPlay);
				// Short 30 ms buzz as tactile feedback for a wrong tap.
				Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				v.vibrate(30);
			}
		}; 
		
		// Called by the view through setShowAllDotsInOrderRunnable. While the counter is below the
		// number of dots for this game, it turns the line red and says the letter at the counter;
		// otherwise it ends the round.
		showAllDotsRunnable = new Runnable() {
			
			@Override
			public void run() {
				/*action*/
				 
				wink.resetWink();
 
				if(coordinates.get(gameIndex).length > connectTheDotsView.getDotCounter())
				{
					connectTheDotsView.setLineColor(Color.RED);
					sound.playSound(soundSources[gameType][connectTheDotsView.getDotCounter()]);
				}
				else
				{
					
					// Resets the line to green before advancing, since the other branch may have
					// left it red.
					Runnable nextGame = new Runnable() {
						
						@Override
						public void run() {
							
							connectTheDotsView.setLineColor(Color.GREEN);
							changeGame(NEXT);
						}
					};
					
					Runnable saySuccessSound = new Runnable() {
						
						@Override
						public void run() {
							
							wink.resetWink();
						
						}
					};
					
					Runnable sayObjSound = new Runnable() {
						
						@Override
						public void run() {
							
							 wink.resetWink();
							 sound.playSound(imgSounds[gameIndex]);
						}
					};
					
					// Drops any references held from an earlier round before the static fields are
					// given new tasks.
					timer1 = null;
					timer2 = null;
					timer3 = null;
					System.gc();
					
					// The values 100, 800 and 3000 set how the object sound and the move to the
					// next game are spaced.
					timer1 = new Task(sayObjSound, 0, 100);
					timer2 = new Task(saySuccessSound, 0, 800);
					timer3 = new Task(nextGame, 0, 3000);
					
					
					 
					timer1.execute1Time();
					timer3.execute1Time();
					// Tells the button handlers and onDestroy that the static tasks now hold
					// values they can stop.
					isTimerCreated = true;
				}
				Log.i("RUNNABLE", "Oyun Bitti" +connectTheDotsView.getDotCounter());
			}
		};
		
		
		// Registered with setPreExecRunnable. It schedules a letter sound with the value 1000 and
		// a praise sound with mouth animation with the value 300, storing both in the shared
		// static fields.
		preExexRunnable = new Runnable() {
			
			@Override
			public void run() {
				///launch game
				
				/*action*/
				Runnable saySuccessSound = new Runnable() {
					
					@Override
					public void run() {
						
						wink.resetWink();
						// Random choice among the success sounds, the same way falseAction picks a
						// wrong-answer sound.
						int soundToPlay = soundPositive[Math.abs(generator.nextInt())%soundPositive.length];
				        sound.playSound(soundToPlay);
						 
						 ImageView winkAnimation = (ImageView)findViewById(R.id.winkAnimation);
						 winkAnimation.setBackgroundResource(R.anim.animated_mouth);
						 AnimationDrawable frameAnimation = (AnimationDrawable) winkAnimation.getBackground();
						 frameAnimation.setOneShot(true);//set one shot or repeat,
						 frameAnimation.stop();
						 frameAnimation.start();
					}
				};
				
				Runnable sayObjSound = new Runnable() {
					
					@Override
					public void run() {
						
						 wink.resetWink();
						 sound.playSound(soundSources[gameType][connectTheDotsView.getDotCounter()]);
					}
				};
				
				timer1 = new Task(sayObjSound, 0, 1000);
				timer2 = new Task(saySuccessSound, 0, 300);
				
				timer1.execute1Time();
				timer2.execute1Time();
				
			}
		};
		// The view only calls these after they are registered here, so initRunnables must run
		// after initVars has found connectTheDotsView.
		connectTheDotsView.setTrueAction(trueAction);
		connectTheDotsView.setFalseAction(falseAction);
		connectTheDotsView.setPreExecRunnable(preExexRunnable);
		connectTheDotsView.setShowAllDotsInOrderRunnable(showAllDotsRunnable);
	}
	
	/**
	 * init Listeners
	 */
	private void initListeners()
	{

		// Both navigation buttons stop the shared tasks before switching, so a scheduled nextGame
		// is stopped before the manual switch. timer3 is checked for null separately because the
		// preExecRunnable path does not create it.
		previosButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				if(isTimerCreated)
				{
					timer1.stop();
					timer2.stop();
					if(timer3!=null)
					{
						timer3.stop();
					}
				}
				changeGame(PREVIOUS);
			}
		});
		nextButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 
				if(isTimerCreated)
				{
					timer1.stop();
					timer2.stop();
					if(timer3!=null)
					{
						timer3.stop();
					}
				}
				
				changeGame(NEXT);
				
			}
		});
		// Tapping the mascot repeats the spoken instruction.
		ImageView winkAnimation = (ImageView)findViewById(R.id.winkAnimation);
		winkAnimation.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {

				introQuestion();
			}
		});
	}
	/**
	 * first stage
	 */
	private void introQuestion()
	{
		// Plays the instruction and animates the mouth. A local task then says the first letter,
		// but only if no dot has been connected by the time it runs.
		sound.playSound(question);
		
		 	ImageView winkAnimation = (ImageView)findViewById(R.id.winkAnimation);
			winkAnimation.setBackgroundResource(R.anim.animated_mouth);
			AnimationDrawable frameAnimation = (AnimationDrawable) winkAnimation.getBackground();
			frameAnimation.setOneShot(true);//set one shot or repeat
			// stop before start restarts the one-shot animation from its first frame; start alone
			// does nothing while the drawable is still running.
			frameAnimation.stop();
			frameAnimation.start();
			
			 Runnable sayObjSound = new Runnable() {
					
					@Override
					public void run() {

						if(connectTheDotsView.getDotCounter() == 0) {
							 	sound.playSound(soundSources[gameType][connectTheDotsView.getDotCounter()]);
							} }
				};
			
				// This local variable hides the static timer1, so the button handlers and
				// onDestroy never stop this task.
				Task timer1 = new Task(sayObjSound, 0, 2000);
				timer1.execute1Time();
		
	}
	
	/**
	 * The three wink helpers differ only in the animation resource: mouth for wrong taps and
	 * speech, arms for correct taps, eyes for the idle Wink.
	 */
	private void wrongWinkAction()
	{
		ImageView winkAnimation = (ImageView)findViewById(R.id.winkAnimation);
		winkAnimation.setBackgroundResource(R.anim.animated_mouth);
		AnimationDrawable frameAnimation = (AnimationDrawable) winkAnimation.getBackground();
		frameAnimation.setOneShot(true);//set one shot or repeat
		frameAnimation.stop();
		frameAnimation.start();
	}
	
	private void trueWinkAction()
	{
		ImageView winkAnimation = (ImageView)findViewById(R.id.winkAnimation);
		winkAnimation.setBackgroundResource(R.anim.animated_arms);
		AnimationDrawable frameAnimation = (AnimationDrawable) winkAnimation.getBackground();
		frameAnimation.setOneShot(true);//set one shot or repeat
		frameAnimation.stop();
		frameAnimation.start();
	}
	
	private void sleepyWinkAction()
	{
		ImageView winkAnimation = (ImageView)findViewById(R.id.winkAnimation);
		winkAnimation.setBackgroundResource(R.anim.animated_eyes);
		AnimationDrawable frameAnimation = (AnimationDrawable) winkAnimation.getBackground();
		frameAnimation.setOneShot(true);//set one shot or repeat
		frameAnimation.stop();
		frameAnimation.start();
	}
	//relevant data loading function
	public void changeGame(int dir)
	{
		 
		
		// Steps gameIndex with wraparound over the 24 entries in coordinates: NEXT from 23 gives
		// 24, which resets to 0; PREVIOUS from 0 gives -1, which becomes 23.
		switch(dir)
		{
			case NEXT:
					gameIndex++;
					if(gameIndex >= coordinates.size())
					{
						gameIndex = 0;
					}
				break;
			case PREVIOUS:
				gameIndex--;
				if(gameIndex < 0)
				{
					gameIndex = coordinates.size()-1;
				}
			break;
		}
		loadGame(gameIndex);
 	}
	
	
	
	/**
	 * The gameIndex parameter hides the field, but every caller passes the field, so both are the
	 * same. The background, dots and picture are set before the picture is hidden, then the clue
	 * is set and the view redrawn.
	 */
	public void loadGame(int gameIndex)
	{
		//reset 
		root.setBackgroundResource(game_backgrounds[gameIndex]);
		connectTheDotsView.setDots(coordinates.get(gameIndex));
		//set the Game
		connectTheDotsView.setMainPicture(pictures[gameIndex]);
		connectTheDotsView.setPictureVisible(false);
		
		if(isFirstLoad){isFirstLoad=false; }else{
			// Says the letter at the new game's dot counter on every load after the first.
			sound.playSound(soundSources[gameType][connectTheDotsView.getDotCounter()]);
		}
		 
		connectTheDotsView.setClue(true, 5, 1);
		connectTheDotsView.invalidate();
		

	}
	
	
	 /**
	  * Decodes the resource twice: the bounds-only pass fills photoWidth and photoHeight, and the
	  * full decode is then stretched to the rounded-up target size without filtering.
	  */
	 private Bitmap scalePicture(Context context, int id, float new_width, float new_height){
		    Resources res = context.getResources();
		    
		    BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			options.inSampleSize=4;
			Bitmap bitmap = BitmapFactory.decodeResource(res, id, options);
			final int photoWidth = options.outWidth;
			final int photoHeight = options.outHeight;

		    Bitmap photo = BitmapFactory.decodeResource(res, id); 
		    int width = (int) Math.ceil(new_width);
		    int height = (int) Math.ceil(new_height);
		    Bitmap scaledPhoto=  Bitmap.createScaledBitmap(photo,width, height, false);
		    
		    return scaledPhoto;
	 }
	/**
	 * Initialize game global variables
	 */
	public void initVars()
	{
		/*layout enlarger for xlarge screens*/
        if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
            // Raises the static button text size for tablets; other screen sizes keep 14.
            TEXTSIZE = 30;
        }
        
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        int width = display.getWidth(); 
        int height= display.getHeight();  
        
		// sound, generator and the view references must exist before initRunnables and loadGame
		// use them.
		sound = new SoundEffect(this);
		generator= new Random();
		
		previosButton = (Button) findViewById(R.id.previous);
		previosButton = initButton(previosButton, TEXTSIZE, FONT);
		
		nextButton = (Button) findViewById(R.id.next);
		nextButton = initButton(nextButton, TEXTSIZE, FONT);
		
		connectTheDotsView = (ConnectTheDotsView) findViewById(R.id.connectTheDotsView1);
		root = (FrameLayout)findViewById(R.id.root);
		
		// Must run before onCreate calls loadGame, so the saved game is shown instead of game 0.
		readPreferences();
		connectTheDotsView.setDotsBackgrounds(R.drawable.first, R.drawable.last);
		connectTheDotsView.setClueBackground(R.drawable.clue);
		//scalaChange
		
		float baseScaleWidht = width-480;
		float availableScalaChanges = 950;
		// Scale grows linearly from 0.66 at width 480 by 1 per 950 pixels; for width 800 it is
		// 0.66 + 320/950, about 1.0.
		float scala = 0.66f + ((baseScaleWidht)/availableScalaChanges);
		 
		
		float baseTextSizeChangeWidht = width-480;
		float availableTextSizeChanges = 800;
		// Dot text size shrinks by 5 per 800 pixels above width 480; for width 800 it is 25 -
		// 320/800*5 = 23, and the cast to int truncates.
		float textSize = 25-((baseTextSizeChangeWidht)/availableTextSizeChanges) * 5; 

		connectTheDotsView.setScale(scala);
		connectTheDotsView.setDotTextSize((int) textSize);
		connectTheDotsView.setDotsPadding(-19, -22);
		connectTheDotsView.setTextPadding(5,30); 
		// Uses the first set of letter labels, since gameType is 0 here; the labels line up with
		// the letter sounds in soundSources.
		connectTheDotsView.setDotTexts(textSources[gameType]);
		connectTheDotsView.setColor(Color.WHITE);
		connectTheDotsView.setTypeface(Typeface.createFromAsset(getAssets(), FONT));
		connectTheDotsView.setRandomStartPointActive(true);
		connectTheDotsView.setLasticActive(true);
		connectTheDotsView.setClue(true, 5, 1);
		
		// Called at the end of setup, so the instruction starts before the first game is loaded.
		introQuestion();
	}
	 
	/**
	 * One dot set per game, keyed 0 to 23 to match the picture arrays. Set sizes run from 8 to 14
	 * points. changeGame uses the map size for wraparound, and each array length is the dot count
	 * checked in showAllDotsRunnable.
	 */
	private void initCoordinates()
	{
		coordinates.put(0, new Point[]{new Point(253,395),new Point(270,284),new Point(360,189),new Point(253,123),new Point(294,25),new Point(511,48),new Point(486,214),new Point(568,205),new Point(573,319),new Point(523,448),new Point(334,451)});
		coordinates.put(1, new Point[]{new Point(604,447),new Point(261,452),new Point(200,289),new Point(268,169),new Point(266,25),new Point(542,22),new Point(536,177),new Point(618,285)});
		coordinates.put(2, new Point[]{new Point(199,23),new Point(323,69),new Point(410,27),new Point(573,124),new Point(672,196),new Point(627,347),new Point(499,410),new Point(376,370),new Point(350,453),new Point(220,427),new Point(169,227)});
		coordinates.put(3, new Point[]{new Point(559,157),new Point(711,62),new Point(712,255),new Point(714,354),new Point(525,375),new Point(394,422),new Point(69,250),new Point(124,118),new Point(338,73)});
		coordinates.put(4, new Point[]{new Point(487,453),new Point(304,450),new Point(273,332),new Point(311,233),new Point(214,123),new Point(302,24),new Point(502,30),new Point(572,114),new Point(491,221),new Point(521,330)});
		coordinates.put(5, new Point[]{new Point(407,444),new Point(220,411),new Point(172,265),new Point(159,116),new Point(287,86),new Point(379,22),new Point(502,49),new Point(636,29),new Point(657,147),new Point(579,240),new Point(611,439)});
		coordinates.put(6, new Point[]{new Point(361,227),new Point(167,186),new Point(245,39),new Point(537,46),new Point(594,268),new Point(676,319),new Point(587,364),new Point(597,450),new Point(421,433),new Point(364,354),new Point(227,243)});
		coordinates.put(7, new Point[]{new Point(511,448),new Point(266,450),new Point(210,278),new Point(296,151),new Point(394,26),new Point(579,44),new Point(590,136),new Point(527,220),new Point(549,337)});
		coordinates.put(8, new Point[]{new Point(222,373),new Point(104,316),new Point(138,239),new Point(260,184),new Point(341,75),new Point(539,77),new Point(615,194),new Point(690,234),new Point(713,364),new Point(573,414),new Point(283,422)});
		coordinates.put(9, new Point[]{new Point(263,180),new Point(326,30),new Point(478,37),new Point(549,167),new Point(630,259),new Point(515,453),new Point(331,444),new Point(215,388),new Point(158,235)});
		coordinates.put(10, new Point[]{new Point(504,453),new Point(223,443),new Point(270,316),new Point(248,178),new Point(406,187),new Point(341,25),new Point(605,25),new Point(587,184),new Point(552,334)});
		coordinates.put(11, new Point[]{new Point(329,296),new Point(226,211),new Point(265,100),new Point(354,29),new Point(518,51),new Point(570,138),new Point(556,241),new Point(501,308),new Point(530,437),new Point(323,450),new Point(233,377)});
		coordinates.put(12, new Point[]{new Point(550,452),new Point(330,455),new Point(339,324),new Point(225,253),new Point(210,134),new Point(288,27),new Point(405,56),new Point(557,23),new Point(625,129),new Point(606,277),new Point(481,353)});
		coordinates.put(13, new Point[]{new Point(479,39),new Point(603,126),new Point(622,245),new Point(528,307),new Point(620,334),new Point(513,455),new Point(320,439),new Point(333,294),new Point(232,265),new Point(213,159),new Point(337,35)});
		coordinates.put(14, new Point[]{new Point(529,211),new Point(625,332),new Point(586,454),new Point(372,450),new Point(308,371),new Point(212,311),new Point(220,151),new Point(167,96),new Point(250,26),new Point(414,108),new Point(456,28),new Point(508,117),new Point(633,128)});
		
		coordinates.put(15, new Point[]{new Point(576,95),new Point(722,138),new Point(705,284),new Point(620,348),new Point(509,342),new Point(461,454),new Point(206,452),new Point(193,365),new Point(119,237),new Point(173,118),new Point(290,57),new Point(473,24),new Point(614,26)});
		coordinates.put(16, new Point[]{new Point(470,94),new Point(551,179),new Point(615,322),new Point(580,447),new Point(226,454),new Point(222,329),new Point(295,193),new Point(297,24),new Point(519,27)});
		coordinates.put(17, new Point[]{new Point(436,177),new Point(485,47),new Point(588,105),new Point(577,260),new Point(588,399),new Point(528,453),new Point(380,434),new Point(282,451),new Point(213,352),new Point(209,233),new Point(272,154),new Point(313,40),new Point(427,33)});
		coordinates.put(18, new Point[]{new Point(335,321),new Point(431,271),new Point(503,318),new Point(620,343),new Point(707,359),new Point(612,452),new Point(529,435),new Point(393,439),new Point(248,433),new Point(232,283),new Point(195,223),new Point(237,60),new Point(370,44),new Point(411,190)});
		coordinates.put(19, new Point[]{new Point(400,184),new Point(541,206),new Point(631,186),new Point(668,285),new Point(639,442),new Point(506,416),new Point(365,434),new Point(221,455),new Point(179,381),new Point(240,305),new Point(211,176),new Point(221,40),new Point(413,64)});
		coordinates.put(20, new Point[]{new Point(454,78),new Point(533,42),new Point(555,169),new Point(617,318),new Point(518,424),new Point(406,439),new Point(263,391),new Point(186,320),new Point(278,127),new Point(287,46),new Point(373,78),new Point(414,27)});
		coordinates.put(21, new Point[]{new Point(322,257),new Point(319,169),new Point(266,127),new Point(334,39),new Point(538,136),new Point(615,209),new Point(588,277),new Point(560,453),new Point(274,450),new Point(273,341)});
		coordinates.put(22, new Point[]{new Point(407,126),new Point(584,127),new Point(567,234),new Point(536,345),new Point(565,413),new Point(316,414),new Point(342,333),new Point(244,297),new Point(163,239),new Point(197,159),new Point(363,58)});
		coordinates.put(23, new Point[]{new Point(307,41),new Point(383,88),new Point(410,162),new Point(570,172),new Point(539,262),new Point(604,215),new Point(636,323),new Point(543,324),new Point(446,385),new Point(353,366),new Point(205,337),new Point(283,259),new Point(206,217),new Point(228,96)});

	}
    
	private void persistData()
	{
		// We need an Editor object to make preference changes.
		SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt(STATE_GAME_INDEX, gameIndex);
		// commit returns only after the write finishes, so the index is stored before onPause
		// continues.
		prefsEditor.commit();
		
	}
	
	private void readPreferences()
	{
		// Falls back to game 0 when nothing has been saved yet.
		gameIndex = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getInt(STATE_GAME_INDEX, 0);
	}
	
	/**
	 * init button
	 * @param Button tv - button
	 * @param int fontSize - font size
	 * @param String fontType - font assets src
	 */
	private Button initButton(Button tv,int fontSize, String fontType)
	{
		// A null button is returned unchanged, so the caller gets back exactly what findViewById
		// returned.
		if(tv!=null)
		{
			tv.setTextSize(fontSize);
			tv.setTypeface(Typeface.createFromAsset(getAssets(), fontType));
			tv.setTextColor(Color.WHITE);
		}

		return tv;
	}
	@Override
	protected void onPause() {
		// Saved whenever the screen leaves the front so the current gameIndex is stored for the
		// next launch; commit writes synchronously.
		persistData();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// Stops the view's own work and the shared tasks after destruction, checking each task for
		// null because a round may have created only some of them.
		sound.resetThread();
		wink.killWink();
		if(isTimerCreated)
		{
			if(timer1!=null)
			{
				timer1.stop();
			}
			if(timer2!=null)
			{
				timer2.stop();
			}

			if(timer3!=null)
			{
				timer3.stop();
			}
		}
		connectTheDotsView.stopActivity();
		// The static timers hold runnables that capture this activity; clearing them releases
		// those references after destruction.
		timer1 = null;
		timer2 = null;
		timer3 = null;
		System.gc();

	}
}
