package com.lordalio.android.kidsletterslite;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

/**
 * This class counts the number of launches for the app
 * and opens RateActivity on odd launches and CrossPromotionActivity on even launches.
 */
public class AppRater {
	private static String APP_TITLE;
	private static String APP_PNAME;

	/**
	 * With both thresholds at 0, the launch check always passes. The day check passes unless the
	 * clock has moved back, so a screen opens on nearly every launch.
	 */
	private static final int DAYS_UNTIL_PROMPT = 0;
	private static final int LAUNCHES_UNTIL_PROMPT = 0;

	/** Counts app launches and opens the rate or cross promotion screen.
	 * @param mContext
	 */
	public static void app_launched(Context mContext) {

		Resources appR = mContext.getResources();
		APP_TITLE = appR.getText(appR.getIdentifier("app_name", "string", mContext.getPackageName())).toString();
		APP_PNAME = App.class.getPackage().getName() +"."+ APP_TITLE;
		SharedPreferences prefs = mContext.getSharedPreferences("apprater",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// 0 means no first launch is stored yet, so the first run records the current time.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}
		// commit() writes synchronously, so the new count is saved before any activity starts.
		editor.commit();
		// Wait at least n days before opening
		// Wait at least n launches before opening
		if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
			// This is int arithmetic: 86,400,000 per day overflows int at 25 days or more.
			if (System.currentTimeMillis() >= date_firstLaunch
					+ (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
				// Launches 1, 3, 5… open RateActivity; launches 2, 4, 6… open
				// CrossPromotionActivity.
				if(launch_count%2 == 1){
					mContext.startActivity(new Intent(mContext,
							RateActivity.class));
				}else{
					mContext.startActivity(new Intent(mContext,
								CrossPromotionActivity.class));
				}
			
				}
			}
	}
}
