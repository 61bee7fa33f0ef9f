/*
 * Checks that class files from the test classpath are recognized and named, and that they can be
 * defined as new classes. Classes are defined both by TransparentClassLoader and by
 * JavaUtilities.load, and malformed bytes must be refused. Both nested Supplier classes are loaded
 * from their own compiled bytes. Calling get on the new class shows which loader defined it,
 * because Greeter reports the class name of its loader.
 */
package rebound.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldeza.classreader.impl.Classfile;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import rebound.exceptions.ProtocolSyntaxException;

class ClassFilesTest
{
	public static class Greeter implements Supplier<String>
	{
		public String get() { return "hello from " + getClass().getClassLoader().getClass().getSimpleName(); }
	}
	
	public static class Counter implements Supplier<String>
	{
		public String get() { return "counter"; }
	}
	
	/**
	 * Resolves the class file next to the class on the classpath; for a nested class the lookup
	 * keeps the dollar sign, as in ClassFilesTest$Greeter.class. Turning the URL into a File works
	 * only when the classpath entry is a directory, not a jar.
	 */
	private static File classFile(Class c) throws Exception
	{
		return new File(c.getResource(c.getName().substring(c.getName().lastIndexOf('.') + 1) + ".class").toURI());
	}
	
	/**
	 * Requires the class to have a public no-argument constructor and to implement Supplier.
	 */
	private static String call(Class c) throws Exception
	{
		return ((Supplier<?>) c.getDeclaredConstructor().newInstance()).get().toString();
	}
	
	@Test
	void classesAreDefinedFromClassFileBytes() throws Exception
	{
		File file = classFile(Greeter.class);
		byte[] bytes = Files.readAllBytes(file.toPath());
		assertTrue(JavaUtilities.isJavaClassFile(file));
		assertTrue(JavaUtilities.isJavaClassFile(bytes));
		assertEquals("rebound.util.ClassFilesTest$Greeter", JavaUtilities.getClassFileName(file));
		
		// Each load uses a new loader because one class loader cannot define the same class name
		// twice.
		Class named = new TransparentClassLoader().load("rebound.util.ClassFilesTest$Greeter", bytes);
		Class fromBuffer = new TransparentClassLoader().load("rebound.util.ClassFilesTest$Greeter", ByteBuffer.wrap(bytes));
		Class nameRead = new TransparentClassLoader().load(bytes);
		// The result has Greeter's name but is a different Class object, since another loader
		// defined it.
		assertNotSame(Greeter.class, nameRead);
		assertEquals("rebound.util.ClassFilesTest$Greeter", nameRead.getName());
		assertEquals("hello from TransparentClassLoader", call(named));
		assertEquals("hello from TransparentClassLoader", call(fromBuffer));
		assertEquals("hello from TransparentClassLoader", call(nameRead));
		
		Class shared = JavaUtilities.load(Files.readAllBytes(classFile(Counter.class).toPath()));
		assertEquals("counter", call(shared));
		// The shared default loader held by JavaUtilities is expected to be the one that defined
		// the class.
		assertSame(JavaUtilities.getDefaultTransparentClassLoader(), shared.getClassLoader());
	}
	
	@Test
	void badClassFilesAreRefused() throws Exception
	{
		byte[] notAClass = {1, 2, 3, 4, 5, 6, 7, 8};
		assertFalse(JavaUtilities.isJavaClassFile(notAClass));
		// Three bytes and two bytes are too few to recognize, whether passed as an array or as a
		// stream, and yield false instead of throwing.
		assertFalse(JavaUtilities.isJavaClassFile(new byte[]{(byte) 0xCA, (byte) 0xFE, (byte) 0xBA}));
		assertFalse(JavaUtilities.isJavaClassFile(new ByteArrayInputStream(new byte[]{(byte) 0xCA, (byte) 0xFE})));
		assertThrows(ProtocolSyntaxException.class, () -> new Classfile(new DataInputStream(new ByteArrayInputStream(notAClass))));
		
		// getClassFileName reports a parse failure as IllegalArgumentException, with the
		// ProtocolSyntaxException as its cause.
		IllegalArgumentException wrapped = assertThrows(IllegalArgumentException.class, () -> JavaUtilities.getClassFileName(notAClass));
		assertTrue(wrapped.getCause() instanceof ProtocolSyntaxException);
		
		byte[] unknownTag = {(byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBE, 0, 0, 0, 52, 0, 2, 99};
		// The array named unknownTag is also expected to be rejected by the Classfile constructor.
		assertThrows(ProtocolSyntaxException.class, () -> new Classfile(new DataInputStream(new ByteArrayInputStream(unknownTag))));
	}
}
