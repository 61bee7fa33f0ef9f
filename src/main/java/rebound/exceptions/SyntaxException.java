/*
 * Checked syntax error built mostly through static factories that append position text to the
 * message.
 */
package rebound.exceptions;

public class SyntaxException extends Exception
{
	protected SyntaxException(String message,Throwable cause){super(message,cause);}
	
	@Deprecated
	public SyntaxException(){super();}
	
	@Deprecated
	public SyntaxException(String message){super(message);}
	
	@Deprecated
	public SyntaxException(String message,int pos){super("At "+pos+": "+message);}
	
	
	/**
	 * Returns one shared instance made when the class loads, so its stack trace points there, not
	 * to the throw site.
	 */
	public static SyntaxException inst(){return CachedInstance;}
	protected static final SyntaxException CachedInstance=new SyntaxException("General syntax error",null);
	public static SyntaxException inst(String message){return new SyntaxException(message,null);}
	public static SyntaxException inst(String message,Throwable cause){return new SyntaxException(message,cause);}
	/**
	 * For example instCharPos("bad", 7) gives the message "bad    At character: [7]".
	 */
	public static SyntaxException instCharPos(String message,int position){return new SyntaxException(message+"    At character: ["+position+"]",null);}
	public static SyntaxException instLineNumber(String message,int lineNumber){return new SyntaxException(message+"    At line: "+lineNumber,null);}
	public static SyntaxException instLineAndColumnNumber(String message,int lineNumber,int columnNumber){return new SyntaxException(message+"    At line "+lineNumber+", column "+columnNumber,null);}
	
	/**
	 * Copies message and cause; the new exception's stack trace is taken where this method is
	 * called.
	 */
	public SyntaxRuntimeException toSyntaxRuntimeException(){return new SyntaxRuntimeException(getMessage(),getCause());}
}
