/*
 * Checks that Endianness converts to and from ByteOrder in both directions, that null converts to
 * null each way, and that nativeByteEndianness matches the platform's ByteOrder.nativeOrder.
 */
package rebound.bits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.ByteOrder;

import org.junit.jupiter.api.Test;

class EndiannessTest {
  @Test
  void convertsBothWaysAndReadsTheNativeOrder() {
    assertSame(Endianness.BIG, Endianness.convert(ByteOrder.BIG_ENDIAN));
    assertSame(Endianness.LITTLE, Endianness.convert(ByteOrder.LITTLE_ENDIAN));
    assertSame(ByteOrder.BIG_ENDIAN, Endianness.convert(Endianness.BIG));
    assertSame(ByteOrder.LITTLE_ENDIAN, Endianness.convert(Endianness.LITTLE));
    assertNull(Endianness.convert((ByteOrder) null));
    assertNull(Endianness.convert((Endianness) null));
    assertEquals(ByteOrder.nativeOrder(), Endianness.convert(Endianness.nativeByteEndianness()));
  }
}
