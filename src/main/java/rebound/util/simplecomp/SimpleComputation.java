package rebound.util.simplecomp;

/**
 * A computation of one output that may remember its outcome.
 */
public interface SimpleComputation<Output>
{
	public Output get() throws RuntimeException;
	
	/**
	 * @return What is cached, or null until computed.
	 */
	public SimpleCachingState isCaching();
	
	/**
	 * Forgets the cached outcome, only when it is onlyIf (any, when onlyIf is null).
	 * 
	 * @return true when the cache was dropped.
	 */
	public boolean dropCache(SimpleCachingState onlyIf);
}
