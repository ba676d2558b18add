/*
 * Stores application info, opens the splash screen and finishes, so pressing Back does not return
 * here.
 */
package com.lordalio.android.kidsletterslite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mobyport.framework.SplashScreen;

public class StartActivity extends Activity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    App.setAppInfo(getBaseContext());          
    
    Intent intent = new Intent();
	intent.setClass(this, SplashScreen.class);
	
    startActivity(intent);
    this.finish();
  }
}
