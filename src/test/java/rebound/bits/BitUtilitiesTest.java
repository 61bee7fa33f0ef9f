/*
 * Checks BitUtilities against worked values: reading and setting single bits, highest and lowest
 * set bit, bit index of a power of two, bit counts, masks, reversal, sign extension, unsigned
 * range checks, contiguity tests and the three bitwise operators. Bits are counted from the least
 * significant, bit 0, and widths outside the type are expected to throw.
 */
package rebound.bits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import rebound.exceptions.OverflowException;

class BitUtilitiesTest {
  @Test
  void bitOperationsGiveTheDocumentedResults() {
    // 0b1010 has bits 1 and 3 set, so bit 1 is true and bit 0 is false.
    assertTrue(BitUtilities.getBit(0b1010L, 1));
    assertFalse(BitUtilities.getBit(0b1010L, 0));
    // Bit 63 is the sign bit, so setting it alone gives Long.MIN_VALUE.
    assertEquals(Long.MIN_VALUE, BitUtilities.setBit(0L, 63, true));
    assertEquals(0b1000L, BitUtilities.setBit(0b1010L, 1, false));
    
    assertEquals(0b0100_0000, BitUtilities.getHighestOneBit(0b0110_0000));
    // All 64 bits of -1L are set, so the highest is bit 63, Long.MIN_VALUE.
    assertEquals(Long.MIN_VALUE, BitUtilities.getHighestOneBit(-1L));
    assertEquals(0b0010, BitUtilities.getLowestOneBit(0b0110));
    assertEquals(0b0010, BitUtilities.getLowestOneBit_old(0b0110));
    // 0x80 is the only set bit of that byte, so it is returned as itself, still a byte.
    assertEquals((byte) 0x80, BitUtilities.getLowestOneBit((byte) 0x80));
    
    // dcd gives the index of the single set bit: 0x40 is 1 shifted left 6, and Integer.MIN_VALUE
    // is 1 shifted left 31.
    assertEquals(6, BitUtilities.dcd(0x40));
    assertEquals(6, BitUtilities.dcd_old(0x40));
    assertEquals(40, BitUtilities.dcd(1L << 40));
    assertEquals(31, BitUtilities.dcd(Integer.MIN_VALUE));
    
    assertEquals(4, BitUtilities.getNumberOfOneBits(0xF0));
    assertEquals(32, BitUtilities.getNumberOfZeroBits(0));
    assertEquals(64, BitUtilities.getNumberOfZeroBits(0L));
    // In 0b1011000, bits 3 and 4 are set and bit 5 is clear, so the run of ones starting at bit 3
    // is 2 long.
    assertEquals(2, BitUtilities.getNumberOfContiguousBitsOfAGivenValue(0b1011000L, 3, true));
    
    assertEquals(0b111L, BitUtilities.getMask(3));
    assertEquals(0b1000L, BitUtilities.reverse(0b0001L, 0, 4));
    // The low three bits 101 have their top bit set, so they extend to -3; in 0b1011 only the low
    // bits 011 count, giving 3.
    assertEquals(-3L, BitUtilities.signextend(0b101, 3));
    assertEquals(3L, BitUtilities.signextend(0b1011, 3));
    // 8 is 1000 in binary, four bits, so it fits a width of 4 and comes back unchanged.
    assertEquals(8, BitUtilities.insureFitsUnsigned(8, 4));
    
    assertTrue(BitUtilities.isContiguousOnes(0b0111000L));
    assertFalse(BitUtilities.isContiguousOnes(0b1011000L));
    // 0b11100111 has its zeros only at bits 3 and 4, side by side; 0b10100101 has zeros at bits 6,
    // 4, 3 and 1, so they are not contiguous.
    assertTrue(BitUtilities.isContiguousZeros((byte) 0b11100111));
    assertFalse(BitUtilities.isContiguousZeros((byte) 0b10100101));
    
    assertEquals(0b1000L, BitUtilities.AND_Bitfield.evaluate(0b1100, 0b1010));
    assertEquals(0b1110L, BitUtilities.OR_Bitfield.evaluate(0b1100, 0b1010));
    assertEquals(0b0110L, BitUtilities.XOR_Bitfield.evaluate(0b1100, 0b1010));
  }
  
  @Test
  void indexesAndLengthsPastSixtyFourBitsAreRefusedAndSixtyFourItselfIsWhole() {
    // Valid bit indexes are 0 to 63, and widths go up to 64: a mask of 64 is all ones (-1L), and
    // sign extension at width 64 leaves the value as it is.
    assertThrows(IllegalArgumentException.class, () -> BitUtilities.getBit(1L, 64));
    assertThrows(IllegalArgumentException.class, () -> BitUtilities.getBit(1L, -1));
    assertThrows(IllegalArgumentException.class, () -> BitUtilities.setBit(1L, 64, true));
    assertThrows(IllegalArgumentException.class, () -> BitUtilities.getMask(65));
    assertThrows(IllegalArgumentException.class, () -> BitUtilities.getMask(-1));
    assertThrows(IllegalArgumentException.class, () -> BitUtilities.signextend(1L, 65));
    assertEquals(-1L, BitUtilities.getMask(64));
    assertEquals(0L, BitUtilities.getMask(0));
    assertEquals(0b101L, BitUtilities.signextend(0b101L, 64));
  }
  
  @Test
  void insureFitsUnsignedReadsEachWidthAsUnsignedAndThrowsOverflow() {
    // Each value is read as unsigned at its own type's width: byte -1 is 255 and needs 8 bits,
    // short 0x8000 is 32768 and needs 16, int -1 needs 32, so one bit fewer overflows.
    assertEquals((byte) -1, BitUtilities.insureFitsUnsigned((byte) -1, 8));
    assertThrows(OverflowException.class, () -> BitUtilities.insureFitsUnsigned((byte) -1, 7));
    assertEquals((short) 0x8000, BitUtilities.insureFitsUnsigned((short) 0x8000, 16));
    assertThrows(OverflowException.class, () -> BitUtilities.insureFitsUnsigned((short) 0x8000, 15));
    assertEquals(-1, BitUtilities.insureFitsUnsigned(-1, 32));
    assertThrows(OverflowException.class, () -> BitUtilities.insureFitsUnsigned(-1, 31));
    assertThrows(OverflowException.class, () -> BitUtilities.insureFitsUnsigned(8L, 3));
    // A width of 0 is expected to throw even for the value 0.
    assertThrows(OverflowException.class, () -> BitUtilities.insureFitsUnsigned(0, 0));
  }
  
  @Test
  void contiguousRunsStopAtTheWidthOfTheirType() {
    // Runs never pass the width of the argument's type, so all ones count 32 for an int, 16 for a
    // short and 8 for a byte.
    assertEquals(32, BitUtilities.getNumberOfContiguousBitsOfAGivenValue(-1, 0, true));
    assertEquals(32, BitUtilities.getNumberOfContiguousBitsOfAGivenValue(0, 0, false));
    assertEquals(16, BitUtilities.getNumberOfContiguousBitsOfAGivenValue((short) -1, 0, true));
    assertEquals(8, BitUtilities.getNumberOfContiguousBitsOfAGivenValue((byte) -1, 0, true));
    assertEquals(4, BitUtilities.getNumberOfContiguousBitsOfAGivenValue((byte) 0b00001111, 0, true));
    // Byte 0x80 has bits 0 to 6 clear and bit 7 set, so the run of zeros from bit 0 is 7.
    assertEquals(7, BitUtilities.getNumberOfContiguousBitsOfAGivenValue((byte) 0x80, 0, false));
    assertEquals(2, BitUtilities.getNumberOfContiguousBitsOfAGivenValue(-1, 4, 2, true));
    assertEquals(64, BitUtilities.getNumberOfContiguousBitsOfAGivenValue(-1L, 0, true));
    // A start bit beyond the type's width, 33 for an int or 9 for a byte, is refused.
    assertThrows(IllegalArgumentException.class, () -> BitUtilities.getNumberOfContiguousBitsOfAGivenValue(0, 33, true));
    assertThrows(IllegalArgumentException.class, () -> BitUtilities.getNumberOfContiguousBitsOfAGivenValue((byte) 0, 9, true));
  }
}
