package rebound.util.collections;

import java.util.Collection;
import java.util.LinkedHashSet;

/**The set that {@link CollectionUtilities#newPreferredSimpleSet()} hands out; it keeps iteration order.*/
public class SelfOptimizingSet<E> extends LinkedHashSet<E> {
  
  public SelfOptimizingSet() {
    super();
  }
  
  /**A new set of the collection's elements, in its iteration order.*/
  public static <E> SelfOptimizingSet<E> instAndCloneBacking(Collection<E> clonee) {
    SelfOptimizingSet<E> set = new SelfOptimizingSet<E>();
    set.addAll(clonee);
    return set;
  }
  
}//class SelfOptimizingSet
