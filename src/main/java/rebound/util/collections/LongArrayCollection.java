/*
 * Growable store of primitive longs. The array holds the values, only its first size slots are
 * live, and the rest is spare capacity. Additions go through ensureCapacity, which grows the array
 * by capacityIncrement times its length, or straight to the needed size if that is larger.
 * Removals shift the tail left with arraycopy. The members are protected, so a subclass picks
 * which ones to expose.
 */
package rebound.util.collections;

/**An internal class for {@link LongArrayList}.*/
public class LongArrayCollection {
  
  protected int size = 0;
  protected long[] data;
  protected float capacityIncrement;
  
  protected LongArrayCollection(){
    this(16);
  }
  protected LongArrayCollection(int initialCapacity) {
    data = new long[initialCapacity];
    // By default each resize adds 10% of the current length.
    capacityIncrement = 0.1F;
  }
  protected LongArrayCollection(int initialCapacity, float capacityIncrement) {
    this.data = new long[initialCapacity];
    this.capacityIncrement = capacityIncrement;
  }
  
  protected void add(long v) {
    ensureCapacity(size+1);
    data[size] = v;
    size++;
  }
  
  protected void addAll(LongArrayCollection list) {
    addAll(list.data, 0, list.size);
  }
  protected void addAll(long[] array) {
    addAll(array, 0, array.length);
  }
  protected void addAll(long[] array, int offset, int length) {
    // Capacity is grown first, so the copy into data[size..size+length) always has room.
    ensureCapacity(size+length);
    System.arraycopy(
        array, offset, data, size, length
    );
    size += length;
  }
  
  protected void set(int index, long value) {
    data[index] = value;
  }
  protected void setAll(int index, long[] array) {
    System.arraycopy(array,0,data,index,array.length);
  }
  protected void setSize(int newSize) {
    // Growing the size exposes whatever the spare slots hold, which is zero for slots never
    // written.
    if (newSize > data.length) {
      ensureCapacity(newSize);
    }
    size = newSize;
  }
  
  protected long remove(int index) {
    long value = get(index);
    // Removing the last element needs no shift. For example, with size 5, remove(1) copies indices
    // 2..4 down to 1..3.
    if (index+1!=size) System.arraycopy(data,index+1, data,index, size-(index+1));
    size--;
    return value;
  }
  
  protected void remove(int start, int end) {
    // end is exclusive: remove(1,3) on size 5 moves indices 3 and 4 to 1 and 2, leaving size 3.
    if (end!=size) System.arraycopy(data, end, data, start, size-end);
    size -= end - start;
  }
  
  protected void clear() {
    // Only the count is reset; the array and its capacity stay.
    this.size = 0;
  }
  protected void trimToSize() {
    // Capacity becomes exactly size, so the next add triggers a resize.
    long[] newdata = new long[this.size];
    System.arraycopy(this.data, 0, newdata, 0, size);
    this.data = newdata;
  }
  
  protected long get(int index) {
    return data[index];
  }
  
  protected long[] getAll(int start, int end) {
    long[] buff = new long[end-start];
    System.arraycopy(data,start,buff,0,end-start);
    return buff;
  }
  
  protected void getAll(int start, long[] array, int offset, int length) {
    System.arraycopy(data, start, array, offset, length);
  }
  
  protected int getSize() {
    return this.size;
  }
  
  /**Convenience method.*/
  protected boolean isEmpty() {
    if (size==0) {
      return true;
    } else {
      return false;
    }
  }
  
  /**Basically, a {@link #getAll getAll(0,size)}.*/
  protected long[] toArray() {
    return getAll(0, size);
  }
  
  
  protected int getCapacity() {
    return this.data.length;
  }
  protected boolean contains(long value) {
    if (indexOf(value)>=0) {
      return true;
    } else {
      return false;
    }
  }  
  protected int indexOf(long value) {
    for (int i=0; i<size; i++) {
      if (data[i]==value) {
        return i;
      }
    }
    return -1;
  }
  
  protected void ensureCapacity(int minCapacity) {
    if (this.data.length < minCapacity) {
      int newCapacity = getNewCapacity(minCapacity);
      long[] newData = new long[newCapacity];
      // The whole old array is copied, not just the live part.
      System.arraycopy(
          this.data, 0, newData, 0, this.data.length
      );
      this.data = newData;
    }
  }
  
  protected int getNewCapacity(int minCapacity) {
    // Example: length 16 with increment 0.1 gives 16+1=17. For length 5 the increment truncates to
    // 0, so minCapacity decides the result.
    return Math.max(
        minCapacity, this.data.length + (int) (this.data.length * capacityIncrement)
    );
  }
  
  
  protected void setupClone(LongArrayCollection freshClone) {
    freshClone.size = this.size;
    freshClone.capacityIncrement = this.capacityIncrement;
    // The clone's array is trimmed to the live elements, so its capacity equals this collection's
    // size.
    freshClone.data = new long[this.size];
    System.arraycopy(this.data, 0, freshClone.data, 0, this.size);
  }
  
}//LongArrayCollection
