package rebound.util.pooling.poolboundrefcounting;

/**
 * An object that exposes a use count which can be incremented and decremented; a free (pooled) object has a use count of zero.
 */
public interface RefcountingPoolboundObject
{
	/**
	 * Returns the new count; SimplePool expects 1 right after depooling.
	 */
	public int incrementUseCount();
	public int decrementUseCount();
}
