package rebound.util.objectutil;

import rebound.exceptions.WrappedThrowableRuntimeException;
import rebound.util.simplecomp.SimpleNullaryComputor;

public class ObjectUtilities
implements Uninstantiateable
{
	/**
	 * Compares by equals; two nulls are equal, and null is not equal to anything else.
	 */
	public static <E> EqualityComparator<E> getNaturalEqualityComparator()
	{
		return new EqualityComparator<E>()
		{
			@Override
			public boolean equals(E a, E b)
			{
				return a == null ? b == null : a.equals(b);
			}
		};
	}
	
	/**
	 * A Class gives a new instance from its no-argument constructor, and a SimpleNullaryComputor
	 * gives the result of its compute(); anything else is refused.
	 */
	public static Object newInstance(Object instantiator)
	throws IllegalArgumentException, WrappedThrowableRuntimeException
	{
		if(instantiator instanceof Class)
		{
			try
			{
				return ((Class) instantiator).getDeclaredConstructor().newInstance();
			}
			catch(ReflectiveOperationException exc)
			{
				throw new WrappedThrowableRuntimeException(exc);
			}
		}
		else if(instantiator instanceof SimpleNullaryComputor)
		{
			return ((SimpleNullaryComputor) instantiator).compute();
		}
		else
		{
			throw new IllegalArgumentException("Not a Class or a SimpleNullaryComputor: " + instantiator);
		}
	}
}
