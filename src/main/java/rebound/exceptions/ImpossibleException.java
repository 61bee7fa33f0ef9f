package rebound.exceptions;

/**
 * Thrown where the code believes control can never arrive; unchecked.
 */
public class ImpossibleException extends RuntimeException
{
	public ImpossibleException(){super();}
	public ImpossibleException(String message){super(message);}
	public ImpossibleException(Throwable cause){super(cause);}
}
