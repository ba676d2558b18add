/*
 * Stand-in for the maker's framework class com.mobyport.framework.App (not to be had): the
 * application's settings that the app pushes in and SplashScreen reads.
 */
package com.mobyport.framework;

public class App {
	public static int appId;
	public static int appSplashImage;
	public static int appIntroSound;
	public static Class<?> appStartActivity;
	public static String PACKAGE_NAME;

	public static void setAppInfo(int id) {
		appId = id;
	}

	public static void setAppSplashImage(int drawable) {
		appSplashImage = drawable;
	}

	public static void setAppIntroSound(int sound) {
		appIntroSound = sound;
	}

	public static void setAppStartActivity(Class<?> activity) {
		appStartActivity = activity;
	}

	public static void setPACKAGE_NAME(String packageName) {
		PACKAGE_NAME = packageName;
	}
}
