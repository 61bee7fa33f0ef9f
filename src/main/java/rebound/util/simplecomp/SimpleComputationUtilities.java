/*
 * Converts between one-argument computors, nullary computors bound to an input, and factories of
 * these, and wraps computations in caches that run the underlying code at most once per cache.
 * Binding captures the computor and input in an anonymous class, so nothing runs until compute or
 * get is called. In a cacher, null state means not yet run, SUCCESS means cache holds the result,
 * and ERROR means cache holds the thrown exception.
 */
package rebound.util.simplecomp;

import rebound.exceptions.UnexpectedHardcodedEnumValueException;
import rebound.exceptions.UnreachableCodeException;
import rebound.util.ExceptionUtilities;

public class SimpleComputationUtilities
{
	public static <Input, Output> SimpleNullaryComputor<Output> bindSimpleComputor(final SimpleComputor<Input, Output> computor, final Input input)
	{
		return new SimpleNullaryComputor<Output>()
		{
			
			@Override
			public Output compute()
			{
				return computor.compute(input);
			}
			
		};
	}
	
	public static <Input, Output> SimpleNullaryComputorFactory<Input, Output> makeIndirectionMaker(final SimpleComputor<Input, Output> computor)
	{
		return new SimpleNullaryComputorFactory<Input, Output>()
		{
			@Override
			public SimpleNullaryComputor<Output> newComputor(final Input input)
			{
				return new SimpleNullaryComputor<Output>()
				{
					@Override
					public Output compute() throws RuntimeException
					{
						return computor.compute(input);
					}
				};
			}
		};
	}
	
	/**
	 * Each call asks the factory for a new nullary computor and runs it at once, so the factory is
	 * consulted for every input.
	 */
	public static <Input, Output> SimpleComputor<Input, Output> makeDeindirector(final SimpleNullaryComputorFactory<Input, Output> maker)
	{
		return new SimpleComputor<Input, Output>()
		{
			
			@Override
			public Output compute(Input input) throws RuntimeException
			{
				return maker.newComputor(input).compute();
			}
		};
	}
	
	/**
	 * Each call requests a new computation and reads it; with a factory from makeCacherMaker, that
	 * cache lives only for the one call, so repeated inputs are recomputed.
	 */
	public static <Input, Output> SimpleComputor<Input, Output> makeDeindirector(final SimpleComputationFactory<Input, Output> maker)
	{
		return new SimpleComputor<Input, Output>()
		{
			
			@Override
			public Output compute(Input input) throws RuntimeException
			{
				return maker.newComputation(input).get();
			}
		};
	}
	
	protected static abstract class SimpleCacherImplThingy<Output> implements SimpleComputation<Output>
	{
		/**
		 * Null until the first get finishes with a result or an Exception; dropCache sets it back
		 * to null.
		 */
		protected SimpleCachingState isCaching;
		protected Object cache;
		
		@Override
		public SimpleCachingState isCaching()
		{
			return isCaching;
		}
		
		@Override
		public Output get() throws RuntimeException
		{
			// Only Exceptions are caught below; an Error escapes with isCaching still null, so the
			// next get runs the computation again.
			if(isCaching==null)
			{
				Output successfulResult=null;
				try
				{
					successfulResult=uncachedCompute();
				}
				catch(java.lang.Exception exc)
				{
					isCaching=SimpleCachingState.ERROR;
					// The exception is stored before it is handed on, so later gets take the ERROR
					// branch with this same object instead of recomputing.
					cache=exc;
					ExceptionUtilities.throwGeneralThrowableAttemptingUnverifiedThrow(exc);
					throw new UnreachableCodeException();
				}
				isCaching=SimpleCachingState.SUCCESS;
				// A null result is cached too: the SUCCESS state, not a non-null cache, marks a
				// stored value.
				cache=successfulResult;
				return successfulResult;
			}
			else
			{
				if(isCaching==SimpleCachingState.SUCCESS)
				{
					return (Output)cache;
				}
				else if(isCaching==SimpleCachingState.ERROR)
				{
					//Rethrows the cached exception
					ExceptionUtilities.throwGeneralThrowableAttemptingUnverifiedThrow((Throwable)cache);
					throw new UnreachableCodeException();
				}
				else
				{
					throw new UnexpectedHardcodedEnumValueException(isCaching);
				}
			}
		}
		
		@Override
		public boolean dropCache(SimpleCachingState onlyIf)
		{
			// A null onlyIf clears any state; otherwise only a matching state is cleared, e.g.
			// dropCache(ERROR) after a success returns false and keeps the result.
			boolean applies=onlyIf==null||isCaching==onlyIf;
			if(applies)
			{
				isCaching=null;
				cache=null;
				return true;
			}
			else
			{
				return false;
			}
		}
		
		protected abstract Output uncachedCompute() throws RuntimeException;
		
	}
	
	public static <Output> SimpleComputation<Output> makeCacher(final SimpleNullaryComputor<Output> computor)
	{
		return new SimpleCacherImplThingy<Output>()
		{
			@Override
			protected Output uncachedCompute() throws RuntimeException
			{
				return computor.compute();
			}
		};
	}
	
	public static <Input, Output> SimpleComputation<Output> makeCacher(final SimpleComputor<Input, Output> computor, final Input input)
	{
		return new SimpleCacherImplThingy<Output>()
		{
			@Override
			protected Output uncachedCompute() throws RuntimeException
			{
				return computor.compute(input);
			}
		};
	}
	
	public static <Input, Output> SimpleComputationFactory<Input, Output> makeCacherMaker(final SimpleNullaryComputorFactory<Input, Output> maker)
	{
		return new SimpleComputationFactory<Input, Output>()
		{
			@Override
			public SimpleComputation<Output> newComputation(Input input)
			{
				return makeCacher(maker.newComputor(input));
			}
		};
	}
	public static <Input, Output> SimpleComputationFactory<Input, Output> makeCacherMaker(final SimpleComputor<Input, Output> computor)
	{
		return new SimpleComputationFactory<Input, Output>()
		{
			@Override
			public SimpleComputation<Output> newComputation(Input input)
			{
				return makeCacher(computor, input);
			}
		};
	}
	
}
