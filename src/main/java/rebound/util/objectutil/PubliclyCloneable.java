package rebound.util.objectutil;

/**
 * A Cloneable whose clone() may be called by anyone.
 */
public interface PubliclyCloneable
extends Cloneable
{
	public Object clone();
}
