/*
 * Unchecked exception with the four usual constructors, each passing its message and cause
 * straight to RuntimeException.
 */
package rebound.exceptions;

public class NonDuckTypableException extends RuntimeException
{
	public NonDuckTypableException(){super();}
	public NonDuckTypableException(String message){super(message);}
	public NonDuckTypableException(Throwable cause){super(cause);}
	public NonDuckTypableException(String message,Throwable cause){super(message,cause);}
}
