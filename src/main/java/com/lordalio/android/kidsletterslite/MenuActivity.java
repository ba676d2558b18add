/*
 * A launcher screen that measures the display against an 800x480 base, stores the ratios in static
 * fields, wires seven image buttons to start single game activities and shows a dialog on
 * creation. A static rotation through activityPool is tracked by challangeIndex and advanced by
 * openNewGame, both nextChallange variants and getNextChallange. A background thread polls
 * challangeFlag every three seconds and, when it is 1, calls the instance nextChallange, which
 * finishes this activity and starts the current pool entry. onCreate fixes the call order, and
 * onDestroy interrupts the polling thread.
 */
package com.lordalio.android.kidsletterslite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageButton;

import com.mobyport.framework.AdActivity;
import com.mobyport.tools.SoundEffect;

public class MenuActivity extends BaseActivity {
	final float baseScreenWidth = 800;
	final float baseScreenHeight = 480;
	/**
	 * The order here is the rotation order, and the last entry points back to this class, so with
	 * four entries challangeIndex cycles 0, 1, 2, 3, 0 and every fourth step returns to the menu.
	 */
	public static Class<?>[] activityPool = { PuzzleActivity.class,
	                       FindActivity.class,
	                       PatternActivity.class, MenuActivity.class};
	/**
	 * The polling thread acts only when this equals 1 and then sets it back to 0; initVars also
	 * resets it to 0.
	 */
	static int challangeFlag;
	static int challangeIndex;
	static int challangeMode;
	static float scale;
	static float screenWidth;
	static float screenHeight;
	static float scaleWidth;
	static float scaleHeight;
	static final int ICON_COUNT = 6;
	static Animation growthAndSmallAffect;
	static Animation growthAndSmallAffect2;
	static int score = 0;
	
	Handler handler;
	Runnable nextChallange;
	static Runnable nextGame;
	Thread challange;
	/**
	 * There are 35 entries, and from index 21 on they repeat the first 14 entries in the same
	 * order.
	 */
	public static int[] colors = { Color.rgb(255, 119, 255), Color.BLUE,
			Color.CYAN, Color.rgb(139, 69, 0), Color.rgb(255, 127, 80),
			Color.GREEN, Color.LTGRAY, Color.MAGENTA, Color.RED,
			Color.rgb(123, 221, 213),Color.rgb(111, 66, 66),
			Color.YELLOW ,Color.rgb(0, 149, 182),Color.rgb(205, 127, 50),
			Color.rgb(1, 121, 111),Color.rgb(75, 0, 130),Color.rgb(46, 139, 87),Color.rgb(146, 0, 10)
			,Color.rgb(100, 149, 237),Color.rgb(0, 49, 83),Color.DKGRAY,
			Color.rgb(255, 119, 255), Color.BLUE, Color.CYAN, Color.rgb(139, 69, 0),
			Color.rgb(255, 127, 80), Color.GREEN, Color.LTGRAY, Color.MAGENTA, Color.RED,
			Color.rgb(123, 221, 213),Color.rgb(111, 66, 66),
			Color.YELLOW ,Color.rgb(0, 149, 182),Color.rgb(205, 127, 50)};

	Display display;
	/**
	 * Starts the entry at the current index and only then advances with wraparound, so at index 3
	 * it starts MenuActivity and leaves the index at 0.
	 */
	public void openNewGame() {
		intent = new Intent();
		intent.setClass(this, activityPool[challangeIndex]);
		startActivity(intent);
		challangeIndex++;
		if (challangeIndex >= activityPool.length)
			challangeIndex = 0;

	}
	/**
	 * Static form for callers that only hold a Context; it shares challangeIndex with the other
	 * variants, so all of them advance one rotation.
	 */
	public static void nextChallange(Context c) {
		Intent intent = new Intent();
		intent.setClass(c, activityPool[challangeIndex]);
		c.startActivity(intent);
		challangeIndex++;
		if (challangeIndex >= activityPool.length)
			challangeIndex = 0;

	}
	/**
	 * Finishes this activity before starting the current pool entry; the polling thread calls it
	 * from its background thread.
	 */
	public void nextChallange() {
		finish();
		intent = new Intent();
		intent.setClass(this, activityPool[challangeIndex]);
		startActivity(intent);
		challangeIndex++;
		if (challangeIndex >= activityPool.length)
			challangeIndex = 0;

	}
	/**
	 * Increments before reading and starts nothing, so from index 0 it returns FindActivity and
	 * from index 3 it wraps to 0 and returns PuzzleActivity.
	 */
	public static Class<?> getNextChallange() {
		challangeIndex++;
		if (challangeIndex >= activityPool.length)
			challangeIndex = 0;
		return activityPool[challangeIndex];
	}
	@Override
	public void initVars() {
		setSoundImg();
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Each creation of this activity resets all three challenge fields, restarting the
		// rotation at PuzzleActivity.
		challangeMode = 0;
		challangeIndex = 0;
		challangeFlag = 0;
		display = ((WindowManager) getBaseContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		// This is an area ratio against 800x480. A 1280x720 screen gives 921600 / 384000 = 2.4,
		// while scaleWidth is 1.6 and scaleHeight is 1.5.
		scale = (screenWidth * screenHeight) / (baseScreenWidth * baseScreenHeight);
		scaleWidth = screenWidth / baseScreenWidth;
		scaleHeight = screenHeight / baseScreenHeight;

		// The view ids do not match the field names (addButton feeds buttonTrace), so this
		// mapping, not the ids, decides which activity each button opens.
		buttonTrace = (ImageButton) findViewById(R.id.addButton);
		buttonMatch = (ImageButton) findViewById(R.id.subsButton);
		buttonRead = (ImageButton) findViewById(R.id.exerciseButton);
		buttonDots = (ImageButton) findViewById(R.id.dragdropButton);
		buttonPuzzle = (ImageButton) findViewById(R.id.aquaButton);
		buttonFind = (ImageButton) findViewById(R.id.countButton);
		buttonPattern = (ImageButton) findViewById(R.id.flashcardsButton);
		// Only slots 0 to 6 are filled below, so slot 7 stays null.
		buttons = new ImageButton[8];
		buttons[0] = buttonTrace;
		buttons[1] = buttonMatch;
		buttons[2] = buttonRead;
		buttons[3] = buttonDots;
		buttons[4] = buttonPuzzle;
		buttons[5] = buttonFind;
		buttons[6] = buttonPattern;
	}

	@Override
	public void setButtonListeners() {
		// Each listener builds a fresh intent with FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing
		// instance of the target activity in the task is brought forward instead of a new one
		// being stacked; none of these clicks touch challangeIndex.
		buttonTrace.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				 intent.setClass(MenuActivity.this,
				 TraceActivity2.class);
				startActivity(intent);
			}
		});
		buttonMatch.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				 intent.setClass(MenuActivity.this, MatchActivity2.class);
				startActivity(intent);
			}
		});
		buttonRead.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				 intent.setClass(MenuActivity.this, ReadActivity.class);
				startActivity(intent);
			}
		});
		buttonDots.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				 intent.setClass(MenuActivity.this,
				 ConnectTheDotsActivity.class);
				startActivity(intent);
			}
		});
		buttonPuzzle.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.setClass(MenuActivity.this, PuzzleActivity.class);
				startActivity(intent);
			}
		});
		buttonFind.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.setClass(MenuActivity.this, FindActivity.class);
				startActivity(intent);
			}
		});
		buttonPattern.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.setClass(MenuActivity.this, PatternActivity.class);
				startActivity(intent);
			}
		});
	}

	public void setChallangeThread() {
		// every 3 seconds, open the next challenge if one was requested
		handler = new Handler();
		nextChallange = new Runnable() {
			public void run() {
				try {
					// The loop only ends when the thread is interrupted during sleep, which throws
					// InterruptedException; onDestroy relies on this to stop it.
					while (true) {
						Thread.sleep(3000);
						if (challangeFlag == 1) {
							// Runs on the background thread, and the flag is cleared only after
							// the call returns.
							nextChallange();
							challangeFlag = 0;
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		challange = new Thread(nextChallange);
		challange.start();
	}

	private ImageButton buttonTrace;
	private ImageButton buttonMatch;
	private ImageButton buttonRead;
	private ImageButton buttonDots;
	private ImageButton buttonPuzzle;
	private ImageButton buttonFind;
	private ImageButton buttonPattern;
	private ImageButton[] buttons;
	private Intent intent;

	@Override
	void scaleObjects() {
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.activity_menud);
		// setContentView must come first because initVars looks up views in that layout, and
		// setButtonListeners needs the buttons that initVars assigns.
		initVars();
		setButtonListeners();
		setChallangeThread();
		showLiteVersionDialog();
	}
	/**
	 * The dialog has one OK button that only dismisses it, and it is shown on every creation of
	 * this activity.
	 */
	public void showLiteVersionDialog() {
		AlertDialog alertDialog;
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(getString(R.string.lite_version_alert_title));
	    alertDialog.setMessage(getString(R.string.lite_version_alert));
	    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	        	dialog.dismiss();
	    }
	  });

	  alertDialog.show();
	}
	@Override
	GameIndex prepareQuestion() {
		return null;
	}
	@Override
	void loadGame() {
		
	}
	@Override
	void playInitSound() {
		
	}
	
	/**
	 * Creates a new SoundEffect on every call, including from its own toggle listener, so each
	 * click also reattaches the listener and the image follows isPlayable of the new instance.
	 */
	private void setSoundImg() {
		// set sounds on / off button
		sounds = new SoundEffect(this);
		ImageButton soundOnOffButton = (ImageButton) this
				.findViewById(R.id.soundSetting);
		OnClickListener soundListener = new OnClickListener() {
			public void onClick(View v) {
				// Toggles playability before setSoundImg runs, so the button image is redrawn from
				// the state it reports afterwards.
				sounds.setPlayable(!sounds.isPlayable());
				setSoundImg();
			}
		};
		soundOnOffButton.setOnClickListener(soundListener);
		if (sounds != null)
			if (sounds.isPlayable()) {
				soundOnOffButton.setImageResource(
						R.drawable.settings_sounds_on_button);
			} else {
				soundOnOffButton
						.setImageResource(R.drawable.settings_sound_off_button);
			}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		System.gc();
		AdActivity.isActive = false;
		// Stops the polling thread so it can no longer start activities after this one is
		// destroyed.
		challange.interrupt();
		// Passes this activity to AppRater.app_launched each time the activity is destroyed, after
		// AdActivity.isActive has been cleared.
		AppRater.app_launched(this);
		finish();
		
	}
}
