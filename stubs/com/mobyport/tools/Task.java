/*
 * Replacement for the maker's framework class com.mobyport.tools.Task (not to be had): runs a
 * job once on the main thread after a delay, unless stopped first.
 */
package com.mobyport.tools;

import android.os.Handler;
import android.os.Looper;

public class Task {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable job;
	private final long delay;

	/**
	 * The job runs start + delay ms after execute1Time.
	 */
	public Task(Runnable job, long start, long delay) {
		this.job = job;
		this.delay = start + delay;
	}

	public void execute1Time() {
		handler.postDelayed(job, delay);
	}

	public void stop() {
		handler.removeCallbacks(job);
	}
}
