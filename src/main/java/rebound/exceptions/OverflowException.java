package rebound.exceptions;

/**
 * Thrown when a value does not fit in the width it must be stored in.
 */
public class OverflowException extends ArithmeticException
{
	public OverflowException(){super();}
	public OverflowException(String message){super(message);}
}
