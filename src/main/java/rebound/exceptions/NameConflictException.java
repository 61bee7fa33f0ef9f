package rebound.exceptions;

/** Thrown when a name conflict is found. */
public class NameConflictException extends Exception
{
	/**
	 * Checked, so callers must handle or declare it.
	 */
	public NameConflictException(){super();}
	public NameConflictException(String message,Throwable cause){super(message,cause);}
	public NameConflictException(String message){super(message);}
	public NameConflictException(Throwable cause){super(cause);}
}
