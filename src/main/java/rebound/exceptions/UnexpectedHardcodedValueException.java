package rebound.exceptions;

/**
 * Thrown when a value that the code lists by hand (such as an enum constant) has no branch for it.
 */
public class UnexpectedHardcodedValueException extends ImpossibleException
{
	public UnexpectedHardcodedValueException(){super();}
	public UnexpectedHardcodedValueException(String message){super(message);}
}
