package rebound.exceptions;

/**
 * Wraps a throwable from a case that is believed never to arise in practice.
 */
public class ImPrettySureThisNeverActuallyHappensRuntimeException extends RuntimeException
{
	public ImPrettySureThisNeverActuallyHappensRuntimeException(Throwable cause){super(cause);}
}
