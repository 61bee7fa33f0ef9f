/*
 * Two-value byte order enum that maps to and from java.nio ByteOrder, passing null through as
 * null. Both converters check the known constants before null. Any other ByteOrder input throws
 * IllegalArgumentException.
 */
package rebound.bits;

import java.nio.ByteOrder;

import rebound.exceptions.UnexpectedHardcodedEnumValueException;

/** Byte order enum, with conversions to and from a nio {@link ByteOrder}. */
public enum Endianness {
  LITTLE,
  BIG,
  ;
  
  public static Endianness convert(ByteOrder nioEndianness) {
    if (nioEndianness == ByteOrder.LITTLE_ENDIAN)
      return LITTLE;
    if (nioEndianness == ByteOrder.BIG_ENDIAN)
      return BIG;
    if (nioEndianness == null)
      return null;
    throw new IllegalArgumentException();
  }
  
  public static ByteOrder convert(Endianness rpEndianness) {
    if (rpEndianness == LITTLE)
      return ByteOrder.LITTLE_ENDIAN;
    if (rpEndianness == BIG)
      return ByteOrder.BIG_ENDIAN;
    if (rpEndianness == null)
      return null;
    // Reached only by an Endianness value that neither branch above handles.
    throw new UnexpectedHardcodedEnumValueException();
  }
  
  public static Endianness nativeByteEndianness() {
    // Native order is looked up on each call.
    return convert(ByteOrder.nativeOrder());
  }
  
}
