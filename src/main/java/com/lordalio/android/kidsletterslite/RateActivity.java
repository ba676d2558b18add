package com.lordalio.android.kidsletterslite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * The rate prompt that AppRater opens: rate now goes to this app's store page, later and not
 * now close it.
 */
public class RateActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rate);
		findViewById(R.id.rate_now_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(App.GOOGLE_PLAY_PREFIX + getPackageName())));
				finish();
			}
		});
		View.OnClickListener close = new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		};
		findViewById(R.id.rate_maybe_later_button).setOnClickListener(close);
		findViewById(R.id.rate_not_now_button).setOnClickListener(close);
	}
}
