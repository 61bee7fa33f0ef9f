package rebound.util.objectutil;

/**
 * An object that can give back memory it holds but does not need.
 */
public interface Trimmable
{
	/**
	 * @return true when the object released memory.
	 */
	public boolean couldYouMaybeUseALittleLessMemoryIfYouDontMind();
}
