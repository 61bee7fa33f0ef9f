package rebound.bits;

import rebound.exceptions.OverflowException;
import rebound.util.objectutil.Uninstantiateable;

/** Reads signed primitives as unsigned values, and narrows them back safely. */
public class Unsigned implements Uninstantiateable {
  
  /** The byte read as unsigned: 0 to 255. */
  public static int upcast(byte value) {
    return value & 0xFF;
  }
  
  /** The short read as unsigned: 0 to 65535. */
  public static int upcast(short value) {
    return value & 0xFFFF;
  }
  
  /** The value as an int, when it lies in 0 to Integer.MAX_VALUE. */
  public static int psafedowncast(long value) throws OverflowException {
    if (value < 0 || value > Integer.MAX_VALUE)
      throw new OverflowException(value + " does not fit in a positive int!");
    return (int) value;
  }
  
}
