/*
 * Checks the message each SyntaxException and SyntaxRuntimeException factory builds. The position
 * factories put four spaces and a position after the text, while the constructor taking an int
 * puts "At n: " before it. The no-argument inst returns one shared instance, while inst with a
 * message returns a new one each call. The checked form converts to the unchecked one with the
 * same message and cause.
 */
package rebound.exceptions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class SyntaxExceptionTest
{
	@Test
	void factoriesBuildTheirMessages()
	{
		assertEquals("bad    At character: [7]", SyntaxException.instCharPos("bad", 7).getMessage());
		assertEquals("bad    At line: 3", SyntaxException.instLineNumber("bad", 3).getMessage());
		assertEquals("bad    At line 3, column 5", SyntaxException.instLineAndColumnNumber("bad", 3, 5).getMessage());
		assertEquals("At 4: bad", new SyntaxException("bad", 4).getMessage());
		assertSame(SyntaxException.inst(), SyntaxException.inst());
		assertEquals("General syntax error", SyntaxException.inst().getMessage());
		
		Throwable cause = new IllegalStateException();
		SyntaxRuntimeException unchecked = SyntaxException.inst("bad", cause).toSyntaxRuntimeException();
		assertEquals("bad", unchecked.getMessage());
		assertSame(cause, unchecked.getCause());
		
		assertEquals("bad    At character: [7]", SyntaxRuntimeException.instCharPos("bad", 7).getMessage());
		assertEquals("bad    At line: 3", SyntaxRuntimeException.instLineNumber("bad", 3).getMessage());
		assertEquals("bad    At line 3, column 5", SyntaxRuntimeException.instLineAndColumnNumber("bad", 3, 5).getMessage());
		assertSame(SyntaxRuntimeException.inst(), SyntaxRuntimeException.inst());
		assertNotSame(SyntaxRuntimeException.inst("bad"), SyntaxRuntimeException.inst("bad"));
		assertSame(cause, SyntaxRuntimeException.inst("bad", cause).getCause());
	}
}
