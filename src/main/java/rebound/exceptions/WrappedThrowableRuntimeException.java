package rebound.exceptions;

/** A runtime exception that wraps another throwable. */
public class WrappedThrowableRuntimeException extends RuntimeException
{
	/**
	 * The wrapped throwable becomes the cause and supplies the message.
	 */
	public WrappedThrowableRuntimeException(Throwable wrapped)
	{
		super(wrapped);
	}
}
