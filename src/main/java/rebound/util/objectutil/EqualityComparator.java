package rebound.util.objectutil;

/**
 * Decides whether two objects count as equal, in place of their own equals method.
 */
public interface EqualityComparator<E>
{
	public boolean equals(E a, E b);
}
