package rebound.util.simplecomp;

/**
 * An interface for a single-method class that computes an output from an input.
 */
public interface SimpleComputor<Input, Output>
{
	/**
	 * Implementors should avoid throwing errors like null pointer and other such if possible
	 * because they are rather semantically overloaded,
	 * as such exceptions can also be thrown from far down in the stack, and callers cannot tell the two apart.
	 */
	public Output compute(Input input) throws RuntimeException;
}
