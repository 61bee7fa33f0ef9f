package rebound.util.pooling;

/**
 * Callbacks a pool makes on an object as it moves in and out of the pool.
 */
public interface PoolingAwareObject
{
	public void enpooled();
	
	/**
	 * Called when the pool does not keep this object (it is full, or storing it failed), so the object won't be handed out by it again.
	 */
	public void dropped();
	
	/**
	 * At this point, your object should already be prepared to present itself as a new object.
	 * Different objects in the same pool may exhibit different states internally.
	 */
	public void depooled();
}
