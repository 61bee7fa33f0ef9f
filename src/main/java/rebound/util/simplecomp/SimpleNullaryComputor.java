package rebound.util.simplecomp;

/**
 * A simple version of Computor that takes no input, but there is nothing really requiring one instance per computation.
 */
public interface SimpleNullaryComputor<Output>
{
	/**
	 * Implementors should avoid throwing errors like null pointer and other such if possible
	 * because they are rather semantically overloaded,
	 * as such exceptions can also be thrown from far down in the stack, and callers cannot tell the two apart.
	 */
	public Output compute() throws RuntimeException;
}
