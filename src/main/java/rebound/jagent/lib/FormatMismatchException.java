/*
 * Checked exception that carries only a message string.
 */
package rebound.jagent.lib;

public class FormatMismatchException extends Exception
{
    public FormatMismatchException(String msg)
    {
        super(msg);
    }
}
