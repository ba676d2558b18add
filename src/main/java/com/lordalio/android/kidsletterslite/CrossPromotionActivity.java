/*
 * Shows a gallery of other apps with a caption, plus buy-full-version and other-apps buttons;
 * every tap plays the correct sound and opens a store page with an ACTION_VIEW intent. Gallery
 * selection updates the caption and records the position in promoIndex, so a later caption tap
 * opens the link for the item currently shown. AppRater starts this screen on even launch counts.
 * The BaseActivity game hooks are empty because this screen has no game round.
 */
package com.lordalio.android.kidsletterslite;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class CrossPromotionActivity extends BaseActivity {
	/**
	 * Asset path loaded through initTextView for the caption.
	 */
	private static final String FONT = "fonts/Full-Dece-Sans-1.0.ttf";
	/**
	 * Static: once an extra-large screen sets it to 50sp, it keeps that value for the
	 * rest of the process.
	 */
	private static int TEXTSIZE = 27;
	/**
	 * Static. It holds the last selected gallery position and picks the store link for the caption
	 * click.
	 */
	private static int promoIndex;

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_crosspromotion);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		ImageButton buyButton = (ImageButton) findViewById(R.id.buy_full_version_button);
		ImageButton otherAppsButton = (ImageButton) findViewById(R.id.our_other_apps_button);
		// On extra large screens use a bigger text size
		int screenLayout = getResources().getConfiguration().screenLayout;
		// Masks out the size bits of screenLayout; for example, an xlarge device yields
		// SCREENLAYOUT_SIZE_XLARGE after the mask, whatever the long or layout-direction bits are.
		if((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
			TEXTSIZE = 50;
		}
		// initTextView returns the same view it was given, so the configured caption can be held
		// in a final local and captured by the listeners below.
		final TextView promoText = initTextView((TextView)findViewById(R.id.txtPromo),TEXTSIZE,FONT);
		
		// Gallery control setup
		Gallery g = (Gallery) findViewById(R.id.galleryPromo);
		g.setAdapter(new ImageAdapter(this));
		g.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View v, int position,
					long id) {
				// Any exception from the toast, the sound or starting the store activity is caught
				// and dropped, so the tap simply has no further effect.
				try {
					// The toast and the link both use the clicked position.
					Toast.makeText(CrossPromotionActivity.this, App.promoText[position], Toast.LENGTH_SHORT).show();
					playSound(R.raw.correct);
					// The link comes from the clicked position, not from promoIndex, so a tap can
					// open an item that differs from the one the caption describes.
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(App.GOOGLE_PLAY_PREFIX + App.promoLinks[position]));
					startActivity(i);
				} catch (Exception e) {
				}

			}
		});
		
		g.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// promoIndex changes only here; before the first selection it holds 0, or whatever
				// value an earlier instance left, because the field is static.
				promoIndex = position;
				promoText.setText(App.promoText[position]);
			}
			
			public void onNothingSelected(AdapterView<?> parent) {
				// Do absolutely nothing
				
			}
			   
		   });
		promoText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playSound(R.raw.correct);
				// promoIndex indexes promoLinks, so promoLinks must have at least as many entries
				// as the gallery has items.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(App.GOOGLE_PLAY_PREFIX + App.promoLinks[promoIndex]));
				startActivity(i);
				
			}
		});
		// Forced visible in code whatever visibility the layout sets.
		buyButton.setVisibility(View.VISIBLE);
		buyButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playSound(R.raw.correct);
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(App.GOOGLE_PLAY_PREFIX + App.FULL_VERSION_PACKAGENAME));
				startActivity(i);
			}
		});
		otherAppsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playSound(R.raw.correct);
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(App.GOOGLE_PLAY_PUBLISHER_PREFIX + App.PUBLISHER));
				startActivity(i);
			}
		});

	}

	private TextView initTextView(TextView tv, int textSize, String font){
		tv.setTextSize(textSize);
		tv.setTypeface(Typeface.createFromAsset(getAssets(), font));
		return tv;
		
	}
	/**
	 * Returns null because nothing on this screen calls for a round; the other overrides are empty
	 * for the same reason.
	 */
	@Override
	GameIndex prepareQuestion() {
		return null;
	}
	@Override
	void loadGame() {
	}
	@Override
	void scaleObjects() {

	}
	@Override
	void playInitSound() {

	}

}
