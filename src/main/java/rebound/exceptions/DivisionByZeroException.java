/*
 * Arithmetic exception whose message is always the fixed text "Division by zero".
 */
package rebound.exceptions;

public class DivisionByZeroException extends ArithmeticException
{
	public DivisionByZeroException()
	{
		super("Division by zero");
	}
}
