/*
 * Tests a growable list of primitive longs against the behaviour of a normal array list. The first
 * test covers adding, range removal, copying out, searching, trimming the capacity, cloning into
 * an independent copy and swapping the backing array directly. The second test starts from zero
 * capacity and checks growth and offset-based range copies between lists and arrays.
 */
package rebound.util.collections;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LongArrayListTest {
  @Test
  void holdsLongsLikeAnArrayList() {
    LongArrayList list = new LongArrayList(2);
    list.add(1);
    list.add(2);
    list.add(3);
    list.addAll(new long[]{4, 5, 6});
    assertEquals(6, list.getSize());
    assertTrue(list.getCapacity() >= 6);
    
    list.set(0, 10);
    assertEquals(2, list.remove(1));
    // Removes the half-open range from index 1 up to 3: from {10, 3, 4, 5, 6} it drops 3 and 4,
    // which leaves {10, 5, 6}.
    list.remove(1, 3);
    assertArrayEquals(new long[]{10, 5, 6}, list.toArray());
    assertArrayEquals(new long[]{5, 6}, list.getAll(1, 3));
    assertEquals(2, list.indexOf(6));
    assertEquals(-1, list.indexOf(3));
    assertTrue(list.contains(5));
    
    list.trimToSize();
    assertEquals(3, list.getCapacity());
    LongArrayList clone = list.clone();
    clone.set(0, 99);
    assertEquals(10, list.get(0));
    
    assertSame(list.getDirectBuffer(), list.getDirectBuffer());
    // The new buffer is longer than the size, so the size stays 3 and only the first three entries
    // show; a buffer shorter than the size is rejected.
    list.setDirectBuffer(new long[]{7, 8, 9, 0});
    assertArrayEquals(new long[]{7, 8, 9}, list.toArray());
    assertThrows(IllegalArgumentException.class, () -> list.setDirectBuffer(new long[2]));
    
    list.clear();
    assertTrue(list.isEmpty());
  }
  
  @Test
  void rangesAndGrowthFromEmpty() {
    LongArrayList list = new LongArrayList(0);
    list.trimToSize();
    list.add(1);
    // Adds two elements starting at offset 1, that is 2 and 3, so the list becomes {1, 2, 3}.
    list.addAll(new long[]{9, 2, 3, 9}, 1, 2);
    LongArrayList other = new LongArrayList();
    other.addAll(list);
    other.setAll(1, new long[]{20, 30});
    long[] out = new long[4];
    // setAll overwrote indices 1 and 2, giving {1, 20, 30}; this copies three elements into out
    // starting at out[1], so out[0] stays 0.
    other.getAll(0, out, 1, 3);
    assertArrayEquals(new long[]{0, 1, 20, 30}, out);
    other.remove(2);
    // After the removal the size is 2, and setSize grows it to 4.
    other.setSize(4);
    assertEquals(4, other.getSize());
    assertFalse(other.isEmpty());
  }
}
