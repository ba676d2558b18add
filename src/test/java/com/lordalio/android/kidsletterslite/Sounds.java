package com.lordalio.android.kidsletterslite;

import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.mobyport.tools.SoundEffect;

import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

/**
 * Reads what SoundEffect's app-wide SoundPool played. The pool first reports the sound loaded,
 * as the device does once it has decoded it.
 */
final class Sounds {
	static boolean played(int res) {
		ShadowSoundPool pool = pool();
		if (pool == null)
			return false;
		try {
			pool.notifyResourceLoaded(res, true);
		} catch (IllegalArgumentException neverLoaded) {
			return false;
		}
		return pool.wasResourcePlayed(res);
	}

	/** Forgets the sounds of earlier tests, which share the app-wide pool. */
	static void reset() {
		set("pool", null);
		((SparseIntArray) get("soundIds")).clear();
		((SparseBooleanArray) get("loaded")).clear();
		((SparseBooleanArray) get("waiting")).clear();
	}

	private static ShadowSoundPool pool() {
		SoundPool pool = (SoundPool) get("pool");
		return pool == null ? null : shadowOf(pool);
	}

	private static Object get(String name) {
		try {
			return field(name).get(null);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	private static void set(String name, Object value) {
		try {
			field(name).set(null, value);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(String name) {
		try {
			Field field = SoundEffect.class.getDeclaredField(name);
			field.setAccessible(true);
			return field;
		} catch (NoSuchFieldException e) {
			throw new AssertionError(e);
		}
	}
}
