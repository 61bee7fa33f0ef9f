package rebound.util.objectutil;

/**
 * Marks a class that holds only static members and is not meant to be instantiated.
 */
public interface Uninstantiateable
{
}
