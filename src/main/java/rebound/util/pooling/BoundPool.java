package rebound.util.pooling;

/**
 * A bound pool hands out objects for use, and (through {@link GeneralReleaseBoundPoolAsbPoolboundObject}) takes them back for later reuse.
 * Pooled objects are not destroyed when no longer in use, but persist in the pool and are depooled again only when needed.
 */
public interface BoundPool<E>
{
	/**
	 * Asks the pool for an object. Beware, the object doesn't need to be taken from the pool; the pool is free to just create a new one!
	 * 
	 * It could be a newly created object (the pool might do this if it needs to, such as when it is empty),
	 * or it could be an older object which was used previously, but was returned to the pool (aka enpooled).
	 * 
	 * @return A pooled object with proper boundpool semantics.
	 */
	public E depool();
}
