/*
 * Tests helpers that bind an argument into a nullary computor, turn a one-argument computor into a
 * factory of nullary computors and back again, and wrap computations in caches. A cache starts
 * with no state, remembers either the result or the thrown exception, and recomputes only after
 * its cache is dropped.
 */
package rebound.util.simplecomp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class SimpleComputationUtilitiesTest
{
	/**
	 * A one-argument computor shared by the tests, so each result is easy to predict from the
	 * length of the input string.
	 */
	private static final SimpleComputor<String, Integer> LENGTH = s -> s.length();
	
	@Test
	void computorsAreBoundIndirectedAndDeindirected()
	{
		assertEquals(3, SimpleComputationUtilities.bindSimpleComputor(LENGTH, "abc").compute());
		SimpleNullaryComputorFactory<String, Integer> maker = SimpleComputationUtilities.makeIndirectionMaker(LENGTH);
		assertEquals(2, maker.newComputor("ab").compute());
		// The deindirector turns the factory back into a one-argument computor.
		assertEquals(4, SimpleComputationUtilities.makeDeindirector(maker).compute("abcd"));
		assertEquals(1, SimpleComputationUtilities.makeDeindirector(SimpleComputationUtilities.makeCacherMaker(LENGTH)).compute("x"));
		assertEquals(5, SimpleComputationUtilities.makeCacherMaker(maker).newComputation("abcde").get());
	}
	
	@Test
	void aCacherRemembersItsResultUntilDropped()
	{
		AtomicInteger calls = new AtomicInteger();
		SimpleComputation<Integer> cacher = SimpleComputationUtilities.makeCacher(LENGTH, "abc");
		SimpleComputation<Integer> counting = SimpleComputationUtilities.makeCacher(() -> calls.incrementAndGet());
		// The caching state is null before the first get and SUCCESS after it.
		assertNull(cacher.isCaching());
		assertEquals(3, cacher.get());
		assertEquals(SimpleCachingState.SUCCESS, cacher.isCaching());
		
		assertEquals(1, counting.get());
		assertEquals(1, counting.get());
		// Dropping only happens when the given state matches the current one: ERROR does not match
		// SUCCESS, so it returns false and keeps the value, while SUCCESS drops it and the next
		// get recomputes, giving 2.
		assertFalse(counting.dropCache(SimpleCachingState.ERROR));
		assertTrue(counting.dropCache(SimpleCachingState.SUCCESS));
		assertNull(counting.isCaching());
		assertEquals(2, counting.get());
	}
	
	@Test
	void aCacherRethrowsTheSameExceptionWithoutRecomputing()
	{
		AtomicInteger calls = new AtomicInteger();
		SimpleComputation<Integer> failing = SimpleComputationUtilities.makeCacher(() -> {
			calls.incrementAndGet();
			throw new IllegalStateException("no");
		});
		IllegalStateException first = assertThrows(IllegalStateException.class, () -> failing.get());
		// The same exception instance is rethrown from the cache, and the computation still ran
		// only once.
		assertSame(first, assertThrows(IllegalStateException.class, () -> failing.get()));
		assertEquals(1, calls.get());
		assertEquals(SimpleCachingState.ERROR, failing.isCaching());
		
		// Passing null dropped the cached error here, so the next get runs again and throws a new
		// exception.
		assertTrue(failing.dropCache(null));
		assertNotSame(first, assertThrows(IllegalStateException.class, () -> failing.get()));
		assertEquals(2, calls.get());
	}
}
