/*
 * Unchecked twin of SyntaxException with the same message-building factories.
 */
package rebound.exceptions;

public class SyntaxRuntimeException extends RuntimeException
{
	protected SyntaxRuntimeException(String message,Throwable cause){super(message,cause);}
	
	/**
	 * Every call returns the same object created when the class loads, carrying that load-time
	 * stack trace.
	 */
	public static SyntaxRuntimeException inst(){return CachedInstance;}
	protected static final SyntaxRuntimeException CachedInstance=new SyntaxRuntimeException("General syntax error",null);
	public static SyntaxRuntimeException inst(String message){return new SyntaxRuntimeException(message,null);}
	public static SyntaxRuntimeException inst(String message,Throwable cause){return new SyntaxRuntimeException(message,cause);}
	public static SyntaxRuntimeException instCharPos(String message,int position){return new SyntaxRuntimeException(message+"    At character: ["+position+"]",null);}
	public static SyntaxRuntimeException instLineNumber(String message,int lineNumber){return new SyntaxRuntimeException(message+"    At line: "+lineNumber,null);}
	public static SyntaxRuntimeException instLineAndColumnNumber(String message,int lineNumber,int columnNumber){return new SyntaxRuntimeException(message+"    At line "+lineNumber+", column "+columnNumber,null);}
}
