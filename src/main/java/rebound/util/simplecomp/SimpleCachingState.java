package rebound.util.simplecomp;

/**
 * What a SimpleComputation holds once it has been computed: its result, or the exception it threw.
 */
public enum SimpleCachingState
{
	SUCCESS,
	ERROR,
}
