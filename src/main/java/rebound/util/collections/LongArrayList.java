package rebound.util.collections;

import rebound.util.objectutil.PubliclyCloneable;

/**Like an {@link java.util.ArrayList ArrayList}, but for primitive {@code long}s (only).
 * */
public class LongArrayList extends LongArrayCollection implements PubliclyCloneable {
  
  public LongArrayList(){
    this(16);
  }
  public LongArrayList(int initialCapacity) {
    super(initialCapacity);
  }
  public LongArrayList(int initialCapacity, float capacityIncrement) {
    super(initialCapacity, capacityIncrement);
  }
  
  
  public void add(long v) {
    super.add(v);
  }
  
  public void addAll(LongArrayCollection list) {
    super.addAll(list);
  }
  public void addAll(long[] array) {
    this.addAll(array, 0, array.length);
  }
  public void addAll(long[] array, int offset, int length) {
    super.addAll(array, offset, length);
  }
  
  
  public void set(int index, long value) {
    super.set(index, value);
  }
  public void setAll(int index, long[] array) {
    super.setAll(index, array);
  }
  public void setSize(int newSize) {
    super.setSize(newSize);
  }
  
  
  public long remove(int index) {
    return super.remove(index);
  }
  public void remove(int start, int end) {
    super.remove(start, end);
  }
  public void clear() {
    super.clear();
  }
  
  
  public void trimToSize() {
    super.trimToSize();
  }
  public long get(int index) {
    return super.get(index);
  }
  public long[] getAll(int start, int end) {
    return super.getAll(start, end);
  }
  public void getAll(int start, long[] array, int offset, int length) {
    super.getAll(start, array, offset, length);
  }
  /**
   * Same value as getSize().
   */
  @Deprecated public int size() {
    return super.getSize();
  }
  public int getSize() {
    return super.getSize();
  }
  public int getCapacity() {
    return super.getCapacity();
  }
  public boolean isEmpty() {
    return super.isEmpty();
  }
  /**
   * Returns a copy, so changes to it do not reach the list.
   */
  public long[] toArray() {
    return this.getAll(0, this.size);
  }
  
  
  public int indexOf(long value) {
    return super.indexOf(value);
  }
  public boolean contains(long value) {
    return super.contains(value);
  }
  
  
  /**Returns the array behind all this; use this if you just feel impatient with all the array/offset/length/etc. bookkeeping.
   * <p>
   * USE THIS WITH CAUTION!  Doing something other than read values via {@link #getDirectBuffer() getDirectBuffer()}[my_index] may result in 
   * borked behavior of this instance!*/
  public long[] getDirectBuffer() {
    // The array can be longer than getSize(). Any growth replaces it, so a held reference stops
    // reflecting the list after an add that exceeds capacity.
    return data;
  }
  
  
  
  /**Sets the array that underlies this, taking care to ensure that array.length >= size.
   * <p>
   * USE THIS WITH CAUTION!  Never store up modifications intended exclusively for this list object in some other way,
   * then write them en masse via {@link #setDirectBuffer(long[]) setDirectBuffer(...)}; use
   * {@link #add(long) add(...)} methods instead!  Failure to keep the contents of this up to date at all times may result in 
   * borked behavior of this instance!*/
  public void setDirectBuffer(long[] array) {
    // The array is adopted as is, not copied, and size is unchanged, so its first size entries
    // become the contents.
    if (array.length < size) {
      throw new IllegalArgumentException("Array is too small; size="+this.size+", capacity="+array.length);
    }
    this.data = array;
  }
  
  
  
  public LongArrayList clone() {
    // The default 16-slot array is replaced by setupClone, so the clone's capacity equals this
    // list's size.
    LongArrayList clone = new LongArrayList();
    super.setupClone(clone);
    return clone;
  }
  
  
}//class LongArrayList
