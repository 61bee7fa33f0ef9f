package rebound.bits;

import rebound.exceptions.OverflowException;
import rebound.util.objectutil.Uninstantiateable;

public class BitUtilities implements Uninstantiateable {
  
  
  
  public static boolean getBit(long bitfield, long bitIndex) {
    // Indexes outside 0 to 63 are rejected because Java uses only the low six bits of a long shift
    // count, so 64 would silently test bit 0.
    if (bitIndex < 0 || bitIndex >= 64L)
      throw new IllegalArgumentException();
    if ((bitfield&(1L<<bitIndex)) != 0l)
      return true;
    return false;
  }
  
  public static long setBit(long bitfield, long bitIndex, boolean newBitValue) {
    // Same 0 to 63 range as getBit, for the same shift-count reason.
    if (bitIndex < 0 || bitIndex >= 64L)
      throw new IllegalArgumentException();
    if (newBitValue)
      return bitfield|(1L<<bitIndex);
    return bitfield&~(1L<<bitIndex);
  }
  
  
  /** Accepts integer values as a bitfield and returns a value with only the highest one bit set. */
  public static int getHighestOneBit(int v) {
    // Each OR copies the highest one bit into every lower position, e.g. 0b0110_0000 becomes
    // 0b0111_1111. The final XOR then clears all but the top bit, giving 0b0100_0000. Zero stays
    // zero, and any negative value gives the sign bit.
    v |= v >>> 1;
    v |= v >>> 2;
    v |= v >>> 4;
    v |= v >>> 8;
    v |= v >>> 16;
    v ^= v >>> 1;
    return v;
  };

  /** Long-variant */
  public static long getHighestOneBit(long v) {
    v |= v >>> 1;
    v |= v >>> 2;
    v |= v >>> 4;
    v |= v >>> 8;
    v |= v >>> 16;
    // The extra 32-bit step is needed to reach all 64 positions.
    v |= v >>> 32;
    v ^= v >>> 1;
    return v;
  };
  
  
  
  /** Accepts integer values as a bitfield and returns a value with only the lowest one bit set. */
  public static int getLowestOneBit_old(int v) {
    // The ORs copy the lowest one bit into every higher position, e.g. 0b0110 becomes ...11110,
    // and the XOR leaves 0b0010. Zero stays zero.
    v |= v << 1;
    v |= v << 2;
    v |= v << 4;
    v |= v << 8;
    v |= v << 16;
    v ^= v << 1;
    return v;
  }
  
  /** long-variant */
  public static long getLowestOneBit_old(long v) {
    v |= v << 1;
    v |= v << 2;
    v |= v << 4;
    v |= v << 8;
    v |= v << 16;
    v |= v << 32;
    v ^= v << 1;
    return v;
  }
  
  // ~v + 1 is the two's complement negation, so ANDing it with v isolates the lowest one bit
  public static long getLowestOneBit(long v) {
    return v & (~v + 1);
  }
  
  public static int getLowestOneBit(int v) {
    return v & (~v + 1);
  }
  
  public static short getLowestOneBit(short v) {
    // The short and byte versions compute in int after promotion, and the cast back keeps the low
    // bits that hold the answer. For example, (byte) 0x80 returns itself.
    return (short) (v & (~v + 1));
  }
  
  public static byte getLowestOneBit(byte v) {
    return (byte) (v & (~v + 1));
  }
  
  
  
  public static long getHighestOneBit_notgood(long v) {
    // Reversing makes the highest one bit the lowest, and reversing again moves it back; zero
    // gives zero.
    return reverse(getLowestOneBit(reverse(v)));
  }
  
  
  
  
  /**
   * This gives the index of the set bit when v has exactly one bit set, with each mask
   * contributing one bit of the index. For example, 0x40 matches 0xCCCCCCCC and 0xF0F0F0F0 and
   * yields 6. Zero yields 0, the same as 0x1.
   */
  public static int dcd_old(int v) {
	  // This works by traversing the value with a brute-force logarithmic method, probing a range of contiguous bits and doing a boolean nibble
	  int e = 0;
	  if ((v & 0xAAAAAAAA) != 0) {e |= 0x00000001;}
	  if ((v & 0xCCCCCCCC) != 0) {e |= 0x00000002;}
	  if ((v & 0xF0F0F0F0) != 0) {e |= 0x00000004;}
	  if ((v & ~0x00FF00FF) != 0) {e |= 0x00000008;}
	  if ((v & ~0x0000FFFF) != 0) {e |= 0x00000010;}
	  return e;
  }

  /**
   * This computes the same result as dcd_old without branches. Worked factor: temp 0 gives -1 / 1
   * + 1 = 0, and any temp of 1 or more gives 0 + 1 = 1, because temp - 1 < temp + 1.
   */
  public static int dcd(int v) {
    int e = 0;
    int temp = 0;
    
		// No mask covers bit 0, so shifting right by one never turns a nonzero value into zero.
		// The shift also keeps temp between 0 and 0x7FFF8000, so temp + 1 cannot overflow.
		temp = (v & (0xAAAAAAAA)) >>> 1; // Select every other bit
		e |= 0x00000001 * ((temp - 1) / (temp + 1) + 1); // The factor is 1 when temp is nonzero and 0 when it is zero

		temp = (v & (0xCCCCCCCC)) >>> 1;
		e |= 0x00000002 * ((temp - 1) / (temp + 1) + 1);
		
		temp = (v & (0xF0F0F0F0)) >>> 1;
		e |= 0x00000004 * ((temp - 1) / (temp + 1) + 1);
		
		temp = (v & (~0x00FF00FF)) >>> 1;
		e |= 0x00000008 * ((temp - 1) / (temp + 1) + 1);
		
		temp = (v & (~0x0000FFFF)) >>> 1;
		e |= 0x00000010 * ((temp - 1) / (temp + 1) + 1);
		
		return e;
  }
	
	/**
	 * This is the long form of dcd_old, with a sixth mask for the upper 32 bits; results run from
	 * 0 to 63.
	 */
	public static int dcd_old(long v) {
    // This works by traversing the value with a brute-force logarithmic method, probing a range of contiguous bits and doing a boolean nibble
    int e = 0;
    if ((v & 0xaaaaaaaaaaaaaaaaL) != 0l) {e |= 0x00000001;}
    if ((v & 0xccccccccccccccccL) != 0l) {e |= 0x00000002;}
    if ((v & 0xf0f0f0f0f0f0f0f0L) != 0l) {e |= 0x00000004;}
    if ((v & ~0x00ff00ff00ff00ffL) != 0l) {e |= 0x00000008;}
    if ((v & ~0x0000ffff0000ffffL) != 0l) {e |= 0x00000010;}
    if ((v & ~0x00000000ffffffffL) != 0l) {e |= 0x00000020;}
    return e;
  }

  public static int dcd(long v) {
    int e = 0;
    long temp = 0l;
    
    // As in the int version, no mask covers bit 0 and the shift keeps temp non-negative, so temp +
    // 1 cannot overflow.
    temp = (v & (0xaaaaaaaaaaaaaaaaL)) >>> 1; // Select every other bit
    // The compound |= narrows each long product back to int; the products are at most 32, so
    // nothing is lost.
    e |= (1L * ((temp - 1) / (temp + 1) + 1)); // The factor is 1 when temp is nonzero and 0 when it is zero
    
    temp = (v & (0xccccccccccccccccL)) >>> 1;
    e |= (2L * ((temp - 1) / (temp + 1) + 1));
    
    temp = (v & (0xf0f0f0f0f0f0f0f0L)) >>> 1;
    e |= (4L * ((temp - 1) / (temp + 1) + 1));
    
    temp = (v & (~0x00ff00ff00ff00ffL)) >>> 1;
    e |= (8L * ((temp - 1) / (temp + 1) + 1));
    
    temp = (v & (~0x0000ffff0000ffffL)) >>> 1;
    e |= (16L * ((temp - 1) / (temp + 1) + 1));
    
    temp = (v & (~0x00000000ffffffffL)) >>> 1;
    e |= (32L * ((temp - 1) / (temp + 1) + 1));
    
    return e;
  }
	
  /** Returns the number of bits set to "1" in the given value. */
  public static int getNumberOfOneBits(int v) {
		return Integer.bitCount(v);
	}
	
  /** Returns the number of bits set to "0" in the given value within the value's length.  */
  public static int getNumberOfZeroBits(int v) {
    // This counts zeros across all 32 bits, so 0 gives 32.
    return getNumberOfOneBits(~v);
	}
	
  /** Like {@link #getNumberOfOneBits(int v)} but for longs. */
  public static int getNumberOfOneBits(long v) {
		return Long.bitCount(v);
	}
  
  /** Like {@link #getNumberOfZeroBits(int zeros)} but for longs.  */
  public static int getNumberOfZeroBits(long v) {
    return getNumberOfOneBits(~v);
  }
  
  /** Counts the contiguous bits equal to the given value, starting at offset and going upwards, capped at maxLength. */
  public static int getNumberOfContiguousBitsOfAGivenValue(long bitfield, long offset, long maxLength, boolean value) {
    // Illegal!
    if (offset > 64)
      throw new IllegalArgumentException();
    
    // When looking for ones, invert the field so they become zeros that can be counted as trailing zeros
    if (value)
      bitfield ^= 0xffffffffffffffffL;
    
    // Drop the bits below the offset
    bitfield >>>= offset;
    
    // How big is the range?
    long number = Long.numberOfTrailingZeros(bitfield);
    
    // Be sure we don't overflow some limit
    return Unsigned.psafedowncast(Math.min(number, maxLength));
  }
  
  // Calculate the number of contiguously extant bits in a 32-bit int type, in terms of a 64-bit long type
  public static int getNumberOfContiguousBitsOfAGivenValue(int bitfield, long offset, long maxLength, boolean value) {
    // Illegal!
    if (offset > 32)
      throw new IllegalArgumentException();
    
    // Widening sign-extends a negative int into ones above bit 31. Capping maxLength at 32 -
    // offset keeps the count inside the int's width. For example, -1 at offset 0 looking for ones
    // counts 64 before the cap and returns 32.
    return getNumberOfContiguousBitsOfAGivenValue((long) bitfield, offset, Math.min(maxLength, 32 - offset), value);
  }
  
  // Calculate the number of contiguously extant bits in a 16-bit short type, in terms of a 64-bit long type
  public static int getNumberOfContiguousBitsOfAGivenValue(short bitfield, long offset, long maxLength, boolean value) {
    // Illegal!
    if (offset > 16)
      throw new IllegalArgumentException();
    
    // This applies the same cap for 16 bits, so a run reaching the top of the short stops at 16 -
    // offset.
    return getNumberOfContiguousBitsOfAGivenValue((long) bitfield, offset, Math.min(maxLength, 16 - offset), value);
  }

  // Calculate the number of contiguously extant bits in a 8-bit byte type, in terms of a 64-bit long type
  public static int getNumberOfContiguousBitsOfAGivenValue(byte bitfield, long offset, long maxLength, boolean value) {
    // Illegal!
    if (offset > 8)
      throw new IllegalArgumentException();
    
    return getNumberOfContiguousBitsOfAGivenValue((long) bitfield, offset, Math.min(maxLength, 8  - offset), value);
  }

  
  
  // Since the highest bit represents the last bit, we can omit the maxLength parameter!
  public static int getNumberOfContiguousBitsOfAGivenValue(long bitfield, long offset, boolean value) {
    // Illegal!
    if (offset > 64)
      throw new IllegalArgumentException();
    
    // The cap is the number of bits left above the offset. For example, 0b1011000 at offset 3
    // looking for ones returns 2, for bits 3 and 4.
    return getNumberOfContiguousBitsOfAGivenValue(bitfield, offset, 64 - offset, value);
  }
  
  // Calculate the number of contiguously extant bits in a 32-bit int type, in terms of a 64-bit long type
  public static int getNumberOfContiguousBitsOfAGivenValue(int bitfield, long offset, boolean value) {
    // Illegal!
    if (offset > 32)
      throw new IllegalArgumentException();
    
    return getNumberOfContiguousBitsOfAGivenValue(bitfield, offset, 32 - offset, value);
  }
  
  // Calculate the number of contiguously extant bits in a 16-bit short type, in terms of a 64-bit long type
  public static int getNumberOfContiguousBitsOfAGivenValue(short bitfield, long offset, boolean value) {
    // Illegal!
    if (offset > 16)
      throw new IllegalArgumentException();
    
    return getNumberOfContiguousBitsOfAGivenValue(bitfield, offset, 16 - offset, value);
  }

  // Calculate the number of contiguously extant bits in a 8-bit byte type, in terms of a 64-bit long type
  public static int getNumberOfContiguousBitsOfAGivenValue(byte bitfield, long offset, boolean value) {
    // Illegal!
    if (offset > 8)
      throw new IllegalArgumentException();
    
    return getNumberOfContiguousBitsOfAGivenValue(bitfield, offset, 8 - offset, value);
  }

  
  
  
  
  
  /** Returns the bits that are set in more than one of the inputs. */
  public static int variadicMoreThanOne(int... inputs) {
  	// The accumulator holds every bit seen so far, and ANDing it with the next input finds
  	// repeats. For example, 0b0011, 0b0110 and 0b1100 give 0b0110. No inputs, or a single input,
  	// give 0.
  	int accumulator = 0;
  	int currentResult = 0;
  	int overlap = 0;
  	for (int input : inputs) {
  		overlap = accumulator & input;
  		currentResult |= overlap;
  		accumulator |= input;
  	}
  	return currentResult;
  }
  
  
  
  
  
  
  
  
  /** Returns a mask with the given number of low bits set. */
  public static long getMask(long numberOfOneBits) {
    if (numberOfOneBits > 64)
      throw new IllegalArgumentException("Requested length is greater than a Java long's length (64 bits)! :  " + numberOfOneBits);
    if (numberOfOneBits < 0)
      throw new IllegalArgumentException("Requested length is either negative if signed or greater than a Java long's length (64 bits) if unsigned! :  " + numberOfOneBits);
    // A shift by 64 wraps around to 0, so the full mask is returned directly
    if (numberOfOneBits == 64)
      return 0xffffffffffffffffL;
    // For example, 3 gives 0b111 and 0 gives 0.
    return (1l << numberOfOneBits) - 1l;
  }
  
  
  
  
  /** Reverses the bit order of the value, then extracts requestLength bits, with requestStart counted from the most significant end of the original value. */
	public static long reverse(long value, long requestStart, long requestLength) {
		// This takes the original bits requestStart up to requestStart + requestLength - 1 in
		// mirrored order. For example, value 0b0001 with start 0 and length 4 gives 0b1000. The
		// arithmetic >> may fill high bits with the sign, but the mask keeps only the low
		// requestLength bits, which the fill does not reach while requestStart is 0 or more.
		return (    reverse(value)  >> (64 -  (requestStart + requestLength))     &                          getMask(requestLength));
	}
	
	public static long reverse(long value) {
		return Long.reverse(value);
	}
  
  
  
  
  /** Sign-extends the lowest bitLength bits of the value to a full long. */
  public static long signextend(long value, long bitLength) {
  	if (bitLength > 64)
  		throw new IllegalArgumentException("Requested length is greater than a Java long's length (64 bits)! :  " + bitLength);
  	if (bitLength < 0)
  		throw new IllegalArgumentException("Requested length is either negative if signed or greater than a Java long's length (64 bits) if unsigned! :  " + bitLength);
  	if (bitLength == 64)
  		return value; // The only answer
  	// The easiest way to see if we have a signed bit in the value is with a bitfield-AND
  	boolean signbit = (value & (1L << (bitLength - 1L))) != 0L;

		if (!signbit)
			return value & getMask(bitLength);
  	
  	// ...then by selecting and filling only the bits above bitLength so they become all ones
  	long difference = 64 - bitLength;
  	long mask = getMask(difference);
  	mask = (mask << bitLength);
  	
  	// For example, signextend(0b101, 3): bit 2 is set, the mask is ones from bit 3 upwards, and
  	// the result is -3.
  	return value | mask;
  }
  
  public static byte insureFitsUnsigned(byte value, long bits ) throws OverflowException {
    // A bits value of 0 is always rejected, even for value 0.
    if (bits == 0)
      throw new OverflowException();
  	// dcd(getHighestOneBit(x)) is the index of the highest one bit, so a value needs that index +
  	// 1 bits. For example, 8 has index 3, so it is rejected for 3 bits but passes for 4. Zero has
  	// index 0 and passes for any bits of 1 or more.
  	if (dcd(getHighestOneBit(Unsigned.upcast(value))) >= bits)
      throw new OverflowException(value + " does not fit in " + bits + " bits!");
    return value;
  }
  
  public static short insureFitsUnsigned(short value, long bits ) throws OverflowException {
    if (bits == 0)
      throw new OverflowException();
  	if (dcd(getHighestOneBit(Unsigned.upcast(value))) >= bits)
      throw new OverflowException(value + " does not fit in " + bits + " bits!");
    return value;
  }
  
  public static int insureFitsUnsigned(int value, long bits ) throws OverflowException {
    if (bits == 0)
      throw new OverflowException();
  	// A negative int counts its sign bit, so it needs all 32 bits.
  	if (dcd(getHighestOneBit(value)) >= bits)
      throw new OverflowException(value + " does not fit in " + bits + " bits!");
    return value;
  }
  
  public static long insureFitsUnsigned(long value, long bits ) throws OverflowException {
    if (bits == 0)
      throw new OverflowException();
  	if (dcd(getHighestOneBit(value)) >= bits)
      throw new OverflowException(value + " does not fit in " + bits + " bits!");
    return value;
  }
  
  
  
  
  /**
   * This is a bitwise operation on two longs; AND_Bitfield, OR_Bitfield and XOR_Bitfield below are
   * the instances supplied.
   */
  public static interface BooleanCombinatorialBinaryLogicGateOnBitfield {
    public abstract long evaluate(long first, long second);
  }
  
  
  
  
  /**
   * Zero and all-ones both count as contiguous. For example, 0b0111000 shifts down to 0b111 and
   * becomes 0b1000, while 0b1011000 becomes 0b1100 and fails.
   */
  public static boolean isContiguousOnes(long v) {
    // Shift the lowest one bit down to the 0x00000001 position
    v >>>= dcd(getLowestOneBit(v));
    
    // A contiguous run of ones plus one is a single bit (or wraps to zero)
    v++;
    if (v == 0l || getNumberOfOneBits(v) == 1)
      return true;
    return false;
  }
  
  
  public static boolean isContiguousZeros(long v){
    return isContiguousOnes(~v);
  }
  
  
  /** These methods widen to long, clearing the upper bits, and pass the data to the logic method above. */
  public static boolean isContiguousOnes(int v) {return isContiguousOnes(v & 0xffffffffL);}
  /**
   * Masking removes the sign extension, so (short) -1 becomes 0xFFFF and is judged within its own
   * 16 bits.
   */
  public static boolean isContiguousOnes(short v) {return isContiguousOnes(v & 0xffffL);}
  public static boolean isContiguousOnes(byte v) {return isContiguousOnes(v & 0xffL);}
  /** These methods widen to long, setting the upper bits, and pass the data to the logic method above. */
  public static boolean isContiguousZeros(int v) {return isContiguousZeros(v | 0xffffffff00000000L);}
  /**
   * Setting the upper bits makes them count as ones, so only the short's own 16 bits can break the
   * run of zeros. Sign extension on promotion does not matter, because those bits are set anyway.
   */
  public static boolean isContiguousZeros(short v) {return isContiguousZeros(v | 0xffffffffffff0000L);}
  public static boolean isContiguousZeros(byte v) {return isContiguousZeros(v | 0xffffffffffffff00L);}
  
  
  
  
	public static final BooleanCombinatorialBinaryLogicGateOnBitfield  AND_Bitfield = new  BooleanCombinatorialBinaryLogicGateOnBitfield() { @Override public long evaluate(long a, long b) { return a & b; } };
	public static final BooleanCombinatorialBinaryLogicGateOnBitfield   OR_Bitfield = new  BooleanCombinatorialBinaryLogicGateOnBitfield() { @Override public long evaluate(long a, long b) { return a | b; } };
	public static final BooleanCombinatorialBinaryLogicGateOnBitfield  XOR_Bitfield = new  BooleanCombinatorialBinaryLogicGateOnBitfield() { @Override public long evaluate(long a, long b) { return a ^ b; } };
	
}
