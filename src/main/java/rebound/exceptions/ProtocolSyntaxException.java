/*
 * Extends IOException, so it is checked and is caught by any handler for IOException; constructors
 * pass message and cause upward.
 */
package rebound.exceptions;

import java.io.IOException;

public class ProtocolSyntaxException extends IOException
{
	public ProtocolSyntaxException(){super();}
	public ProtocolSyntaxException(String message,Throwable cause){super(message,cause);}
	public ProtocolSyntaxException(String message){super(message);}
	public ProtocolSyntaxException(Throwable cause){super(cause);}
}
