package rebound.util.pooling;

import java.util.Arrays;

import rebound.exceptions.ImpossibleException;
import rebound.util.objectutil.ObjectUtilities;
import rebound.util.objectutil.Trimmable;
import rebound.util.objectutil.Unpoolable;
import rebound.util.pooling.poolboundrefcounting.RefcountingPoolboundObject;

/**
 * A class for pooling (aka having the ability to receive objects when no longer in use for further reuse as well),
 * unless enpool(E) is called while the pool is full. This class is not thread-safe.
 * In the latter case, if the enpooled object is a PoolingAwareObject, then the enpooled object is notified that it was dropped.
 * It should be noted that not all functionality in isA and hasA of SimplePool is visible from SimplePool,
 * and thus if you want to maximize capabilities, using them might require an explicit cast.
 *
 * @param <E> The type of pooled objects.
 */
public class SimplePool<E> implements Pool<E>, Pool.MoreFeaturefulPool, Trimmable, Pool.MaxSizeHavingPool, Pool.MaxSizeHavingPool.MaxSizeSettablePool
{
	/**
	 * Used by the one-argument constructor; caps how many idle objects are kept.
	 */
	public static final int DEFAULT_MAX_SIZE = 4096;
	
	
	
	
	/**
	 * Starting array capacity, before it is clamped so the pool fits under the max size.
	 */
	protected static final int DEFAULT_INITIAL_CAPACITY = 256;
	/**
	 * Array growth multiplier: needing 17 array entries gives int(17*1.4)=23, still capped by the
	 * max size.
	 */
	protected static final double DEFAULT_CAPACITY_GROWTH_FACTOR = 1.4;
	
	/**
	 * Number of leading slots held in explicit fields; slots beyond these are stored in the array.
	 */
	protected static final int NUMBER_OF_EXPLICIT_FIELDS = 0x10;
	
	/**
	 * Passed to ObjectUtilities.newInstance whenever depool finds the pool empty.
	 */
	protected Object instantiator;
	protected int maxPoolSize;
	protected int currentPoolSize;
	/**
	 * Slot i holds the (i+1)th stored object. Slots at or past currentPoolSize are nulled so that
	 * objects handed out are not still referenced from here.
	 */
	protected E slot0, slot1, slot2, slot3, slot4, slot5, slot6, slot7, slot8, slot9, slotA, slotB, slotC, slotD, slotE, slotF;
	/**
	 * Holds stored objects past the sixteenth: pool position p lives at array[p-16].
	 */
	protected E[] array;
	
	
	public SimplePool(Object instantiator)
	{
		this(instantiator, DEFAULT_MAX_SIZE);
	}
	
	public SimplePool(Object instantiator, int maxSize)
	{
		this.instantiator=instantiator;
		this.maxPoolSize=maxSize;
		this.currentPoolSize=0;
		int initialArrayCapacity=DEFAULT_INITIAL_CAPACITY;
		
		
		// Clamp so fields plus array never exceed maxSize: maxSize 100 gives 84, the default 4096
		// gives 256, and anything below 16 gives 0.
		initialArrayCapacity=Math.max(0, Math.min(maxSize-NUMBER_OF_EXPLICIT_FIELDS, initialArrayCapacity));
		this.array=(E[])new Object[initialArrayCapacity];
	}
	
	
	public E depool()
	{
		E object=null;
		// When the pool is empty, a fresh instance is created rather than failing, and it is bound
		// to this pool if it accepts one.
		if(currentPoolSize==0)
		{
			object=(E)ObjectUtilities.newInstance(instantiator);
			// Checked on creation too, so an instantiator that produces Unpoolable objects fails
			// at the first depool.
			if(object instanceof Unpoolable)
				throw new UnpoolableException();
			if(object instanceof PoolboundObject.ExposedPoolboundObject)
				((PoolboundObject.ExposedPoolboundObject)object).setPool(this);
		}
		else
		{
			// The most recently stored object is taken first (LIFO); with 3 stored, slot2 is
			// taken.
			if(currentPoolSize<=NUMBER_OF_EXPLICIT_FIELDS)
			{
				switch(currentPoolSize)
				{
					case 1:
						object=slot0; slot0=null; break;
					case 2:
						object=slot1; slot1=null; break;
					case 3:
						object=slot2; slot2=null; break;
					case 4:
						object=slot3; slot3=null; break;
					case 5:
						object=slot4; slot4=null; break;
					case 6:
						object=slot5; slot5=null; break;
					case 7:
						object=slot6; slot6=null; break;
					case 8:
						object=slot7; slot7=null; break;
					case 9:
						object=slot8; slot8=null; break;
					case 10:
						object=slot9; slot9=null; break;
					case 11:
						object=slotA; slotA=null; break;
					case 12:
						object=slotB; slotB=null; break;
					case 13:
						object=slotC; slotC=null; break;
					case 14:
						object=slotD; slotD=null; break;
					case 15:
						object=slotE; slotE=null; break;
					case 16:
						object=slotF; slotF=null; break;
					default:
						throw new ImpossibleException();
				}
			}
			else
			{
				// Top of the array part: with 20 stored, the index is 20-1-16=3.
				object=array[currentPoolSize-1-NUMBER_OF_EXPLICIT_FIELDS];
				array[currentPoolSize-1-NUMBER_OF_EXPLICIT_FIELDS]=null;
			}
			currentPoolSize--;
		}
		
		// A pooled object must have a use count of zero, so the first increment must give exactly
		// 1; any other value means it was still in use.
		if(object instanceof RefcountingPoolboundObject)
		{
			int newUseCount=((RefcountingPoolboundObject)object).incrementUseCount();
			if(newUseCount!=1)
				throw new IllegalStateException("Object was not free while in pool! (refcount != 0 before depooling)");
		}
		
		// Notified only after all checks pass, so depooled() is called only for objects actually
		// returned.
		if(object instanceof PoolingAwareObject)
			((PoolingAwareObject)object).depooled();
		
		return object;
	}
	
	public void enpool(E object)
	{
		// Unpoolable objects are refused even when the pool has room, and no callback is made.
		if(object instanceof Unpoolable)
			throw new UnpoolableException();
		
		// When the pool is full, the object is not stored and is only told it was dropped; no
		// exception is thrown.
		if(currentPoolSize>=maxPoolSize)
		{
			if(object instanceof PoolingAwareObject)
				((PoolingAwareObject)object).dropped();
		}
		else
		{
			// success stays false if storing throws, so the finally block reports dropped instead
			// of enpooled and the exception keeps propagating.
			boolean success=false;
			try
			{
				if(currentPoolSize<NUMBER_OF_EXPLICIT_FIELDS)
				{
					switch(currentPoolSize)
					{
						case 0x0:
							slot0=object; break;
						case 0x1:
							slot1=object; break;
						case 0x2:
							slot2=object; break;
						case 0x3:
							slot3=object; break;
						case 0x4:
							slot4=object; break;
						case 0x5:
							slot5=object; break;
						case 0x6:
							slot6=object; break;
						case 0x7:
							slot7=object; break;
						case 0x8:
							slot8=object; break;
						case 0x9:
							slot9=object; break;
						case 0xA:
							slotA=object; break;
						case 0xB:
							slotB=object; break;
						case 0xC:
							slotC=object; break;
						case 0xD:
							slotD=object; break;
						case 0xE:
							slotE=object; break;
						case 0xF:
							slotF=object; break;
						default:
							throw new ImpossibleException();
					}
				}
				else
				{
					// The array index needed is currentPoolSize-16, so capacity must be one more:
					// with 20 stored, index 4 needs capacity 5.
					ensureArrayCapacity(currentPoolSize-NUMBER_OF_EXPLICIT_FIELDS+1);
					array[currentPoolSize-NUMBER_OF_EXPLICIT_FIELDS]=object;
				}
				currentPoolSize++;
				
				success=true;
			}
			finally
			{
				if(success)
				{
					if(object instanceof PoolingAwareObject)
						((PoolingAwareObject)object).enpooled();
				}
				else
				{
					try
					{
						if(object instanceof PoolingAwareObject)
							((PoolingAwareObject)object).dropped();
					}
					catch(java.lang.Exception e)
					{} //Just ignore, as an exception is already propagating at the moment!
				}
			}
		}
	}
	/**
	 * Grows the array to hold at least arrayCapacity entries and keeps those already stored;
	 * fields plus array are never grown past maxPoolSize.
	 */
	protected void ensureArrayCapacity(int arrayCapacity)
	{
		//arrayCapacity is number of logical dest indices to preserve, to make that many fit, we need/want to grow to fit that plus explicit fields 
		if(array.length<arrayCapacity)
		{
			if(arrayCapacity+NUMBER_OF_EXPLICIT_FIELDS>maxPoolSize)
				throw new ImpossibleException();
			// With the default max, needing 300 gives int(300*1.4)=420; with max 330 it is capped
			// at 314.
			int newSize=((int)(arrayCapacity*DEFAULT_CAPACITY_GROWTH_FACTOR));
			newSize=Math.min(maxPoolSize-NUMBER_OF_EXPLICIT_FIELDS,newSize);
			if(newSize<0)
				throw new ImpossibleException();
			Object[] newArray=new Object[newSize];
			// Only the occupied prefix is copied. This is reached only from enpool with at least
			// 16 stored, so the length is not negative.
			System.arraycopy(array, 0, newArray, 0, currentPoolSize-NUMBER_OF_EXPLICIT_FIELDS);
			array=(E[])newArray;
		}
	}
	
	
	@Override
	public int getCurrentNumberOfPooledInstances()
	{
		return currentPoolSize;
	}
	@Override
	public int clearAllPooledInstances()
	{
		// Every slot and the whole array are cleared; the array keeps its capacity.
		int previousSize=getCurrentNumberOfPooledInstances();
		
		slot0=null; slot1=null; slot2=null; slot3=null; slot4=null; slot5=null; slot6=null; slot7=null; slot8=null; slot9=null; slotA=null; slotB=null; slotC=null; slotD=null; slotE=null; slotF=null;
		for(int i=0;i<array.length;i++)
			array[i]=null;
		currentPoolSize=0;
		return previousSize;
	}
	@Override
	public int getMaxSize()
	{
		return maxPoolSize;
	}
	@SuppressWarnings("unchecked")
	@Override
	public int setMaxSize(int maxNumberOfInstancesToKeepInPool) throws IllegalArgumentException
	{
		// The sixteen fixed slots always count toward the size, so the max must cover at least
		// them.
		if(maxNumberOfInstancesToKeepInPool<NUMBER_OF_EXPLICIT_FIELDS)
			throw new IllegalArgumentException();
		int previousMaxSize=getMaxSize();
		// The array is only ever shrunk here, never grown. Objects cut from it are told they were
		// dropped and are no longer counted.
		for(int i=maxNumberOfInstancesToKeepInPool;i<currentPoolSize;i++)
			if(array[i-NUMBER_OF_EXPLICIT_FIELDS] instanceof PoolingAwareObject)
				((PoolingAwareObject)array[i-NUMBER_OF_EXPLICIT_FIELDS]).dropped();
		if(array.length>maxNumberOfInstancesToKeepInPool-NUMBER_OF_EXPLICIT_FIELDS)
			array=Arrays.copyOf(array, maxNumberOfInstancesToKeepInPool-NUMBER_OF_EXPLICIT_FIELDS);
		currentPoolSize=Math.min(currentPoolSize, maxNumberOfInstancesToKeepInPool);
		maxPoolSize=maxNumberOfInstancesToKeepInPool;
		return previousMaxSize;
	}
	
	@Override
	public boolean couldYouMaybeUseALittleLessMemoryIfYouDontMind()
	{
		// The array is cut to the objects it holds, and to none when the fields hold them all;
		// a later enpool grows it again.
		int neededArrayLength=Math.max(0, currentPoolSize-NUMBER_OF_EXPLICIT_FIELDS);
		if(array.length==neededArrayLength)
			return false;
		array=Arrays.copyOf(array, neededArrayLength);
		return true;
	}
	
	
}
