package rebound.util;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rebound.util.objectutil.Uninstantiateable;

/**
 * Reflection that reaches every member, public or not, across the whole class hierarchy.
 */
public class AngryReflectionUtility
implements Uninstantiateable
{
	public static enum JavaVisibility
	{
		PUBLIC,
		PROTECTED,
		PACKAGE_PRIVATE,
		PRIVATE,
	}
	
	
	public static JavaVisibility getVisibility(Member member)
	{
		int modifiers = member.getModifiers();
		if(Modifier.isPublic(modifiers)) return JavaVisibility.PUBLIC;
		if(Modifier.isProtected(modifiers)) return JavaVisibility.PROTECTED;
		if(Modifier.isPrivate(modifiers)) return JavaVisibility.PRIVATE;
		return JavaVisibility.PACKAGE_PRIVATE;
	}
	
	public static boolean isStatic(Member member)
	{
		return Modifier.isStatic(member.getModifiers());
	}
	
	
	/**
	 * The methods declared by the class and each superclass up to and including Object, non-public
	 * ones too. Each name and parameter-type signature is given once, by the most derived class
	 * that declares it, and the most derived classes come first.
	 */
	public static List<Method> getAllMethods(Class c)
	{
		List<Method> methods = new ArrayList<>();
		Set<List<Object>> signatures = new HashSet<>();
		for(Class declarer = c; declarer != null; declarer = declarer.getSuperclass())
		{
			for(Method m : declarer.getDeclaredMethods())
			{
				List<Object> signature = new ArrayList<>();
				signature.add(m.getName());
				Collections.addAll(signature, (Object[]) m.getParameterTypes());
				if(signatures.add(signature))
					methods.add(m);
			}
		}
		return methods;
	}
	
	/**
	 * The fields declared by the class and each superclass, non-public ones too, the most derived
	 * classes first.
	 */
	public static List<Field> getAllFields(Class c)
	{
		List<Field> fields = new ArrayList<>();
		for(Class declarer = c; declarer != null; declarer = declarer.getSuperclass())
			fields.addAll(Arrays.asList(declarer.getDeclaredFields()));
		return fields;
	}
	
	
	/**
	 * Each element's class, or null for a null element.
	 */
	public static Class[] getClassesOf(Object[] objects)
	{
		Class[] classes = new Class[objects.length];
		for(int i = 0; i < objects.length; i++)
			classes[i] = objects[i] == null ? null : objects[i].getClass();
		return classes;
	}
	
	/**
	 * The most specific class that every non-null given class is assignable to: starting from the
	 * first, superclasses are climbed (an interface climbs to Object) until all of them fit. For
	 * example {Integer, Long} gives Number. With no non-null class this gives Object.
	 */
	public static Class getSubestCommonSuperclass(Class[] classes)
	{
		Class candidate = null;
		for(Class c : classes)
		{
			if(c != null)
			{
				candidate = c;
				break;
			}
		}
		
		while(candidate != null)
		{
			boolean allFit = true;
			for(Class c : classes)
			{
				if(c != null && !candidate.isAssignableFrom(c))
				{
					allFit = false;
					break;
				}
			}
			if(allFit) return candidate;
			candidate = candidate.isInterface() ? Object.class : candidate.getSuperclass();
		}
		return Object.class;
	}
}
