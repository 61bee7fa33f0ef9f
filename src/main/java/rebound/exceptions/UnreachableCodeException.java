/*
 * Subtype of ImpossibleException with no-argument and message constructors.
 */
package rebound.exceptions;

public class UnreachableCodeException extends ImpossibleException
{
	public UnreachableCodeException(){super();}
	public UnreachableCodeException(String message){super(message);}
}
