package rebound.exceptions;

/**
 * Thrown when a collection that should hold exactly one element holds none or several.
 */
public class NonSingletonException extends RuntimeException
{
	public NonSingletonException(String message){super(message);}
}
