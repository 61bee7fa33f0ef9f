/*
 * Unchecked exception with no fields and only the implicit no-argument constructor.
 */
package rebound.exceptions;

public class NondirectBufferException extends RuntimeException{}
