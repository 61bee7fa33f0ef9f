/*
 * Exercises the wrappers, copies, conversions and checks on small literal lists, sets and arrays.
 * Several assertions compare a result with its source afterward, to tell views that write through
 * from copies that leave the source untouched. The duck-typing helpers are checked both on the
 * container types they accept and on values they reject with an exception.
 */
package rebound.util.collections;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import rebound.exceptions.NonDuckTypableException;
import rebound.exceptions.NonSingletonException;

class CollectionUtilitiesTest {
  @Test
  void wrappersCopiesAndConversions() {
    List<String> seen = new ArrayList<String>();
    // The wrapper reads the single iterator it was given, so the second loop finds it exhausted
    // and adds nothing.
    Iterable<String> once = CollectionUtilities.getIterableWrapper(Arrays.asList("a", "b").iterator());
    for (String s : once) seen.add(s);
    for (String s : once) seen.add(s);
    assertEquals(Arrays.asList("a", "b"), seen);
    
    List<String> backing = new ArrayList<String>(Arrays.asList("x", "y", "x", "z"));
    // Removal through the decorator has to go to backing, because the wrapped iterator comes from
    // an unmodifiable view whose remove is unsupported.
    Iterator<String> removing = CollectionUtilities.getRemoveCallbackIteratorDecorator(Collections.unmodifiableList(backing).iterator(), backing);
    List<String> read = new ArrayList<String>();
    while (removing.hasNext()) {
      read.add(removing.next());
      // Removing after the third read drops the second x, taking backing from x, y, x, z to x, y,
      // z. So the element at the iterator's position is removed, not the first equal one, and the
      // fourth element is still read.
      if (read.size() == 3) removing.remove();
    }
    assertEquals(Arrays.asList("x", "y", "x", "z"), read);
    assertEquals(Arrays.asList("x", "y", "z"), backing);
    Set<String> backingSet = new HashSet<String>(Arrays.asList("a", "b", "c"));
    for (Iterator<String> it = CollectionUtilities.getRemoveCallbackIteratorDecorator(Collections.unmodifiableSet(backingSet).iterator(), backingSet); it.hasNext(); )
      if (!it.next().equals("b")) it.remove();
    assertEquals(Collections.singleton("b"), backingSet);
    
    String[][] grid = {{"a", "b"}, {"c"}};
    List<List<String>> wrapper = CollectionUtilities.getTwoDimensionalListWrapper(grid);
    // The wrapper writes through, so changing row 1 of the view changes grid[1][0].
    wrapper.get(1).set(0, "C");
    assertEquals("C", grid[1][0]);
    List<List<String>> copy = CollectionUtilities.getTwoDimensionalListShallowCopy(wrapper);
    CollectionUtilities.convertTwoDimensional(copy, new CollectionUtilities.Converter<String, String>() {
      public String convert(String s) { return s + "!"; }
    });
    assertEquals(Arrays.asList(Arrays.asList("a!", "b!"), Arrays.asList("C!")), copy);
    // Converting the copy in place leaves grid unchanged, so the copy holds its own row lists.
    assertEquals("a", grid[0][0]);
    // The class argument chooses the list type used for the copy.
    assertTrue(CollectionUtilities.getMultidimensionalListShallowCopy(wrapper, 1, LinkedList.class) instanceof LinkedList);
    
    List<Integer> unsorted = Arrays.asList(3, 1, 2);
    assertEquals(Arrays.asList(1, 2, 3), CollectionUtilities.sortListOutOfPlace(unsorted));
    assertEquals(Arrays.asList(3, 2, 1), CollectionUtilities.sortListOutOfPlace(unsorted, Collections.<Integer>reverseOrder()));
    // Both sorts return new lists, and the input keeps its order 3, 1, 2.
    assertEquals(Arrays.asList(3, 1, 2), unsorted);
    // For a list, the arbitrary element is expected to be the first one.
    assertEquals(Integer.valueOf(3), CollectionUtilities.getArbitraryElement(unsorted));
    assertEquals(Integer.valueOf(3), CollectionUtilities.getFirstElement(unsorted));
    
    assertEquals(unsorted, CollectionUtilities.newPreferredSimpleListCloning(unsorted));
    Set<String> set = CollectionUtilities.newPreferredSimpleSetCloning(Arrays.asList("b", "a", "b"));
    // The set drops the second b and keeps the order of first insertion.
    assertEquals(Arrays.asList("b", "a"), new ArrayList<String>(set));
    assertTrue(CollectionUtilities.newPreferredSimpleSet().add("z"));
    
    // The array wrapper matches null as an element.
    ContainsTest<String> inArray = CollectionUtilities.createContainsTestWrapper(new String[]{"a", null});
    assertTrue(inArray.contains(null));
    assertFalse(inArray.contains("b"));
    assertTrue(CollectionUtilities.createContainsTestWrapper(set).contains("a"));
  }
  
  @Test
  void typedArraysAndCasts() {
    // Integer and Long elements give a Number array, Number being the nearest class both extend.
    Number[] numbers = CollectionUtilities.toDynTypedArray(Arrays.<Number>asList(1, 2L));
    assertEquals(Number.class, numbers.getClass().getComponentType());
    assertEquals(String.class, CollectionUtilities.toDynTypedArray((Object[]) new String[]{"a", "b"}).getClass().getComponentType());
    assertEquals(String.class, CollectionUtilities.toDynTypedArray("a", "b").getClass().getComponentType());
    assertArrayEquals(new String[]{"a", "b"}, CollectionUtilities.toArray(new LinkedList<String>(Arrays.asList("a", "b")), String.class));
    assertArrayEquals(new String[]{"a"}, CollectionUtilities.toArray(CollectionUtilities.getIterableWrapper(Arrays.asList("a").iterator()), String.class));
    
    String[] array = {"a", "b"};
    // An Object array is returned as the same instance.
    assertSame(array, CollectionUtilities.toObjectArray((Object) array));
    assertArrayEquals(array, CollectionUtilities.toObjectArray((Object) new Vector<String>(Arrays.asList(array)).elements()));
    assertArrayEquals(array, CollectionUtilities.toObjectArray((Object) Arrays.asList(array).iterator()));
    assertEquals(Arrays.asList(array), CollectionUtilities.toIterable(new Vector<String>(Arrays.asList(array)).elements()));
    assertEquals(Arrays.asList(array), CollectionUtilities.toIterable(array));
    Iterator fromEnumeration = CollectionUtilities.iterator(new Vector<String>(Arrays.asList(array)).elements());
    assertEquals("a", fromEnumeration.next());
    // An iterator built over an Enumeration does not support remove.
    assertThrows(UnsupportedOperationException.class, () -> fromEnumeration.remove());
    assertEquals("a", CollectionUtilities.iterator(array).next());
    
    // With no elements there is no type to take, so both calls throw.
    assertThrows(NonDuckTypableException.class, () -> CollectionUtilities.toDynTypedArray(new ArrayList<Object>()));
    assertThrows(NonDuckTypableException.class, () -> CollectionUtilities.toDynTypedArray());
    assertThrows(ClassCastException.class, () -> CollectionUtilities.toObjectArray((Object) 42));
    assertThrows(ClassCastException.class, () -> CollectionUtilities.iterator(42));
    // A depth of 0 is refused.
    assertThrows(IllegalArgumentException.class, () -> CollectionUtilities.getMultidimensionalListWrapper(array, 0));
  }
  
  @Test
  void whiteBlackAndMinimumListChecks() {
    List<String> collection = Arrays.asList("a", null, "b");
    // Every element, null included, must appear among the allowed values.
    assertTrue(CollectionUtilities.checkWhitelist(collection, "a", "b", null, "c"));
    assertFalse(CollectionUtilities.checkWhitelist(collection, "a", "b"));
    assertTrue(CollectionUtilities.checkBlacklist(collection, "c", "d"));
    // Fails because null is both in the collection and on the blacklist.
    assertFalse(CollectionUtilities.checkBlacklist(collection, Arrays.asList("c", null)));
    // Passes when every required value, null included, is present; the second check fails because
    // c is missing.
    assertTrue(CollectionUtilities.checkMinimumlist(collection, "b", null));
    assertFalse(CollectionUtilities.checkMinimumlist(collection, Arrays.asList("a", "c")));
  }
  
  @Test
  void singletonsUniqAndAddAll() {
    assertEquals("x", CollectionUtilities.getSingleton(Collections.singletonList("x")));
    assertThrows(NonSingletonException.class, () -> CollectionUtilities.getSingleton(Collections.emptyList()));
    assertThrows(NonSingletonException.class, () -> CollectionUtilities.getSingleton(Arrays.asList("x", "y")));
    
    String[] input = {"a", "a", "b", "a"};
    String[] uniqed = CollectionUtilities.uniqed(input);
    // Only adjacent duplicates are collapsed, so the last a survives, and the result keeps String
    // as its component type.
    assertArrayEquals(new String[]{"a", "b", "a"}, uniqed);
    assertEquals(String.class, uniqed.getClass().getComponentType());
    assertEquals(Arrays.asList(null, "a"), CollectionUtilities.uniqed(Arrays.asList(null, null, "a", "a")));
    List<Integer> list = new ArrayList<Integer>(Arrays.asList(1, 1, 1, 2));
    // uniq changes the list in place, collapsing the run of 1s to one.
    CollectionUtilities.uniq(list);
    assertEquals(Arrays.asList(1, 2), list);
    
    List<String> dest = new ArrayList<String>();
    CollectionUtilities.addAll(CollectionUtilities.getIterableWrapper(Arrays.asList("a").iterator()), dest);
    // The last two arguments act as a start and an exclusive end: 1 to 3 takes c and d from the
    // array, and 0 to 1 takes only e.
    CollectionUtilities.addAll(new String[]{"b", "c", "d"}, dest, 1, 3);
    CollectionUtilities.addAll(Arrays.asList("e", "f"), dest, 0, 1);
    assertEquals(Arrays.asList("a", "c", "d", "e"), dest);
  }
}
