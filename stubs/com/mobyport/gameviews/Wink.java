/*
 * Replacement for the maker's framework class com.mobyport.gameviews.Wink (not to be had): an
 * idle timer that runs its runnable on the main thread each period that passes without a reset.
 */
package com.mobyport.gameviews;

import android.os.Handler;
import android.os.Looper;

public class Wink {
	/** The period's unit, in ms. */
	public static final int TICK = 100;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final long period;
	private Runnable periodRunnable;
	private final Runnable tick = new Runnable() {
		public void run() {
			if (periodRunnable != null)
				periodRunnable.run();
			handler.postDelayed(this, period);
		}
	};

	/**
	 * @param period idle time between two runs, in tenths of a second
	 */
	public Wink(int period) {
		this.period = (long) period * TICK;
	}

	public void setPeriodRunnable(Runnable runnable) {
		periodRunnable = runnable;
	}

	public void startWink() {
		resetWink();
	}

	/**
	 * Starts the idle wait over.
	 */
	public void resetWink() {
		handler.removeCallbacks(tick);
		handler.postDelayed(tick, period);
	}

	public void killWink() {
		handler.removeCallbacks(tick);
	}
}
