/*
 * Exposes ClassLoader's protected defineClass so that raw class-file bytes, given as an array
 * slice or as a ByteBuffer, become a Class defined by this loader. The whole-array and name-less
 * overloads pass everything on to the offset/length forms. The overloads without a
 * ProtectionDomain pass null, which gives the default domain.
 */
package rebound.util;

import java.nio.ByteBuffer;
import java.security.ProtectionDomain;

/**A class loader shortcut, for when you just have some bytecode you want turned into a class; 
 * note that defineClass is protected, thus this needs a subclass to become public */
public class TransparentClassLoader extends ClassLoader {
  public TransparentClassLoader() {
    super();
  }
  public TransparentClassLoader(ClassLoader parent) {
    super(parent);
  }
  /**
   * Defining the same name twice in one loader throws LinkageError, and malformed bytes throw
   * ClassFormatError.
   */
  public synchronized Class load(String name, byte[] classfiledata, int classfiledataoffset, int classfiledatalength) {
    return super.defineClass(name, classfiledata, classfiledataoffset, classfiledatalength, null);
  }
  public Class load(String name, byte[] classfiledata) {
    return load(name, classfiledata, 0, classfiledata.length);
  }
  /**
   * The bytes are read from the buffer's position up to its limit.
   */
  public synchronized Class load(String name, ByteBuffer classfiledata) {
    return super.defineClass(name, classfiledata, null);
  }

  public synchronized Class load(
      String name, byte[] classfiledata, int classfiledataoffset, int classfiledatalength, ProtectionDomain protectionDomain
  ) {
    return super.defineClass(name, classfiledata, classfiledataoffset, classfiledatalength, protectionDomain);
  }
  public Class load(String name, byte[] classfiledata, ProtectionDomain protectionDomain) {
    return load(name, classfiledata, 0, classfiledata.length, protectionDomain);
  }
  public synchronized Class load(String name, ByteBuffer classfiledata, ProtectionDomain protectionDomain) {
    return super.defineClass(name, classfiledata, protectionDomain);
  }
  
  /**
   * The class name is read out of the same slice of bytes, so the caller need not know it
   * beforehand.
   */
  public Class load(byte[] classfiledata, int offset, int length) {
    String name = JavaUtilities.getClassFileName(classfiledata, offset, length);
    return load(name, classfiledata, offset, length);
  }
  public Class load(byte[] classfiledata) {
    return load(classfiledata, 0, classfiledata.length);
  }
}
