package rebound.util.pooling;

/**
 * A full pool combines handing instances out with taking them back, for the same element type.
 */
public interface Pool<E> extends BoundPool<E>, GeneralReleaseBoundPoolAsbPoolboundObject<E>
{
	@Override
	public E depool();
	
	/**
	 * The pool may keep the object for a later depool or drop it, for example when the pool is
	 * full.
	 */
	@Override
	public void enpool(E object);
	
	/**
	 * Implod'ers of this interface are allowed to impl this in terms of a protected abstract method that pools do which don't retain this info.
	 */
	public static interface MaxSizeHavingPool
	{
		/**
		 * @return The maximum number of instances to keep (when possible) in the pool.
		 */
		public int getMaxSize();
		
		/**
		 * Implod'er's of this interface are allowed to impl this in terms of a protected abstract method that pools do which don't retain this info.
		 * Items in the pool should be fairly freely deregistered/garbage collected when required by this setting.
		 */
		public static interface MaxSizeSettablePool
		{
			/**
			 * @param maxNumberOfInstancesToKeepInPool The new max size for this pool.
			 * @return The old max size for this pool.
			 * @throws IllegalArgumentException If the size is too small for this pool.
			 */
			public int setMaxSize(int maxNumberOfInstancesToKeepInPool) throws IllegalArgumentException;
		}
	}
	
	/**
	 * Implod'ers of this class are allowed to impl this in terms of a protected abstract method that pools do which don't retain this info.
	 */
	public static interface MoreFeaturefulPool
	{
		/**
		 * @return How many instances are currently stored in the pool
		 */
		public int getCurrentNumberOfPooledInstances();
		
		/**
		 * References to all objects currently in the pool should be freely dropped, to aid in garbage collection.
		 * 
		 * @return The number of instances dropped
		 */
		public int clearAllPooledInstances();
	}
}
