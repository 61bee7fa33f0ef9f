package rebound.util.simplecomp;

/**
 * Makes a SimpleNullaryComputor bound to a given input, for use as an indirector.
 */
public interface SimpleNullaryComputorFactory<Input, Output>
{
	/**
	 * Implementors should avoid throwing errors like null pointer and other such if possible
	 * because they are rather semantically overloaded,
	 * as such exceptions can also be thrown from far down in the stack, and callers cannot tell the two apart.
	 */
	public SimpleNullaryComputor<Output> newComputor(Input input);
}
