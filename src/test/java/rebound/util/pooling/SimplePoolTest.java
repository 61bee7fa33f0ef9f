/*
 * Tests the pool's reuse of enpooled objects, its last-in-first-out order, callbacks to
 * pooling-aware objects, dropping of objects beyond the max size, refusal of unpoolable objects,
 * use-count checks and memory trimming. The nested helper classes implement the pooling interfaces
 * and record what the pool does to them, so each test can assert on it.
 */
package rebound.util.pooling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import rebound.util.objectutil.Unpoolable;
import rebound.util.pooling.poolboundrefcounting.RefcountingPoolboundObject;
import rebound.util.simplecomp.SimpleNullaryComputor;

public class SimplePoolTest
{
	/**
	 * Appends the name of each callback it receives to events, in order, so tests can check
	 * exactly which callbacks ran; the pool sets its pool reference on it.
	 */
	public static class Aware implements PoolingAwareObject, PoolboundObject.ExposedPoolboundObject
	{
		List<String> events = new ArrayList<String>();
		GeneralReleaseBoundPoolAsbPoolboundObject pool;
		
		public void enpooled() { events.add("enpooled"); }
		public void dropped() { events.add("dropped"); }
		public void depooled() { events.add("depooled"); }
		public GeneralReleaseBoundPoolAsbPoolboundObject getPool() { return pool; }
		public void setPool(GeneralReleaseBoundPoolAsbPoolboundObject pool) { this.pool = pool; }
	}
	
	/**
	 * Its count is the use count the pool reads and changes: the pool refuses to hand it out while
	 * the count is nonzero, and raises it on depool.
	 */
	public static class Refcounted implements RefcountingPoolboundObject
	{
		int count;
		
		public int incrementUseCount() { return ++count; }
		public int decrementUseCount() { return --count; }
	}
	
	/**
	 * A marker type that the pool refuses, whether it is enpooled or is the class the pool would
	 * instantiate.
	 */
	public static class Lonely implements Unpoolable
	{
	}
	
	/**
	 * Enpools each new object in creation order and returns them, so callers can check that depool
	 * gives them back newest first.
	 */
	private static List<Object> enpoolNewObjects(SimplePool<Object> pool, int count)
	{
		List<Object> objects = new ArrayList<Object>();
		for(int i = 0; i < count; i++)
		{
			objects.add(new Object());
			pool.enpool(objects.get(i));
		}
		return objects;
	}
	
	@Test
	void depoolReusesWhatWasEnpooled()
	{
		SimplePool<StringBuilder> pool = new SimplePool<StringBuilder>(StringBuilder.class);
		StringBuilder first = pool.depool();
		first.append("used");
		pool.enpool(first);
		assertEquals(1, pool.getCurrentNumberOfPooledInstances());
		assertSame(first, pool.depool());
		// The one pooled instance was already taken, so the pool creates a new one.
		assertNotSame(first, pool.depool());
		
		SimplePool<String> computed = new SimplePool<String>((SimpleNullaryComputor<String>) () -> "made");
		assertEquals("made", computed.depool());
		// The constructor accepts an argument that is neither a class nor a computor, and the
		// failure only appears when depool has to create an instance.
		assertThrows(IllegalArgumentException.class, () -> new SimplePool<Object>("not an instantiator").depool());
	}
	
	@Test
	void objectsComeBackInLifoOrderAcrossFieldsAndArray()
	{
		SimplePool<Object> pool = new SimplePool<Object>(Object.class);
		List<Object> objects = enpoolNewObjects(pool, 40);
		for(int i = 39; i >= 0; i--)
			assertSame(objects.get(i), pool.depool());
		assertEquals(0, pool.getCurrentNumberOfPooledInstances());
	}
	
	@Test
	void callbacksAndTheFullPool()
	{
		SimplePool<Aware> pool = new SimplePool<Aware>(Aware.class, 16);
		Aware fresh = pool.depool();
		assertSame(pool, fresh.getPool());
		pool.enpool(fresh);
		assertSame(fresh, pool.depool());
		// The instance gets depooled when it is created, enpooled when it is returned, and
		// depooled again when it is reused.
		assertEquals(Arrays.asList("depooled", "enpooled", "depooled"), fresh.events);
		
		for(int i = 0; i < 16; i++)
			pool.enpool(new Aware());
		Aware extra = new Aware();
		// The pool already holds its maximum of 16, so this object is only told it was dropped and
		// the count stays 16.
		pool.enpool(extra);
		assertEquals(Arrays.asList("dropped"), extra.events);
		assertEquals(16, pool.getCurrentNumberOfPooledInstances());
		
		// Clearing returns the number of instances it removed.
		assertEquals(16, pool.clearAllPooledInstances());
		assertEquals(0, pool.getCurrentNumberOfPooledInstances());
	}
	
	@Test
	void refusalsAndChecks()
	{
		SimplePool<Object> pool = new SimplePool<Object>(Object.class);
		assertThrows(UnpoolableException.class, () -> pool.enpool(new Lonely()));
		assertThrows(UnpoolableException.class, () -> new SimplePool<Object>(Lonely.class).depool());
		
		Refcounted inUse = new Refcounted();
		inUse.count = 1;
		pool.enpool(inUse);
		// The instance on top still has a use count of 1, so depool fails rather than hand it out.
		assertThrows(IllegalStateException.class, () -> pool.depool());
		Refcounted free = new Refcounted();
		pool.enpool(free);
		assertSame(free, pool.depool());
		// Depool raised the use count from 0 to 1.
		assertEquals(1, free.count);
		
		assertThrows(IllegalArgumentException.class, () -> pool.setMaxSize(15));
		// 15 is rejected while 16 is accepted, and the call returns the previous maximum, which is
		// the default.
		assertEquals(SimplePool.DEFAULT_MAX_SIZE, pool.setMaxSize(16));
		assertEquals(16, pool.getMaxSize());
	}
	
	@Test
	void trimmingReleasesTheUnusedArray()
	{
		SimplePool<Object> pool = new SimplePool<Object>(Object.class);
		List<Object> objects = enpoolNewObjects(pool, 20);
		assertTrue(pool.couldYouMaybeUseALittleLessMemoryIfYouDontMind());
		// With twenty objects pooled, trimming shrinks the array to exactly four slots, and a
		// second call finds nothing more to trim.
		assertEquals(4, pool.array.length);
		assertFalse(pool.couldYouMaybeUseALittleLessMemoryIfYouDontMind());
		
		Object more = new Object();
		pool.enpool(more);
		assertSame(more, pool.depool());
		for(int i = 19; i >= 0; i--)
			assertSame(objects.get(i), pool.depool());
		assertTrue(pool.couldYouMaybeUseALittleLessMemoryIfYouDontMind());
		// Once the pool is empty, trimming releases the whole array.
		assertEquals(0, pool.array.length);
	}
	
	@Test
	void loweringTheMaxSizeBelowTheCountCutsTheCount()
	{
		SimplePool<Object> pool = new SimplePool<Object>(Object.class);
		List<Object> objects = enpoolNewObjects(pool, 29);
		Aware cut = new Aware();
		pool.enpool(cut);
		// Thirty objects are pooled, so lowering the limit to 20 drops the ten newest. That
		// includes cut, which is told it was dropped, and the oldest twenty stay in order.
		pool.setMaxSize(20);
		assertEquals(Arrays.asList("enpooled", "dropped"), cut.events);
		assertEquals(20, pool.getCurrentNumberOfPooledInstances());
		for(int i = 19; i >= 0; i--)
			assertSame(objects.get(i), pool.depool());
	}
}
