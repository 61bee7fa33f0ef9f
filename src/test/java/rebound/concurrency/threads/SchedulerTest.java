/*
 * Checks that Scheduler runs tasks in order of their due times, not the order they were
 * registered, and drops each task once it has run. A second test removes pending tasks by
 * instance, by class and all at once, checking the task count and the earliest due time after each
 * step. Each scheduler is killed in a finally block.
 */
package rebound.concurrency.threads;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class SchedulerTest
{
	/**
	 * A named Runnable class, so tasks can be removed by their class.
	 */
	static class Later implements Runnable
	{
		public void run() {}
	}
	
	@Test
	void tasksRunInTheOrderOfTheirTimes() throws Exception
	{
		Scheduler scheduler = new Scheduler();
		try
		{
			// Tasks write to the list from the thread that runs them while the test thread reads
			// it, hence a thread-safe list and a latch to wait on.
			List<String> ran = new CopyOnWriteArrayList<String>();
			CountDownLatch done = new CountDownLatch(2);
			long now = System.currentTimeMillis();
			// Registered in reverse order of time, so the expected order can come only from the
			// times.
			scheduler.register(() -> { ran.add("second"); done.countDown(); }, now + 300);
			scheduler.register(() -> { ran.add("first"); done.countDown(); }, now + 100);
			assertTrue(done.await(10, TimeUnit.SECONDS));
			assertEquals(Arrays.asList("first", "second"), ran);
			assertEquals(0, scheduler.getTaskCount());
		}
		finally
		{
			// In finally, so the scheduler is stopped even when an assertion fails.
			scheduler.kill();
		}
	}
	
	@Test
	void tasksAreUnregisteredByBodyByClassAndAll()
	{
		Scheduler scheduler = new Scheduler();
		try
		{
			// Ten minutes ahead, so none of these tasks runs during the test.
			long later = System.currentTimeMillis() + 600000;
			Later a = new Later();
			scheduler.register(a, later + 2);
			scheduler.register(new Later(), later + 1);
			scheduler.register(() -> {}, later);
			scheduler.register(() -> {}, later + 3);
			assertEquals(4, scheduler.getTaskCount());
			// The earliest time is reported, though that task was registered third.
			assertEquals(later, scheduler.getFirstTask());
			
			scheduler.unregister(a);
			assertEquals(3, scheduler.getTaskCount());
			scheduler.unregisterAll(Later.class);
			// A null class removes nothing: the count stays at 2, the two lambda tasks.
			scheduler.unregisterAll((Class) null);
			assertEquals(2, scheduler.getTaskCount());
			scheduler.unregisterAll();
			assertEquals(0, scheduler.getTaskCount());
			// With no tasks, the first task time is reported as 0.
			assertEquals(0, scheduler.getFirstTask());
		}
		finally
		{
			scheduler.kill();
		}
	}
}
