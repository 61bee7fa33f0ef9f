package rebound.util.objectutil;

/**
 * Marks an object that must not be kept in a pool; SimplePool refuses it.
 */
public interface Unpoolable
{
}
