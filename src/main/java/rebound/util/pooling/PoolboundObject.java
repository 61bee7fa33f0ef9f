package rebound.util.pooling;

/**
 * An object that can hand itself back to the pool it is bound to.
 */
public interface PoolboundObject
{
	public void enpool();
	
	/**
	 * Exposes the <code>GeneralReleaseBoundPoolAsbPoolboundObject</code> this object is bound to.
	 */
	public static interface ExposedPoolboundObject
	{
		public GeneralReleaseBoundPoolAsbPoolboundObject getPool();
		
		/**
		 * Binds this object to a pool; a pool calls this on instances it newly creates.
		 */
		public void setPool(GeneralReleaseBoundPoolAsbPoolboundObject pool);
	}
}
