package rebound.text;

import java.util.ArrayList;
import java.util.List;

import rebound.util.objectutil.Uninstantiateable;

/**
 * General string routines.
 */
public class StringUtilities implements Uninstantiateable
{
	/**
	 * Returns s repeated n times: ("[]", 2) gives "[][]".
	 */
	public static String mul(String s, int n)
	{
		StringBuilder buff = new StringBuilder(s.length() * n);
		for (int i = 0; i < n; i++)
			buff.append(s);
		return buff.toString();
	}
	
	/**
	 * Every occurrence of original is replaced with replacement.
	 */
	public static String replace(String s, char original, char replacement)
	{
		return s.replace(original, replacement);
	}
	
	/**
	 * Returns the parts between each occurrence of the delimiter, empty parts included: "a.b.c"
	 * gives a, b, c.
	 */
	public static String[] split(String s, char delimiter)
	{
		List<String> parts = new ArrayList<String>();
		int start = 0;
		while (true)
		{
			int end = s.indexOf(delimiter, start);
			if (end == -1)
				break;
			parts.add(s.substring(start, end));
			start = end + 1;
		}
		parts.add(s.substring(start));
		return parts.toArray(new String[parts.size()]);
	}
	
	/**
	 * The first char in upper case and the rest as it is: "fooBar" gives "FooBar". Null and empty
	 * strings are returned as given.
	 */
	public static String capitalize(String s)
	{
		if ((s == null) || (s.isEmpty()))
			return s;
		return Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}
	
	/**
	 * The first char in lower case and the rest as it is: "FooBar" gives "fooBar". Null and empty
	 * strings are returned as given.
	 */
	public static String decapitalize(String s)
	{
		if ((s == null) || (s.isEmpty()))
			return s;
		return Character.toLowerCase(s.charAt(0)) + s.substring(1);
	}
}
