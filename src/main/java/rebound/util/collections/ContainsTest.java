/*
 * Membership predicate that CollectionUtilities builds over arrays or collections alike.
 */
package rebound.util.collections;

public interface ContainsTest<E> {
  public boolean contains(E object);
}
