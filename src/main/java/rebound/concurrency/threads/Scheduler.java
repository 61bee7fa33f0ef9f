/*
 * Runs each registered Runnable on its own thread at or after a given time in milliseconds. Tasks
 * sit in a shared list guarded by dataLock. One Distributer thread, started by the constructor,
 * waits on its waiter monitor until the earliest task time minus spinoffGrace. It then hands every
 * due task to a new Spinoff thread and drops it from the list. Each Spinoff sleeps out the rest of
 * the delay and runs the body. register and poke notify the waiter so the Distributer rescans, and
 * kill sets die and joins it.
 */
package rebound.concurrency.threads;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

public class Scheduler
{
	protected final static ThreadGroup GlobalGroup=new ThreadGroup("Global Scheduler Group");
	
	protected Object dataLock;
	protected Collection<Task> tasks;
	protected Distributer distributer;
	protected ThreadGroup group,henchmanGroup;
	protected boolean spinoffsDaemons;
	/**
	 * Tasks are handed to Spinoff threads this many milliseconds early, and the Spinoff sleeps the
	 * remainder, so thread startup does not delay the body.
	 */
	protected long spinoffGrace=500;
	
	public Scheduler()
	{
		this(false);
	}
	
	public Scheduler(boolean distributerDaemon)
	{
		this(distributerDaemon,false);
	}
	
	public Scheduler(boolean distributerDaemon,boolean spinoffsDaemons)
	{
		this.spinoffsDaemons=spinoffsDaemons;
		tasks=new LinkedList<Task>();
		group=new ThreadGroup(GlobalGroup,"Group for "+this);
		henchmanGroup=new ThreadGroup(group,"Henchman Group for "+this);
		// The task list doubles as its own lock object, so every read or change of tasks must hold
		// it.
		dataLock=tasks;
		distributer=new Distributer(getThreadGroup());
		distributer.setDaemon(distributerDaemon);
		distributer.start();
	}
	
	public void register(Task task)
	{
		// Locks waiter before dataLock, the same order Distributer.run uses, so the two cannot
		// deadlock; poke then wakes the Distributer to recompute its wait for the new task.
		synchronized(distributer.waiter)
		{
			synchronized(dataLock)
			{
				tasks.add(task);
				poke();
			}
		}
	}
	
	/**
	 * Removes every task the pattern matches and returns how many were removed; the Distributer is
	 * not woken, and it simply finds fewer tasks on its next pass.
	 */
	public int unregister(TaskPattern pattern,boolean all)
	{
		int count=0;
		synchronized(dataLock)
		{
			for(Iterator<Task> it=tasks.iterator();it.hasNext();)
			{
				Task t=it.next();
				if(pattern.test(t))
				{
					it.remove();
					count++;
				}
			}
			return count;
		}
	}
	
	public void register(final Runnable taskbody,long time)
	{
		register(new Task(time,taskbody));
	}
	
	public void unregister(final Runnable taskbody)
	{
		unregister(new TaskPattern()
		{
			@Override
			public boolean test(Task task)
			{
				return task.getBody().equals(taskbody);
			}
		},false);
	}
	
	public void unregisterAll(final Class runnableClass)
	{
		if(runnableClass==null)return;
		unregister(new TaskPattern()
		{
			@Override
			public boolean test(Task task)
			{
				return runnableClass.isInstance(task.getBody());
			}
		},false);
	}
	
	public void unregisterAll()
	{
		unregister(ALL_PATTERN,true);
	}
	
	protected static final TaskPattern ALL_PATTERN=new TaskPattern()
	{
		@Override
		public boolean test(Task task)
		{
			return true;
		}
	};
	
	/**
	 * Scans all tasks for the smallest time, so tasks at 300 and 200 give 200.
	 */
	public long getFirstTask()
	{
		boolean first=true;
		long nearest=0; // returned as-is when there are no tasks
		
		synchronized(dataLock)
		{
			for(Task t:tasks)
			{
				if(first||t.getTime()<nearest)
				{
					first=false;
					nearest=t.getTime();
				}
			}
			return nearest;
		}
	}
	
	public int getTaskCount()
	{
		synchronized(dataLock)
		{
			return tasks.size();
		}
	}
	
	public static ThreadGroup getGlobalThreadGroup()
	{
		return GlobalGroup;
	}
	
	public ThreadGroup getThreadGroup()
	{
		return group;
	}
	
	public ThreadGroup getSpinoffThreadGroup()
	{
		return henchmanGroup;
	}
	
	public boolean isDistributerDaemon()
	{
		return distributer.isDaemon();
	}
	
	public boolean areSpinoffsDaemons()
	{
		return spinoffsDaemons;
	}
	
	public void setFutureSpinoffsDaemons(boolean daemons)
	{
		spinoffsDaemons=daemons;
	}
	
	public long getSpinoffGrace()
	{
		return spinoffGrace;
	}
	
	public void setSpinoffGrace(long spinoffGrace)
	{
		this.spinoffGrace=spinoffGrace;
	}
	
	/**
	 * Sets die before poking so the woken Distributer sees it and returns; join then blocks until
	 * it exits, and an interrupt only ends the wait early.
	 */
	public void kill()
	{
		distributer.die=true;
		poke();
		try
		{
			distributer.join();
		}
		catch(InterruptedException ex){/*Do nothing*/}
	}
	
	public void poke()
	{
		synchronized(distributer.waiter)
		{
			distributer.waiter.notify();
		}
	}
	
	public class Task
	{
		protected long time;
		protected Runnable body;
		
		public Task(){}
		
		public Task(long time,Runnable body)
		{
			this.time=time;
			this.body=body;
		}
		
		public long getTime()
		{
			return time;
		}
		
		public void setTime(long time)
		{
			this.time=time;
		}
		
		public Runnable getBody()
		{
			return body;
		}
		
		public void setBody(Runnable body)
		{
			this.body=body;
		}
	}
	
	public interface TaskPattern
	{
		boolean test(Task t);
	}
	
	protected class Distributer extends Thread
	{
		protected volatile boolean die;
		protected Object waiter;
		
		public Distributer()
		{
			super("Distributer");
			waiter=new Object();
		}
		
		public Distributer(ThreadGroup group)
		{
			super(group,"Distributer");
			waiter=new Object();
		}
		
		public void run()
		{
			while(true)
			{
				try
				{
					synchronized(waiter)
					{
						if(die)return;
						
						boolean isEmpty=false;
						long nextSpinoff=0;
						
						synchronized(dataLock)
						{
							for(Iterator<Task> it=tasks.iterator();it.hasNext();)
							{
								Task t=it.next();
								// A task due at 10000 with grace 500 is spun off once the clock
								// reaches 9500.
								if(t.getTime()-getSpinoffGrace()<=System.currentTimeMillis())
								{
									Spinoff henchman=new Spinoff(t);
									henchman.start();
									// Removal goes through the iterator because this loop is still
									// walking the list.
									it.remove();
								}
							}
							
							if(tasks.isEmpty()) isEmpty=true;
							else
							{
								long nextTask=0;
								boolean nextTaskSet=false;
								
								for(Task t:tasks)
								{
									if(!nextTaskSet)
									{
										nextTask=t.getTime();
										nextTaskSet=true;
									}
									else
									{
										if(t.getTime()<nextTask) nextTask=t.getTime();
									}
								}
								
								isEmpty=false;
								nextSpinoff=nextTask-getSpinoffGrace();
							}
						}
						
						// An empty list waits with no timeout until register, poke or kill
						// notifies.
						if(isEmpty) waiter.wait();
						else
						{
							long now=System.currentTimeMillis();
							long timeToNextSpinoff=nextSpinoff-now;
							// wait(0) would block without limit, so a zero or negative delay skips
							// waiting and loops straight back to spin off the now-due task.
							if(timeToNextSpinoff>0) waiter.wait(timeToNextSpinoff);
						}
					}
				}
				catch(InterruptedException ex){/*Do nothing*/}
			}
		}
	}
	
	protected class Spinoff extends Thread
	{
		protected Task task;
		
		public Spinoff(Task task)
		{
			// The number in the thread name comes from activeCount, an estimate, so two henchmen
			// may share a number.
			super(getSpinoffThreadGroup(),"Henchman #"+(getSpinoffThreadGroup().activeCount()+1)+" for "+Scheduler.this);
			setDaemon(spinoffsDaemons);
			this.task=task;
		}
		
		public void run()
		{
			Runnable body=task.getBody();
			long taskTime=task.getTime();
			long now=System.currentTimeMillis();
			long diff=taskTime-now;
			// A task already late runs at once; an interrupt cuts the sleep short and the body
			// still runs.
			if(diff>0)
			{
				try
				{
					sleep(diff);
				}
				catch(InterruptedException ex){/*Do nothing*/}
			}
			body.run();
		}
	}
}
