package rebound.util.collections;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import rebound.exceptions.NonDuckTypableException;
import rebound.exceptions.NonSingletonException;
import rebound.util.AngryReflectionUtility;
import rebound.util.ArrayUtilities;
import rebound.util.objectutil.EqualityComparator;
import rebound.util.objectutil.ObjectUtilities;

/**Utilities for use with {@link Collection}s.
 * Specifically, this includes 
 * <ul>
 * <li>creation of multidimensional lists out of arrays
 * <li>sorting collections out-of-place
 * <li>easy-casting an arbitrary object (array, iterable, iterator, enumeration) into a common type
 * <li>source-safe (hah) array-to-collection addAll
 * </ul>
 * */
@SuppressWarnings({"rawtypes","unchecked"})
public class CollectionUtilities {
  
  // Used by convertMultidimensional to turn each leaf element into its replacement.
  public static interface Converter<A,B> {
    public B convert(A a);
  }//Converter
  
  
  /**Transforms an iterator into an iterable.
   * Iterable wrapper for an iterator.
   * Note that this can ONLY be used ONCE, then youre fucked. */
  public static <E> Iterable<E> getIterableWrapper(final Iterator<E> iterator) {
    // Every iterator() call hands back the same iterator, so a second for-each over this sees it
    // already exhausted.
    return new Iterable<E>() {
      public Iterator<E> iterator(){
        return iterator;
      }
    };
  }
  
  
  /**Returns an iterator which notifies the given backing collection to remove elements.
   * Note that the given backing collection *must* be the same collection that 'readonlyIterator' reads from.
   * */
  public static <E> Iterator<E> getRemoveCallbackIteratorDecorator(
      final Iterator<E> readonlyIterator,
      final Collection<E> backingCollection
  ) {
    return new Iterator<E>() {
      Iterator<E> reader = readonlyIterator;
      E current = null;
      int index = -1;
      public boolean hasNext() {
        return reader.hasNext();
      }
      public E next() {
        this.current = reader.next();
        this.index++;
        return this.current;
      }
      // The rest is read ahead at the first removal, so the collection is not changed behind the
      // reader. A list drops the element at the iterator's position; any other collection drops
      // one element equal to the last returned one.
      public void remove() {
        if (reader == readonlyIterator) reader = toIterable(readonlyIterator).iterator();
        if (backingCollection instanceof List) ((List)backingCollection).remove(index--);
        else backingCollection.remove(current);
      }
    };
  }
  
  
  public static <E> ContainsTest<E> createContainsTestWrapper(final E[] array) {
    return new ContainsTest<E>(){
      public boolean contains(E elt) {
        // Null is matched with == so elt.equals is never called on null. The array is not copied,
        // so later changes to it are seen by contains.
        if (elt==null) {
          for (E e : array) {
            if (e==null) return true;
          }
          return false;
        } else {
          for (E e : array) {
            if (elt.equals(e)) return true;
          }
          return false;
        }
      }
    };
  }
  
  public static <E> ContainsTest<E> createContainsTestWrapper(final Collection<E> set) {
    return new ContainsTest<E>(){
      public boolean contains(E elt) {
        return set.contains(elt);
      }
    };
  }
  
  
  /**Turns the given array into a multi-dimensional list; depth 1=list, 2=list of lists, etc.
   * This means EXTERNAL LISTS ONLY; put your objects in v_instead_ of array for this to work.
   * The resulting list structure is a simple wrapper for 'array' (modifications to the list will change 'array');
   * to create a new list with the same structure but from a different array (NOTE THAT YOU NEED TO CAST),
   * use {@link #getMultidimensionalListShallowCopy(List, int)}.
   */
  public static List getMultidimensionalListWrapper(Object[] array, int depth) {
    // For depth 2, array must be an Object[] of Object[]s. A leaf that is not an Object[] throws
    // ClassCastException and a null one throws NullPointerException.
    if (depth<1) {
      throw new IllegalArgumentException("Depth < 1");
    } else if (depth==1) {
      // Arrays.asList is fixed-size and writes through, so set() on a leaf list changes the
      // caller's array, while add and remove throw.
      return Arrays.asList(array);
    } else {
      // Outer levels wrap this new array, not 'array'. set() on a non-leaf list therefore replaces
      // an entry here only and leaves 'array' untouched.
      List[] li = new List[array.length];
      for (int i=0; i<li.length; i++) {
        li[i] = getMultidimensionalListWrapper((Object[]) array[i], depth-1);
      }
      return Arrays.asList(li);
    }
  }
  
  /**Turns the given array into a list, in a somewhat roundabout fashion.
   * This means EXTERNAL LISTS ONLY; put your objects in v_instead_ of array for this to work. 
   * The resulting list structure is a simple wrapper for 'array' (modifications to the list will change 'array');
   * to create a new list with the same structure but from a different array (NOTE THAT YOU NEED TO CAST),
   * use {@link #getMultidimensionalListShallowCopy(List, int)}.  */
  public static <E> List<E> getOneDimensionalListWrapper(E[] array) {
    return getMultidimensionalListWrapper(array,1);
  }
  
  /**Turns the given array in a double-array into a List of Lists, kindly. 
   * This means EXTERNAL LISTS ONLY; put your objects in v_instead_ of array for this to work. 
   * The resulting list structure is a simple wrapper for 'array' (modifications to the list will change 'array');
   * to create a new list with the same structure but from a different array (NOTE THAT YOU NEED TO CAST),
   * use {@link #getMultidimensionalListShallowCopy(List, int)}.  */
  public static <E> List<List<E>> getTwoDimensionalListWrapper(E[][] array) {
    return getMultidimensionalListWrapper(array,2);
  }
  
  /**Turns the given array in a triple-array into a List of Lists of Lists, kindly. 
   * This means EXTERNAL LISTS ONLY; put your objects in v_instead_ of array for this to work. 
   * The resulting list structure is a simple wrapper for 'array' (modifications to the list will change 'array');
   * to create a new list with the same structure but from a different array (NOTE THAT YOU NEED TO CAST),
   * use {@link #getMultidimensionalListShallowCopy(List, int)}.  */
  public static <E> List<List<List<E>>> getThreeDimensionalListWrapper(E[][][] array) {
    return getMultidimensionalListWrapper(array,3);
  }
  
  
  /**Turns the given list into a copy of a multi-dimensional list; depth 1=list, 2=list of lists, etc.
   *The list instances of 'list' must be of the given listclass (or a subclass), or you will get ClassCastExceptions.
   *The resulting list structure is a shallow clone; for a wrapper (you'll need to cast), use
   * {@link #getMultidimensionalListWrapper(Object[], int)}.
   */
  public static List getMultidimensionalListShallowCopy(List list, int depth, Class<? extends List> listclass) {
    // listclass needs an accessible no-argument constructor. Instantiation failures come out as a
    // bare RuntimeException.
    try {
      if (depth<1) {
        throw new IllegalArgumentException("Depth < 1");
      } else if (depth==1) {
        List destlist = listclass.newInstance();
        for (Object e :list) {
          destlist.add(e);
        }
        return destlist;
      } else {
        List destlist = listclass.newInstance();
        for (Object e : list) {
          // Every non-leaf element must be a List. Leaf objects are shared with the source, not
          // copied.
          destlist.add(getMultidimensionalListShallowCopy((List)e, depth-1, listclass));
        }
        return destlist;
      }
    } catch (InstantiationException exc) {
      throw new RuntimeException();
    } catch (IllegalAccessException exc) {
      throw new RuntimeException();
    }
  }
  public static List getMultidimensionalListShallowCopy(List list, int depth) {
    return getMultidimensionalListShallowCopy(list, depth, ArrayList.class);
  }
  public static <E> List<E> getOneDimensionalListShallowCopy(List<E> list) {
    return getMultidimensionalListShallowCopy(list,1);
  }
  public static <E> List<List<E>> getTwoDimensionalListShallowCopy(List<List<E>> list) {
    return getMultidimensionalListShallowCopy(list,2);
  }
  public static <E> List<List<List<E>>> getThreeDimensionalListShallowCopy(List<List<List<E>>> list) {
    return getMultidimensionalListShallowCopy(list,3);
  }
  
  
  /**Turns <A>'s into <B>'s in the given multidimensional list; objects at depth d are in a multidimensional list of depth d-1 
   * (same rules as {@link #getMultidimensionalListShallowCopy(List, int)} etc.)*/
  public static <A,B> List convertMultidimensional(List list, int depth, Converter<A,B> converter) {
    // Converts in place, so the lists must support set(). Depth 0 returns the list as is. For
    // example, depth 2 over [[1,2],[3]] with a toString converter leaves the same list objects
    // holding [["1","2"],["3"]].
    if (depth < 0) {
      throw new IllegalArgumentException("Depth < 0");
    } else if (depth==0) {
      return list;
    } else if (depth==1) {
      for (int i=0; i<list.size(); i++) {
        // This cast is unchecked, so a leaf of the wrong type fails inside the converter, not
        // here.
        A a = (A)(list.get(i));
        B b = converter.convert(a);
        list.set(i, b);
      }
      return list;
    } else {
      for (int i=0; i<list.size(); i++) {
        convertMultidimensional((List)(list.get(i)), depth-1, converter);
      }
      return list;
    }
  }
  public static <A,B,E> List<E> convertOneDimensional(List<E> list, Converter<A,B> converter) {
    return convertMultidimensional(list,1,converter);
  }
  public static <A,B,E> List<List<E>> convertTwoDimensional(List<List<E>> list, Converter<A,B> converter) {
    return convertMultidimensional(list,2,converter);
  }
  public static <A,B,E> List<List<List<E>>> convertThreeDimensional(List<List<List<E>>> list, Converter<A,B> converter) {
    return convertMultidimensional(list,3,converter);
  }
  
  
  
  /**Sorts the given collection out-of-place, returning the sorted result as a list.*/
  public static <E> List<E> sortListOutOfPlace(Collection<E> collection) {
    // toArray gives a copy, so the collection is not reordered. Natural ordering needs mutually
    // Comparable elements, else ClassCastException. The result is a fixed-size list over the
    // sorted copy.
    Object[] array = collection.toArray();
    Arrays.sort(array);
    return Arrays.asList((E[])array);
  }
  
  /**Sorts the given collection out-of-place, returning the sorted result as a list.*/
  public static <E> List<E> sortListOutOfPlace(Collection<E> collection, Comparator<E> comparator) {
    Object[] array = collection.toArray();
    Arrays.sort((E[])array,comparator);
    return Arrays.asList((E[])array);
  }
  
  /**Returns an arbitrary (actually the first) element of the given collection, or null if the collection is null or empty.*/
  public static <E> E getArbitraryElement(Collection<E> collection) {
    // A null return cannot tell an empty or null collection from one whose first element is null.
    if (collection==null) return null;
    Iterator<E> iterator = collection.iterator();
    if (iterator.hasNext()) return iterator.next();
    return null;
  }
  
  /**Returns the first element of the given list, or null if the list is null or empty.*/
  public static <E> E getFirstElement(List<E> list) {
    if (list==null) return null;
    Iterator<E> iterator = list.iterator();
    if (iterator.hasNext()) return iterator.next();
    return null;
  }
  
  
  /**Returns a list in whatever internal format is decided to be the best (this is used instead of ArrayList, Vector, 
   * LinkedList, HashSet, LinkedHashSet, etc. etc.).*/
  public static <E> List<E> newPreferredSimpleList() {
    return new ArrayList<E>();
  }
  
  /**Returns a newPreferredSimpleList() that, on the basis of .iterator(), is equivalent to the given collection
   * (of course the given collection not need be a newPreferredSimpleList(), or even a list, hah).*/
  public static <E> List<E> newPreferredSimpleListCloning(Collection<E> clonee) {
    return new ArrayList<E>(clonee);
  }
  
  /**Returns a set in whatever internal format is decided to be the best (this is used instead of ArrayList, Vector, 
   * LinkedList, HashSet, LinkedHashSet, etc. etc.).*/
  public static <E> Set<E> newPreferredSimpleSet() {
    return new SelfOptimizingSet<E>();
  }
  
  /**Returns a newPreferredSimpleSet() that, on the basis of .iterator(), is equivalent to the given collection
   * (of course the given collection not need be a newPreferredSimpleSet(), or even a set, hah).*/
  public static <E> Set<E> newPreferredSimpleSetCloning(Collection<E> clonee) {
    return SelfOptimizingSet.instAndCloneBacking(clonee);
  }
  
  
  
  /**Converts this iterable into a <B>typed</B> array.  Component class is the most specific common superclass of all elements in the iterable.
   * @throws NonDuckTypableException if the input is empty.
   * Note the returned array is a COPY, not the actual underlying array!*/
  public static <E> E[] toDynTypedArray(Iterable<? extends E> input) throws NonDuckTypableException {
    Object[] untyped = toObjectArray(input);
    if (untyped.length==0) throw new NonDuckTypableException("Empty input; no objects to figure out the proper component type with! ;_;");
    // The component type is derived from the elements' runtime classes, so the result depends on
    // what was actually stored, not on E.
    Class scs = AngryReflectionUtility.getSubestCommonSuperclass(AngryReflectionUtility.getClassesOf(untyped));
    Object[] typed = (Object[]) Array.newInstance(scs,untyped.length);
    System.arraycopy(untyped,0,typed,0,untyped.length);
    return (E[])typed;
  }
  /**{@link #toDynTypedArray(Iterable)}, for arrays instead.*/
  public static <E> E[] toDynTypedArray(Object... untyped) throws NonDuckTypableException {
    if (untyped.length==0) throw new NonDuckTypableException("Empty input; no objects to figure out the proper component type with! ;_;");
    // The varargs array's own component type joins the candidates unless it is Object, as it is
    // for separate arguments. A caller-built String[] therefore keeps String as a possible bound.
    Class scs = AngryReflectionUtility.getSubestCommonSuperclass(ArrayUtilities.concatArrays(AngryReflectionUtility.getClassesOf(untyped),new Class[]{untyped.getClass()==Object[].class ? null : untyped.getClass().getComponentType()}));
    Object[] typed = (Object[]) Array.newInstance(scs,untyped.length);
    System.arraycopy(untyped,0,typed,0,untyped.length);
    return (E[])typed;
  }
  
  /**Turns the given iterable into an array of the given component type.*/
  public static <E> E[] toArray(Iterable<E> iterable, Class<E> componentType) {
    // The target array is presized to size(), so toArray fills it in place.
    if (iterable instanceof Collection) return ((Collection<E>)iterable).toArray((E[])Array.newInstance(componentType,((Collection)iterable).size()));
    List<E> list = new ArrayList<E>();
    for (E e : iterable) {
      list.add(e);
    }
    return list.toArray((E[])Array.newInstance(componentType,list.size()));
  }
  
  
  
  //TODO move all of the following into "ObjectUtilities"....
  /**Source-safe Object[] from an Iterable.*/
  public static Object[] toObjectArray(Iterable c) {
    // Collection.toArray returns a fresh array. Other iterables are walked once into a temporary
    // list.
    if (c instanceof Collection) return ((Collection)c).toArray();
    List list = new ArrayList();
    for (Object e : c) {
      list.add(e);
    }
    return list.toArray();
  }
  
  /**Source-safe Object[] from Object cast; supports arrays, Iterables, Iterators, and Enumerations.*/
  public static Object[] toObjectArray(Object c) {
    // Object arrays are returned as the same instance, not copied. Primitive arrays are not
    // Object[] and fall through to the ClassCastException.
    if (c instanceof Object[]) {
      return (Object[])c;
    } else if (c instanceof Iterable) {
      return toObjectArray((Iterable)c);
    } else if (c instanceof Iterator) {
      List list = new ArrayList();
      // Iterators and enumerations are drained here, so they are exhausted afterwards.
      while (((Iterator)c).hasNext()) {
        list.add(((Iterator)c).next());
      }
      return list.toArray();
    } else if (c instanceof Enumeration) {
      List list = new ArrayList();
      while (((Enumeration)c).hasMoreElements()) {
        list.add(((Enumeration)c).nextElement());
      }
      return list.toArray();
    } else {
      throw new ClassCastException("Only arrays, iterables, iterators, and enumerations are supported; sorries ._.");
    }
  }
  
  /**Source-safe Iterable from Object cast; supports arrays, Iterables, Iterators, and Enumerations.*/
  public static Iterable toIterable(Object c) {
    if (c instanceof Object[]) {
      // The array is wrapped, not copied, so writes through the list change it.
      return Arrays.asList((Object[])c);
    } else if (c instanceof Iterable) {
      return (Iterable)c;
    } else if (c instanceof Iterator) {
      // Unlike the array and Iterable cases, this consumes the iterator eagerly into a new list.
      List list = new ArrayList();
      while (((Iterator)c).hasNext()) {
        list.add(((Iterator)c).next());
      }
      return list;
    } else if (c instanceof Enumeration) {
      List list = new ArrayList();
      while (((Enumeration)c).hasMoreElements()) {
        list.add(((Enumeration)c).nextElement());
      }
      return list;
    } else {
      throw new ClassCastException("Only arrays, iterables, iterators, and enumerations are supported; sorries ._.");
    }
  }
  
  /**Source-safe Iterator from Object cast; supports arrays, Iterables, Iterators, and Enumerations.*/
  public static Iterator iterator(final Object c) {
    if (c instanceof Object[]) {
      return Arrays.asList((Object[])c).iterator();
    } else if (c instanceof Iterable) {
      return ((Iterable)c).iterator();
    } else if (c instanceof Iterator) {
      return (Iterator)c;
    } else if (c instanceof Enumeration) {
      // The enumeration is read lazily, one element per next(). remove is not supported.
      return new Iterator() {
        public boolean hasNext() {
          return ((Enumeration)c).hasMoreElements();
        }
        public Object next() {
          return ((Enumeration)c).nextElement();
        }
        public void remove() {
          throw new UnsupportedOperationException();
        }
      };
    } else {
      throw new ClassCastException("Only arrays, iterables, iterators, and enumerations are supported; sorries ._.");
    }
  }
  
  /**True when every element of the collection is among the whitelist items (equals; null matches null).*/
  public static <E> boolean checkWhitelist(Iterable<E> collection, E... whitelistItems) {
    return checkWhitelist(collection, Arrays.asList(whitelistItems));
  }
  
  /**True when every element of the collection is among the whitelist items (equals; null matches null).*/
  public static <E> boolean checkWhitelist(Iterable<E> collection, Iterable<E> whitelistCollection) {
    ContainsTest<E> whitelist = createContainsTestWrapper((E[])toObjectArray(whitelistCollection));
    for (E e : collection) {
      if (!whitelist.contains(e)) return false;
    }
    return true;
  }
  
  /**True when no element of the collection is among the blacklist items (equals; null matches null).*/
  public static <E> boolean checkBlacklist(Iterable<E> collection, E... blacklistItems) {
    return checkBlacklist(collection, Arrays.asList(blacklistItems));
  }
  
  /**True when no element of the collection is among the blacklist items (equals; null matches null).*/
  public static <E> boolean checkBlacklist(Iterable<E> collection, Iterable<E> blacklistCollection) {
    ContainsTest<E> blacklist = createContainsTestWrapper((E[])toObjectArray(blacklistCollection));
    for (E e : collection) {
      if (blacklist.contains(e)) return false;
    }
    return true;
  }
  
  /**True when every minimum item is among the collection's elements (equals; null matches null).*/
  public static <E> boolean checkMinimumlist(Iterable<E> collection, E... minimumlistItems) {
    return checkMinimumlist(collection, Arrays.asList(minimumlistItems));
  }
  
  /**True when every minimum item is among the collection's elements (equals; null matches null).*/
  public static <E> boolean checkMinimumlist(Iterable<E> collection, Iterable<E> minimumlistCollection) {
    // The collection must whitelist-contain the minimum items: the same check with the roles swapped.
    return checkWhitelist(minimumlistCollection, collection);
  }
  
  
  
  
  
  
  
  /**Gets the singleton item of the (supposedly) singleton collection.
   * Throws a NonSingletonException if there is more than one element in the collection, or there are none. */
  public static <E> E getSingleton(Iterable<E> collection) throws NonSingletonException {
    // At most two elements are read, so this also works on iterables that never end.
    Iterator<E> i = collection.iterator();
    if (!i.hasNext()) {
      throw new NonSingletonException("no elements! ><");
    }
    E first = i.next();
    if (i.hasNext()) {
      throw new NonSingletonException("more than one element! o_o");
    }
    return first;
  }
  
  /**Returns a uniqed (A==a.next() => false) array.  Assumes elements are already sorted.
   * Note that a new array is always created.  */
  public static <E> E[] uniqed(E[] input, EqualityComparator<E> equalityComparator) {
    // Only adjacent equal elements collapse: [a,a,b,a] gives [a,b,a]. The output keeps the input's
    // runtime component type.
    if (input == null) return null;
    Object[] outputUntrimmed = (Object[]) Array.newInstance(input.getClass().getComponentType(), input.length);
    int outputSize = 0;
    E last = null;
    boolean hasLast = false;
    for (int i=0; i<input.length; i++) {
      // The first element is always kept, even if null, and the comparator is never asked about
      // it.
      if (!hasLast) {
        outputUntrimmed[outputSize] = input[i];
        outputSize++;
        last = input[i];
        hasLast = true;
      } else if (!equalityComparator.equals(input[i],last)) {
        outputUntrimmed[outputSize] = input[i];
        outputSize++;
        last = input[i];
      }
    }
    Object[] outputTrimmed;
    // With no duplicates, the untrimmed array is returned. It is still a fresh array, never the
    // input.
    if (outputSize==outputUntrimmed.length) {
      outputTrimmed = outputUntrimmed;
    } else {
      outputTrimmed = Arrays.copyOf(outputUntrimmed, outputSize);
    }
    return (E[]) outputTrimmed;
  }
  
  /**Returns a uniqed (A==a.next() => false) array.  Assumes elements are already sorted.
   * Note that a new array is always created.  */
  public static <E> E[] uniqed(E[] input) {
    return uniqed(input, ObjectUtilities.<E>getNaturalEqualityComparator());
  }
  
  /**Returns a uniqed (A==a.next() => false) list.  Assumes elements are already sorted.
   * Note that a new list is always created.  */
  public static <E> List<E> uniqed(Iterable<E> input) {
    if (input==null) return null;
    // The copy is an ArrayList, so uniq can remove through its iterator.
    ArrayList<E> newlist = new ArrayList<E>();
    addAll(input,newlist);
    uniq(newlist);
    return newlist;
  }
  
  /**"uniq"s the list (removes consecutive objects for which A==a.next() => true.
   * Assumes elements are already sorted.
   * Modifies the list in-place.  */
  public static <E> void uniq(Iterable<E> input, EqualityComparator<? super E> equalityComparator) {
    // The iterator must support remove(). Each element is compared with the last kept one, so
    // [1,1,1,2] becomes [1,2].
    Iterator<E> i = input.iterator();
    E last = null;
    boolean hasLast = false;
    while (i.hasNext()) {
      E e = i.next();
      if (!hasLast) {
        last = e;
        hasLast = true;
      } else if (equalityComparator.equals(e,last)) {
        i.remove();
      } else {
        last = e;
      }
    }
  }
  
  /**"uniq"s the list (removes consecutive objects for which A==a.next() => true.
   * Assumes elements are already sorted.
   * Modifies the list in-place.  */
  public static <E> void uniq(Iterable<E> input) {
    uniq(input, ObjectUtilities.<E>getNaturalEqualityComparator());
  }
  
  
  // Non-collection iterables are copied one element at a time. Collections go through dest.addAll
  // in one call.
  public static <E> void addAll(Iterable<E> source, Collection<E> dest) {
    if (!(source instanceof Collection)) {
      for (E e : source) {
        dest.add(e);
      }
      return;
    }
    dest.addAll((Collection)source);
  }
  
  // start is inclusive and pastEnd exclusive; out-of-range indices throw from the array access.
  public static <E> void addAll(E[] source, Collection<E> dest, int start, int pastEnd) {
    for (int i=start; i<pastEnd; i++) {
      dest.add(source[i]);
    }
  }
  
  public static <E> void addAll(List<E> source, Collection<E> dest, int start, int pastEnd) {
    for (int i=start; i<pastEnd; i++) {
      dest.add(source.get(i));
    }
  }
}//class CollectionUtilities
