package rebound.util.pooling;

/**
 * The releasing half of a pool, so that objects can return themselves to the pool they are bound to.
 */
public interface GeneralReleaseBoundPoolAsbPoolboundObject<E>
{
	/**
	 * Returns an instance to the pool, and does not promise anything about side effects,
	 * as the pool may keep the object for later depooling, or drop it.
	 */
	public void enpool(E object);
}
