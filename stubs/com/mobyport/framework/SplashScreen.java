/*
 * Replacement for the maker's framework screen com.mobyport.framework.SplashScreen: shows the
 * app's splash image, plays its intro sound, then opens the start activity and finishes.
 */
package com.mobyport.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.mobyport.tools.SoundEffect;

public class SplashScreen extends Activity {
	public static final int SPLASH_TIME = 2000;
	private final Handler handler = new Handler();
	private final Runnable next = new Runnable() {
		public void run() {
			startActivity(new Intent(SplashScreen.this, App.appStartActivity));
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView image = new ImageView(this);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setImageResource(App.appSplashImage);
		setContentView(image);
		new SoundEffect(this).playSound(App.appIntroSound);
		handler.postDelayed(next, SPLASH_TIME);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(next);
		super.onDestroy();
	}
}
