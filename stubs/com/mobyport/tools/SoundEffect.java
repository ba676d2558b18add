/*
 * Replacement for the maker's framework class com.mobyport.tools.SoundEffect (not to be had):
 * plays raw sounds through one app-wide SoundPool, plays sequences of sounds with a job per
 * sound or one at the end, and keeps the app-wide sound on/off setting.
 */
package com.mobyport.tools;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

public class SoundEffect {
	/** Gap after a sound whose length can't be read, in ms. */
	public static final int DEFAULT_DURATION = 1000;
	private static final String PREFS_NAME = "SoundEffect";
	private static final String PLAYABLE = "playable";
	private static SoundPool pool;
	/** Resource to sound id, loaded or loading. */
	private static final SparseIntArray soundIds = new SparseIntArray();
	private static final SparseBooleanArray loaded = new SparseBooleanArray();
	private static final SparseBooleanArray waiting = new SparseBooleanArray();
	/** Resource to its length in ms, read once. */
	private static final SparseIntArray durations = new SparseIntArray();
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Runnable sequence;

	public SoundEffect(Context context) {
		this.context = context.getApplicationContext();
	}

	public boolean isPlayable() {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(PLAYABLE, true);
	}

	public void setPlayable(boolean playable) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(PLAYABLE, playable).commit();
	}

	/**
	 * Plays the sound now, or as soon as it has loaded; nothing while sound is off.
	 */
	public void playSound(int res) {
		if (!isPlayable())
			return;
		if (pool == null) {
			pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
			pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				public void onLoadComplete(SoundPool soundPool, int id, int status) {
					loaded.put(id, status == 0);
					if (status == 0 && waiting.get(id))
						soundPool.play(id, 1, 1, 1, 0, 1);
					waiting.delete(id);
				}
			});
		}
		if (soundIds.indexOfKey(res) < 0)
			soundIds.put(res, pool.load(context, res, 1));
		int id = soundIds.get(res);
		if (loaded.get(id))
			pool.play(id, 1, 1, 1, 0, 1);
		else
			waiting.put(id, true);
	}

	public void setSource(int[] sources) {
		play(sources, null, null);
	}

	/**
	 * Plays the sounds one after another, then runs after.
	 */
	public void setSource(int[] sources, Runnable after) {
		play(sources, null, after);
	}

	/**
	 * Plays the sounds one after another; jobs[i] runs as sources[i] starts.
	 */
	public void setSource(int[] sources, Runnable[] jobs) {
		play(sources, jobs, null);
	}

	private void play(final int[] sources, final Runnable[] jobs, final Runnable after) {
		resetThread();
		sequence = new Runnable() {
			int step = 0;

			public void run() {
				if (step == sources.length) {
					sequence = null;
					if (after != null)
						after.run();
					return;
				}
				int i = step++;
				playSound(sources[i]);
				if (jobs != null && jobs[i] != null)
					jobs[i].run();
				if (sequence == this)
					handler.postDelayed(this, duration(sources[i]));
			}
		};
		sequence.run();
	}

	private int duration(int res) {
		if (durations.indexOfKey(res) < 0)
			durations.put(res, readDuration(res));
		return durations.get(res);
	}

	private int readDuration(int res) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			AssetFileDescriptor fd = context.getResources().openRawResourceFd(res);
			retriever.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
			return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
		} catch (Exception e) {
			return DEFAULT_DURATION;
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Stops the sequence that is playing; its remaining sounds and jobs are dropped.
	 */
	public void resetThread() {
		if (sequence != null)
			handler.removeCallbacks(sequence);
		sequence = null;
	}
}
