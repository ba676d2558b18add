/*
 * Stand-in for the maker's ad service com.mobyport.framework.AdActivity: no ads are shown
 * here, only the flag the app sets is kept.
 */
package com.mobyport.framework;

public class AdActivity {
	public static boolean isActive;
}
