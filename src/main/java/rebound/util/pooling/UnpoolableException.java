package rebound.util.pooling;

/**
 * An exception thrown when the pool would not properly handle this object.
 * 
 * This exception is thrown when an Unpoolable object is created by a pool or given to it to enpool.
 */
public class UnpoolableException extends RuntimeException
{
	
}
