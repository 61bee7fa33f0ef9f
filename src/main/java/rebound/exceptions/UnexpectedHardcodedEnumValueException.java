/*
 * Carries the unexpected enum constant so handlers can read it back through getOffendingValue.
 */
package rebound.exceptions;

public class UnexpectedHardcodedEnumValueException extends UnexpectedHardcodedValueException
{
	protected Enum offendingValue;
	
	public UnexpectedHardcodedEnumValueException(){offendingValue=null;}
	public UnexpectedHardcodedEnumValueException(final Enum offendingValue)
	{
		// Builds the message from the constant's class name and name(), so a null argument throws
		// NullPointerException here.
		super("offending value: "+offendingValue.getClass().getName()+"."+offendingValue.name()+"  ._.");
		this.offendingValue=offendingValue;
	}
	
	public Enum getOffendingValue(){return offendingValue;}
}
