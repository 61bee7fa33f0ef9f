package rebound.util;

import java.lang.reflect.Array;

import rebound.util.objectutil.Uninstantiateable;

public class ArrayUtilities
implements Uninstantiateable
{
	/**
	 * Returns a new array, of the first array's component type, holding all the elements of the
	 * given arrays in order.
	 */
	@SafeVarargs
	@SuppressWarnings("unchecked")
	public static <E> E[] concatArrays(E[]... arrays)
	{
		int length = 0;
		for(E[] array : arrays)
			length += array.length;
		
		E[] result = (E[]) Array.newInstance(arrays[0].getClass().getComponentType(), length);
		int position = 0;
		for(E[] array : arrays)
		{
			System.arraycopy(array, 0, result, position, array.length);
			position += array.length;
		}
		return result;
	}
}
