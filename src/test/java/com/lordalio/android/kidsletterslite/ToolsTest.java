/*
 * Tests the library helpers on their own, with the Robolectric application as context and no
 * screen open. Each job appends its name to ran, so the order and count of runs can be asserted.
 * Sound checks go through Sounds, which is reset before each test.
 */
package com.lordalio.android.kidsletterslite;

import static com.lordalio.android.kidsletterslite.MenuTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mobyport.gameviews.Wink;
import com.mobyport.tools.RandomUniqueNumber;
import com.mobyport.tools.SoundEffect;
import com.mobyport.tools.Task;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The rules the screens rest on: the sound setting and sequences, distinct random draws, delayed
 * tasks and the idle wink.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * A fresh list per test, since JUnit builds a new instance for every test method.
	 */
	private final List<String> ran = new ArrayList<String>();

	@Before
	public void setUp() {
		Sounds.reset();
	}

	private Runnable job(final String name) {
		return new Runnable() {
			public void run() {
				ran.add(name);
			}
		};
	}

	@Test
	public void soundSettingIsKeptAcrossPlayers() {
		// Turning sound off on one player is seen by a player made afterwards, so the setting is
		// not per instance.
		new SoundEffect(context).setPlayable(false);
		SoundEffect other = new SoundEffect(context);
		assertFalse(other.isPlayable());
		other.playSound(R.raw.a);
		assertFalse(Sounds.played(R.raw.a));
		other.setPlayable(true);
		assertTrue(new SoundEffect(context).isPlayable());
	}

	@Test
	public void sequencePlaysEachSoundWithItsJobInTurn() {
		SoundEffect sound = new SoundEffect(context);
		// The first sound and its job run at once. The second pair follows one DEFAULT_DURATION
		// later.
		sound.setSource(new int[] { R.raw.a, R.raw.b }, new Runnable[] { job("a"), job("b") });
		assertEquals("[a]", ran.toString());
		assertTrue(Sounds.played(R.raw.a));
		assertFalse(Sounds.played(R.raw.b));
		idle(SoundEffect.DEFAULT_DURATION);
		assertEquals("[a, b]", ran.toString());
		assertTrue(Sounds.played(R.raw.b));
	}

	@Test
	public void sequenceRunsItsEndJobAfterTheLastSoundEvenWithSoundOff() {
		SoundEffect sound = new SoundEffect(context);
		sound.setPlayable(false);
		// With sound off the sequence still keeps its timing: the end job runs after two
		// DEFAULT_DURATION steps, not one, and nothing is heard.
		sound.setSource(new int[] { R.raw.a, R.raw.b }, job("end"));
		idle(SoundEffect.DEFAULT_DURATION);
		assertTrue(ran.isEmpty());
		idle(SoundEffect.DEFAULT_DURATION);
		assertEquals("[end]", ran.toString());
		assertFalse(Sounds.played(R.raw.a));
	}

	@Test
	public void resetThreadDropsTheRestOfTheSequence() {
		SoundEffect sound = new SoundEffect(context);
		sound.setSource(new int[] { R.raw.a, R.raw.b }, job("end"));
		// Called straight after setSource. Three durations later neither the second sound nor the
		// end job has run.
		sound.resetThread();
		idle(3 * SoundEffect.DEFAULT_DURATION);
		assertTrue(ran.isEmpty());
		assertFalse(Sounds.played(R.raw.b));
	}

	@Test
	public void uniqueNumbersAreDistinctWithinTheRangeAndSkipSelectedOnes() {
		// The draws cover 3 to 9, so 10 is left out. With 5 marked as already selected, six draws
		// give exactly {3, 4, 6, 7, 8, 9}. After reset seven distinct values come out, so reset
		// also frees 5.
		RandomUniqueNumber numbers = new RandomUniqueNumber(3, 10);
		numbers.setNumberSelected(5);
		Set<Integer> drawn = new HashSet<Integer>();
		for (int i = 0; i < 6; i++)
			assertTrue(drawn.add(numbers.getUniqueNumber()));
		assertEquals(new HashSet<Integer>(java.util.Arrays.asList(3, 4, 6, 7, 8, 9)), drawn);
		numbers.reset();
		drawn.clear();
		for (int i = 0; i < 7; i++)
			drawn.add(numbers.getUniqueNumber());
		assertEquals(7, drawn.size());
	}

	@Test
	public void taskRunsOnceAfterItsDelayUnlessStopped() {
		// With a delay of 800, execute1Time runs the job at 800 ms, not at 799 ms. A task stopped
		// before that point never runs.
		Task task = new Task(job("task"), 0, 800);
		task.execute1Time();
		idle(799);
		assertTrue(ran.isEmpty());
		idle(1);
		assertEquals("[task]", ran.toString());
		Task stopped = new Task(job("stopped"), 0, 800);
		stopped.execute1Time();
		stopped.stop();
		idle(1000);
		assertEquals("[task]", ran.toString());
	}

	@Test
	public void winkRunsAfterEachIdlePeriodAndResetRestartsTheWait() {
		Wink wink = new Wink(15);
		wink.setPeriodRunnable(job("wink"));
		// Reset at 1000 ms restarts the wait. Nothing has run 1000 ms later, the first wink comes
		// after 1500 ms, and the second after another 1500 ms. After killWink none follow.
		wink.startWink();
		idle(1000);
		wink.resetWink();
		idle(1000);
		assertTrue(ran.isEmpty());
		idle(500);
		assertEquals("[wink]", ran.toString());
		idle(1500);
		assertEquals(2, ran.size());
		wink.killWink();
		idle(3000);
		assertEquals(2, ran.size());
	}
}
