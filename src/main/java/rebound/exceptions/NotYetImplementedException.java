/*
 * Unchecked exception built with no message or with a given one.
 */
package rebound.exceptions;

public class NotYetImplementedException extends RuntimeException
{
	public NotYetImplementedException(){super();}
	public NotYetImplementedException(String message){super(message);}
}
