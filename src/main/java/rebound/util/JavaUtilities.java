/*
 * Static helpers for Java names, bean properties, source files and class files. Binary-name
 * helpers turn descriptors such as "[[I" or "Ljava/lang/String;" into source-style names by
 * counting leading '[' and stripping the 'L' and ';'. inspect groups getter, is-getter, setter and
 * field members by property name into JavaBeanProperty objects, whose get and set choose a member
 * by visibility. parseJavaSourceFileMetadata parses source with the japa parser and copies the
 * package, imports and top-level types into a JavaSourceFileMetadataParsing holder; the _old
 * methods scan the text without a parser. Class-file helpers test the magic number, read the name
 * through Classfile and pass bytes to one shared TransparentClassLoader.
 */
package rebound.util;

import com.zaldeza.classreader.impl.Classfile;

import japa.parser.JavaParser5;
import japa.parser.ParseException;
import japa.parser.TokenMgrError;
import japa.parser.ast.CompilationUnit;
import japa.parser.ast.ImportDeclaration;
import japa.parser.ast.body.AnnotationDeclaration;
import japa.parser.ast.body.ClassOrInterfaceDeclaration;
import japa.parser.ast.body.EmptyTypeDeclaration;
import japa.parser.ast.body.EnumDeclaration;
import japa.parser.ast.body.ModifierSet;
import japa.parser.ast.body.TypeDeclaration;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rebound.bits.Bytes;
import rebound.exceptions.ImpossibleException;
import rebound.exceptions.SyntaxException;
import rebound.exceptions.WrappedThrowableRuntimeException;
import rebound.text.StringUtilities;
import rebound.util.objectutil.Uninstantiateable;

/**
 * Every top-level method here is static and is called on the class itself; the nested types carry
 * the instance state.
 */
public class JavaUtilities
implements Uninstantiateable
{
	/**
	 * States of the character-by-character comment stripper: plain text, a '/' held back until the
	 * next character shows whether a comment starts, inside a line comment, inside a block
	 * comment, and inside a block comment just after a '*'.
	 */
	protected static enum CommentTypeLexState
	{
		normal,
		afterSlash,
		eolComment,
		blockComment,
		blockCommentAfterAsterisk,
	}
	
	
	
	/**
	 * Returns the text read from the reader with its {@code //} and {@code /* *}{@code /}
	 * comments stripped out, without involving a parser or lexer.
	 */
	@Deprecated
	public static String dumblyParseOutBasicJavaCommentsOfSourceFileHeader_old(Reader r)
	throws IOException
	{
		CommentTypeLexState state = CommentTypeLexState.normal;
		StringBuilder buff = new StringBuilder();
		int i = 0;
		char c = 0;
		while(true)
		{
			// read returns -1 at the end of the input, which ends the loop; any other value is one
			// UTF-16 char and is cast to it.
			i = r.read();
			if(i == -1) break;
			c = (char) i;
			
			if(state == CommentTypeLexState.normal)
			{
				if(c == '/'){ state = CommentTypeLexState.afterSlash; }
				else buff.append(c);
				continue;
			}
			
			if(state == CommentTypeLexState.afterSlash)
			{
				// In both comment cases the held-back '/' and the current char are dropped, so
				// neither comment opener reaches the output.
				if(c == '/'){ state = CommentTypeLexState.eolComment; continue;}
				if(c == '*'){ state = CommentTypeLexState.blockComment; continue;}
				// Neither comment opener followed, so the held-back slash and the current char are
				// both written, in that order: "a/b" comes out as "a/b".
				buff.append("/"); //that's an important char too, if you're a parser o_O
				buff.append(c);
				state = CommentTypeLexState.normal;
				continue;
			}
			
			// With CRLF line ends the '\r' of a commented line is dropped with the comment text,
			// since only the '\n' is written back.
			if(state == CommentTypeLexState.eolComment)
			{
				// The newline that ends a line comment is kept, so the next line stays a line of its own.
				if(c == '\n'){ state = CommentTypeLexState.normal; buff.append(c); };
				//do nothing
			}
			else if(state == CommentTypeLexState.blockComment)
			{
				if(c == '*'){ state = CommentTypeLexState.blockCommentAfterAsterisk; }
				//continue the comment
			}
			else if(state == CommentTypeLexState.blockCommentAfterAsterisk)
			{
				// Another '*' still waits for the '/', so "**/" closes the block. Any other character
				// returns to the comment body, so "*x/" does not close it.
				if(c == '/'){ state = CommentTypeLexState.normal; }
				else if(c != '*') { state = CommentTypeLexState.blockComment; }
			}
			else throw new ImpossibleException();
		}
		
		// A '/' held back at the end of the input opens no comment.
		if(state == CommentTypeLexState.afterSlash) buff.append('/');
		// Input that ends inside a line or block comment simply loses the rest of that comment; no
		// error is raised.
		return buff.toString();
	}
	
	
	
	/**
	 * Only exact one-letter primitive codes are mapped; any other string goes on to the array test
	 * or the class-name path. For "[[I" the dimensionality is 2 and the ultimate component is "I",
	 * so the result is "int" followed by StringUtilities.mul("[]", 2).
	 */
	public static String binaryClassnameToCanonicalClassname(String binaryName)
	{
		if(binaryName.equals("Z")) return "boolean";
		if(binaryName.equals("B")) return "byte";
		if(binaryName.equals("C")) return "char";
		if(binaryName.equals("D")) return "double";
		if(binaryName.equals("F")) return "float";
		if(binaryName.equals("I")) return "int";
		if(binaryName.equals("J")) return "long";
		if(binaryName.equals("S")) return "short";
		if(isBinaryNameArrayName(binaryName))
		{
			int arrayDimensionality = getArrayBinaryNameDimensionality(binaryName);
			String componentBinaryName = getArrayBinaryNameUltimateComponentType(binaryName);
			// The recursion goes one level only: getArrayBinaryNameUltimateComponentType strips
			// every leading '[', so the component is never itself an array name.
			return binaryClassnameToCanonicalClassname(componentBinaryName) + StringUtilities.mul("[]", arrayDimensionality);
		}
		// Both the descriptor form "Ljava/lang/String;" and a bare name with only a trailing ';'
		// are reduced to "java/lang/String"; a name with neither, or one starting with 'L' but
		// lacking ';', is left as it is before the slash replacement.
		if(binaryName.startsWith("L") && binaryName.endsWith(";"))
			binaryName = binaryName.substring(1, binaryName.length()-1);
		else if(binaryName.endsWith(";"))
			binaryName = binaryName.substring(0, binaryName.length()-1);
		
		binaryName = StringUtilities.replace(binaryName, '/', '.');
		return binaryName;
	}
	
	
	public static boolean isBinaryNameArrayName(String binaryName)
	{
		return binaryName.startsWith("[");
	}
	
	/**
	 * @return {@code true} if and only if this is an array name for primitives, E.G. {@code [[I} true, {@code [[Ljava.lang.Object;} false.
	 */
	public static boolean isBinaryNamePrimitiveArray(String binaryName)
	{
		if(binaryName.startsWith("[") && binaryName.indexOf(';') == -1)
			return true;
		else
			return false;
	}
	
	/**
	 * @return {@code true} if and only if this is an array name for objects, E.G. {@code [[I} false, {@code [[Ljava.lang.Object;} true.
	 */
	public static boolean isBinaryNameObjectArray(String binaryName)
	{
		if(binaryName.startsWith("[") && binaryName.indexOf(';') != -1)
			return true;
		else
			return false;
	}
	
	/**
	 * Removes exactly one '[', so "[[I" gives "[I" and "[I" gives "I"; a name without a leading
	 * '[' gives null.
	 */
	public static String getArrayBinaryNameComponentType(String binaryArray)
	{
		if(binaryArray.startsWith("["))
			return binaryArray.substring(1);
		return null;
	}
	
	/**
	 * Cuts off all leading '[' chars counted by getArrayBinaryNameDimensionality, e.g.
	 * "[[Ljava/lang/Object;" gives "Ljava/lang/Object;"; a non-array name has count 0 and comes
	 * back whole.
	 */
	public static String getArrayBinaryNameUltimateComponentType(String binaryArray)
	{
		return binaryArray.substring(getArrayBinaryNameDimensionality(binaryArray));
	}
	
	/**
	 * Counts leading '[' chars only: "[[I" gives 2, "I" and "" give 0, and "[[[" gives 3 because
	 * the loop runs off the end with i equal to the length.
	 */
	public static int getArrayBinaryNameDimensionality(String binaryArray)
	{
		int i=0; for(; i<binaryArray.length(); i++)
		{
			if(binaryArray.charAt(i) != '[')
			{
				break;
			}
		}
		return i;
	}
	
	
	
	/**
	 * Text after the last dot, or the whole string when there is no dot, as getLastPackageElement
	 * computes it.
	 */
	public static String getClassPart(String fqn)
	{
		return JavaUtilities.getLastPackageElement(fqn);
	}
	
	/**
	 * A name with no dot, such as a class in the default package, gives null rather than an empty
	 * string; getFQN accepts that null, so getFQN(getPackagePart("a.b.Foo"),
	 * getClassPart("a.b.Foo")) gives "a.b.Foo" back and "Foo" round-trips the same way.
	 */
	public static String getPackagePart(String fqn)
	{
		int dotpos = fqn.lastIndexOf('.');
		if(dotpos == -1)
			return null;
		return fqn.substring(0, dotpos);
	}
	
	
	public static String[] splitPackage(String packageName)
	{
		return StringUtilities.split(packageName, '.');
	}
	
	
	/**
	 * Gets the last element in something like a.b.c or a.b.c.CD: a.b.c would return c, a.b.c.CD would return CD, and a would return a
	 */
	public static String getLastPackageElement(String packageName)
	{
		int dotpos = packageName.lastIndexOf('.');
		if(dotpos == -1) return packageName;
		return packageName.substring(dotpos+1);
	}
	
	/**
	 * Returns the element just before the last dot, i.e. the innermost package of a class name:
	 * for "a.b.C" the last dot is at 3 and the one before at 1, giving substring(2, 3) = "b";
	 * "b.C" gives "b", "C" gives "" and ".C" gives "" because the second search starts at index
	 * -1.
	 */
	public static String getLastPackageElementFromFQN(String className)
	{
		int lastDotpos = className.lastIndexOf('.');
		
		if(lastDotpos == -1) return "";
		
		int secondLastDotpos = className.lastIndexOf('.', lastDotpos-1);
		
		if(secondLastDotpos == -1) return className.substring(0, lastDotpos);
		
		return className.substring(secondLastDotpos+1, lastDotpos);
	}
	
	
	/**
	 * Gets the first element in something like a.b.c, or a.b.c.CD; both would
	 * return a, a.b would return a, and a would return a.
	 */
	public static String getFirstPackageElement(String packageName)
	{
		int dotpos = packageName.indexOf('.');
		if(dotpos == -1) return packageName;
		return packageName.substring(0, dotpos);
	}
	
	/**
	 * Like {@code getFirstPackageElement(String)}, but for a class fqn.
	 */
	public static String getFirstPackageElementFQN(String className)
	{
		return getFirstPackageElement(className);
	}
	
	
	
	/**
	 * A null or empty package yields the simple name alone, e.g. ("", "Foo") gives "Foo" and
	 * ("a.b", "Foo") gives "a.b.Foo"; the simple name is not checked.
	 */
	public static String getFQN(String packageName, String classSimpleName)
	{
		if(packageName == null || packageName.isEmpty()) return classSimpleName;
		return packageName + '.' + classSimpleName;
	}
	
	
	/**
	 * Checks whether the specified string is a valid dot-separated
	 * package typename, or a simple package typename. If it is
	 * an empty {@code String}, this will return {@code true}.
	 */
	public static boolean isValidJavaIdentifier(String identifier)
	{
		// The loop stops at the first rejected char. Only index 0 is tested with
		// isJavaIdentifierStart; every later non-dot char is tested with isJavaIdentifierPart, and
		// dots are accepted at any index. "java.util" passes, while "a b" fails at index 1 because
		// a space is not an identifier part.
		boolean clean = true;
		for(int i=0; clean && i<identifier.length(); i++)
		{
			char c = identifier.charAt(i);
			if(c == '.') continue; //dots separate the elements
			if(i == 0 && Character.isJavaIdentifierStart(c)) continue;
			if(i != 0 && Character.isJavaIdentifierPart(c)) continue;
			
			clean = false;
		}
		
		return clean;
	}
	
	/**
	 * Reads a value already tied to one target, so get takes no bean argument.
	 */
	public static interface BoundGetter
	{
		public abstract Object get()
		throws WrappedThrowableRuntimeException;
	}
	
	public static interface BoundSetter
	{
		public abstract void set(Object value)
		throws WrappedThrowableRuntimeException;
	}
	
	/**
	 * Unbound reader: the bean is passed on each call, so one instance can serve many beans;
	 * JavaBeanProperty implements this together with Setter.
	 */
	public static interface Getter
	{
		public abstract Object get(Object bean)
		throws WrappedThrowableRuntimeException;
	}
	
	public static interface Setter
	{
		public abstract void set(Object bean, Object value)
		throws WrappedThrowableRuntimeException;
	}
	
	
	/**
	 * Used to represent a JavaBeans field/gettermethod/ismethod/settermethod.
	 */
	public static class JavaBeanProperty
	implements Getter, Setter
	{
		/**
		 * inspect fills the member slots directly and never sets this, so properties it returns
		 * have a null name; the map key carries the name there.
		 */
		protected String name;
		protected Field  field;
		protected Method getter;
		/**
		 * Holds the "is"-prefixed reader; it can be set alongside getter, and getGetterOrIsgetter
		 * prefers getter when both are present.
		 */
		protected Method isgetter;
		protected Method setter;
		
		public JavaBeanProperty(){}
		public JavaBeanProperty(String name, Field field, Method getter, Method isgetter, Method setter){this.name=name; this.field=field; this.getter=getter; this.isgetter=isgetter; this.setter=setter;}
		
		
		public Method getGetterOrIsgetter() { Method getter = getGetter(); return getter != null? getter : getIsgetter(); }
		
		
		/**
		 * Throws IllegalStateException when there is no reader at all. If any of the three readers
		 * is public, only public ones are tried, in the order getter, is-getter, field, and an
		 * IllegalAccessException from them is wrapped in ImpossibleException. Otherwise every
		 * non-null reader is tried in that same order until one returns. Exceptions thrown by the
		 * invoked method go to ExceptionUtilities.throwGeneralThrowableAttemptingUnverifiedThrow.
		 */
		public Object get(Object bean)
		{
			if(field == null && getter == null && isgetter == null) throw new IllegalStateException("We has no getters! ;_;");
			
			// Visibility is worked out for all three readers first because the choice of branch
			// depends on whether any one of them is public.
			boolean fieldIsPublic = field != null && AngryReflectionUtility.getVisibility(field) == AngryReflectionUtility.JavaVisibility.PUBLIC;
			boolean getterIsPublic = getter != null && AngryReflectionUtility.getVisibility(getter) == AngryReflectionUtility.JavaVisibility.PUBLIC;
			boolean isgetterIsPublic = isgetter != null && AngryReflectionUtility.getVisibility(isgetter) == AngryReflectionUtility.JavaVisibility.PUBLIC;
			
			if(fieldIsPublic || getterIsPublic || isgetterIsPublic)
			{
				// A public getter wins over a public is-getter, which wins over a public field;
				// with a public field and a private getter, the field is read directly and the
				// getter is never called.
				if(getterIsPublic)
				{
					try { return getter.invoke(bean); }
					catch (IllegalAccessException e) { throw new ImpossibleException(e); }
					catch (InvocationTargetException exc) { ExceptionUtilities.throwGeneralThrowableAttemptingUnverifiedThrow(exc); }
				}
				if(isgetterIsPublic)
				{
					try { return isgetter.invoke(bean); }
					catch (IllegalAccessException e) { throw new ImpossibleException(e); }
					catch (InvocationTargetException exc) { ExceptionUtilities.throwGeneralThrowableAttemptingUnverifiedThrow(exc); }
				}
				if(fieldIsPublic)
				{
					try { return field.get(bean); }
					catch (IllegalAccessException e) { throw new ImpossibleException(e); }
				}
				throw new ImpossibleException();
			}
			else
			{
				// Keeps only the first access failure so that the next member still gets its turn;
				// the failure is wrapped and thrown only if no member returned a value.
				IllegalAccessException illegalAccessException = null;
				if(getter != null)
				{
					try { return getter.invoke(bean); }
					catch (IllegalAccessException  e) { illegalAccessException = e; }
					catch (InvocationTargetException exc) { ExceptionUtilities.throwGeneralThrowableAttemptingUnverifiedThrow(exc); }
				}
				if(isgetter != null)
				{
					try { return isgetter.invoke(bean); }
					catch (IllegalAccessException e) { if(illegalAccessException == null) illegalAccessException = e; }
					catch (InvocationTargetException exc) { ExceptionUtilities.throwGeneralThrowableAttemptingUnverifiedThrow(exc); }
				}
				if(field != null)
				{
					try { return field.get(bean); }
					catch (IllegalAccessException e) { if(illegalAccessException == null) illegalAccessException = e; }
				}
				if(illegalAccessException != null) throw new WrappedThrowableRuntimeException(illegalAccessException);
				throw new ImpossibleException();
			}
		}
		
		
		/**
		 * Same scheme as get, using only the setter and the field; getter and is-getter play no
		 * part. Throws IllegalStateException when both are null. A public setter wins over a
		 * public field; with neither public, the setter is tried, then the field, and the first
		 * IllegalAccessException is wrapped in WrappedThrowableRuntimeException if neither call
		 * returns.
		 */
		public void set(Object bean, Object value)
		{
			if(field == null && setter == null) throw new IllegalStateException("We has no setters! ;_;");
			
			boolean fieldIsPublic = field != null && AngryReflectionUtility.getVisibility(field) == AngryReflectionUtility.JavaVisibility.PUBLIC;
			boolean setterIsPublic = setter != null && AngryReflectionUtility.getVisibility(setter) == AngryReflectionUtility.JavaVisibility.PUBLIC;
				if(fieldIsPublic || setterIsPublic)
				{
					if(setterIsPublic)
					{
						try { setter.invoke(bean, value); return; }
						catch (IllegalAccessException e) { throw new ImpossibleException(e); }
						catch (InvocationTargetException exc) { ExceptionUtilities.throwGeneralThrowableAttemptingUnverifiedThrow(exc); }
					}
					if(fieldIsPublic)
					{
						try { field.set(bean, value); return; }
						catch (IllegalAccessException e) { throw new ImpossibleException(e); }
					}
					throw new ImpossibleException();
				}
				else
				{
					IllegalAccessException illegalAccessException = null;
					if(setter != null)
					{
						try { setter.invoke(bean, value); return; }
						catch (IllegalAccessException  e) { illegalAccessException = e; }
						catch (InvocationTargetException exc) { ExceptionUtilities.throwGeneralThrowableAttemptingUnverifiedThrow(exc); }
					}
					if(field != null)
					{
						try { field.set(bean, value); return; }
						catch (IllegalAccessException e) { if(illegalAccessException == null) illegalAccessException = e; }
					}
					if(illegalAccessException != null) throw new WrappedThrowableRuntimeException(illegalAccessException);
					throw new ImpossibleException();
				}
		}
		
		
		/**
		 * @return the name
		 */
		public String getName(){ return this.name; }
		/**
		 * @return the field
		 */
		public Field  getField(){ return this.field; }
		/**
		 * @return the getter
		 */
		public Method getGetter(){ return this.getter; }
		/**
		 * @return the isgetter
		 */
		public Method getIsgetter(){ return this.isgetter; }
		/**
		 * @return the setter
		 */
		public Method getSetter(){ return this.setter; }
		/**
		 * @param name the name to set
		 */
		public void setName(String name){ this.name=name; }
		/**
		 * @param field the field to set
		 */
		public void setField(Field field){ this.field=field; }
		/**
		 * @param getter the getter to set
		 */
		public void setGetter(Method getter){ this.getter=getter; }
		/**
		 * @param isgetter the isgetter to set
		 */
		public void setIsgetter(Method isgetter){ this.isgetter=isgetter; }
		/**
		 * @param setter the setter to set
		 */
		public void setSetter(Method setter){ this.setter=setter; }
		
	}
	
	
	
	/**
	 * Unchecked, thrown by inspect when errOnConflicts is set and a second member fills a slot
	 * that is already taken.
	 */
	public static class JavaBeanInspectionException
	extends RuntimeException
	{
		public JavaBeanInspectionException(){}
		public JavaBeanInspectionException(String message){super(message);}
		public JavaBeanInspectionException(Throwable cause){super(cause);}
		public JavaBeanInspectionException(String message, Throwable cause){super(message, cause);}
		
	}
	
	
	
	
	
	/**
	 * Methods are scanned first and fields second, and both merge into one map keyed by property
	 * name. Each pass skips static members, members declared by Object, non-public members unless
	 * includeNonPublicMembers is set, and inherited members unless searchSuperTypes is set. Only
	 * the name prefix is tested; parameter counts and return types are not looked at. Without
	 * errOnConflicts, a later member for an occupied slot replaces the earlier one.
	 */
	public static Map<String, JavaBeanProperty> inspect(Class beanClass, boolean includeMethods, boolean includeFields, boolean searchSuperTypes, boolean includeNonPublicMembers, boolean errOnConflicts)
	throws JavaBeanInspectionException
	{
		Map<String, JavaBeanProperty> propertiesByName = new HashMap<>();
		if(includeMethods)
		{
			for(Method m : AngryReflectionUtility.getAllMethods(beanClass))
			{
				if(AngryReflectionUtility.isStatic(m)) continue;
				if(m.getDeclaringClass() == Object.class) continue;
				if(!includeNonPublicMembers)
					if(AngryReflectionUtility.getVisibility(m) != AngryReflectionUtility.JavaVisibility.PUBLIC) continue;
				
				if(!searchSuperTypes)
					if(m.getDeclaringClass() != beanClass) continue;
				
				// Names without an "is", "get" or "set" prefix give null and are skipped; the same
				// three prefixes drive isGetterMethod and isSetterMethod, so the
				// ImpossibleException further down cannot be reached by a method that passes this
				// test.
				String propertyName = getJavaBeanPropertyName(m.getName());
				if(propertyName == null) continue;
				
				JavaBeanProperty property = propertiesByName.get(propertyName);
				if(property == null)
				{
					property = new JavaBeanProperty();
					propertiesByName.put(propertyName, property);
				}
				// The getter conflict check looks at both getter and isgetter, so "getOpen" and
				// "isOpen" on one class count as duplicates when errOnConflicts is set, while
				// without it both are stored in their separate slots.
				if(isGetterMethod(m.getName()))
				{
					if(errOnConflicts)
						if(property.getGetter() != null || property.getIsgetter() != null) throw new JavaBeanInspectionException("Duplicate getter methods for " + beanClass + " . " + propertyName + " !");
					if(m.getName().startsWith("get")) property.getter = m;
					else if(m.getName().startsWith("is")) property.isgetter = m;
					else throw new ImpossibleException();
				}
				else if(isSetterMethod(m.getName()))
				{
					if(errOnConflicts)
						if(property.getSetter() != null) throw new JavaBeanInspectionException("Duplicate setter methods for " + beanClass + " . " + propertyName + " !");
					property.setter = m;
				}
				else throw new ImpossibleException();
			}
		}
		
		if(includeFields)
		{
			for(Field f : AngryReflectionUtility.getAllFields(beanClass))
			{
				if(AngryReflectionUtility.isStatic(f)) continue;
				if(f.getDeclaringClass() == Object.class) continue;
				if(!includeNonPublicMembers)
					if(AngryReflectionUtility.getVisibility(f) != AngryReflectionUtility.JavaVisibility.PUBLIC) continue;
				
				if(!searchSuperTypes)
					if(f.getDeclaringClass() != beanClass) continue;
				
				
				// A field is keyed by its own name, so it merges with a method-derived property
				// only when that name equals the name getJavaBeanPropertyName produced for the
				// methods.
				String propertyName = f.getName();
				
				JavaBeanProperty property = propertiesByName.get(propertyName);
				if(property == null)
				{
					property = new JavaBeanProperty();
					propertiesByName.put(propertyName, property);
				}
				if(errOnConflicts)
					if(property.getField() != null) throw new JavaBeanInspectionException("Duplicate field for " + beanClass + " . " + propertyName + " !");
				property.field = f;
			}
		}
		
		
		return propertiesByName;
	}
	
	
	/**
	 * Defaults: methods and fields, supertypes searched, public members only, and conflicting
	 * members overwrite rather than throw.
	 */
	public static Map<String, JavaBeanProperty> inspect(Class beanClass)
	{ return inspect(beanClass, true, true, true, false, false); }
	
	
	
	/**
	 * Retrieves the JavaBeans name of the given field or method.
	 * <br /><br />
	 * This is just used for introspection, to get the name the property
	 * should have for its getter/setter. This does <i>not</i> actually call
	 * {@code Field.get()} or {@code Field.set()}.
	 * <br /><br />
	 * Fields are treated as properties directly, under their own name.
	 * 
	 * @param fieldOrMethod {@link Field} or {@link Method}
	 */
	public static String getJavaBeanPropertyName(Object fieldOrMethod)
	{
		// Anything that is not a Field is cast to Method, so an argument of any other type ends in
		// a ClassCastException.
		if( fieldOrMethod instanceof Field ) return ((Field) fieldOrMethod).getName();
		return getJavaBeanPropertyName(((Method) fieldOrMethod).getName());
	}
	
	public static String getJavaBeanPropertyName(String methodName)
	{
		// "is" is tested before "get" and "set", and the remainder after the prefix goes to
		// StringUtilities.decapitalize, e.g. "isOpen" passes "Open"; null means the name has none
		// of the three prefixes, which inspect uses to skip a method.
		if(methodName.startsWith("is")) return StringUtilities.decapitalize(methodName.substring("is".length()));
		if(methodName.startsWith("get")) return StringUtilities.decapitalize(methodName.substring("get".length()));
		if(methodName.startsWith("set")) return StringUtilities.decapitalize(methodName.substring("set".length()));
		return null;
	}
	
	public static boolean isGetterMethod(String methodName)
	{
		if(methodName.startsWith("is") || methodName.startsWith("get")) return true;
		return false;
	}
	
	public static boolean isSetterMethod(String methodName)
	{
		if(methodName.startsWith("set")) return true;
		return false;
	}
	
	/**
	 * Each of these three builds an accessor name from a property name by prefixing the
	 * StringUtilities.capitalize form with "set", "get" or "is".
	 */
	public static String getSetterName(String propertyName) { return "set" + StringUtilities.capitalize(propertyName); }
	
	public static String getGetterName(String propertyName) { return "get" + StringUtilities.capitalize(propertyName); }
	
	public static String getIsGetterName(String propertyName) { return "is" + StringUtilities.capitalize(propertyName); }
	
	
	
	/**
	 * Throws a {@link SyntaxException} if the text doesn't parse as a Java compilation unit.
	 */
	public static void checkValidJavaSource(String sourceText)
	throws SyntaxException
	{
		try
		{
			// The parse result is discarded; only whether the parser throws matters.
			JavaParser5.parseJavaSourceFileContents(sourceText);
		}
		catch(TokenMgrError exc)
		{
			// Lexer errors are thrown as TokenMgrError, an Error rather than an Exception, so they
			// need their own catch. The message and the original's own cause are passed on; the
			// parser exception object itself is not attached.
			throw SyntaxException.inst(exc.getMessage(), exc.getCause());
		}
		catch(ParseException exc)
		{
			throw SyntaxException.inst(exc.getMessage(), exc.getCause());
		}
		
		
	}
	
	
	/**
	 * Result holder filled by parseJavaSourceFileMetadata, which always sets imports and
	 * topLevelTypesDeclared to lists; an instance made with the default constructor has both null
	 * until the setters are called.
	 */
	public static class JavaSourceFileMetadataParsing
	{
		/**
		 * May be {@code null}.
		 */
		protected String javaPackage;
		
		/**
		 * Must not be {@code null}.
		 */
		protected List<Import> imports;
		
		/**
		 * @see #getPrincipalTopLevelClassChecked()
		 */
		protected List<RPTypeDeclaration> topLevelTypesDeclared;
		
		
		/**
		 * Four concrete kinds derive from this: explicit and wildcard class imports, and explicit
		 * and wildcard static member imports.
		 */
		public static abstract class Import
		{
		}
		
		
		public static abstract class ClassImport
		extends Import
		{
			/**
			 * For an explicit import this is the package part of the name; for a wildcard import
			 * it is the whole imported name.
			 */
			protected String importBasePackage;
			
			public String getImportBasePackage(){ return this.importBasePackage; }
			
			public void setImportBasePackage(String importBasePackage){ this.importBasePackage = importBasePackage; }
		}
		
		
		public static class ExplicitClassImport
		extends ClassImport
		{
			protected String importedClassName;
			
			public ExplicitClassImport(){}
			public ExplicitClassImport(String importBasePackage, String importedClassName){ this.importBasePackage=importBasePackage; this.importedClassName=importedClassName; }
			
			
			/**
			 * @return the importedClassName
			 */
			public String getImportedClassName(){ return this.importedClassName; }
			/**
			 * @param importedClassName the importedClassName to set
			 */
			public void setImportedClassName(String importedClassName){ this.importedClassName = importedClassName; }
			
			/**
			 * Joins the two parts with a dot, e.g. "java.util" and "List" give "java.util.List".
			 */
			public String getImportedClassFQN()
			{ return getImportBasePackage() + "." + getImportedClassName(); }
		}
		
		
		public static class WildcardClassImport
		extends ClassImport
		{
			public WildcardClassImport(){}
			public WildcardClassImport(String importBasePackage){ this.importBasePackage=importBasePackage; }
			
			
		}
		
		
		public static abstract class StaticMemberImport
		extends Import
		{
			/**
			 * The class whose static members are imported, e.g. "java.lang.Math" for a static
			 * import of its "max".
			 */
			protected String importBaseClassFQN;
			
			public String getImportBaseClassFQN(){ return this.importBaseClassFQN; }
			
			public void setImportBaseClassFQN(String importBaseClassFQN){ this.importBaseClassFQN = importBaseClassFQN; }
		}
		
		
		public static class ExplicitStaticMemberImport
		extends StaticMemberImport
		{
			protected String importedMemberName;
			
			public ExplicitStaticMemberImport(){}
			public ExplicitStaticMemberImport(String importBaseClassFQN, String importedMemberName){ this.importBaseClassFQN=importBaseClassFQN; this.importedMemberName=importedMemberName; }
			
			/**
			 * @return the importedMemberName
			 */
			public String getImportedMemberName(){ return this.importedMemberName; }
			/**
			 * @param importedMemberName the importedMemberName to set
			 */
			public void setImportedMemberName(String importedMemberName){ this.importedMemberName = importedMemberName; }
			
			
			/**
			 * Joins class and member with a dot, e.g. "java.lang.Math" and "max" give
			 * "java.lang.Math.max".
			 */
			public String getFQNMember()
			{ return getImportBaseClassFQN() + "." + getImportedMemberName(); }
		}
		
		
		public static class WildcardStaticMemberImport
		extends StaticMemberImport
		{
			public WildcardStaticMemberImport(){}
			public WildcardStaticMemberImport(String importBaseClassFQN){ this.importBaseClassFQN=importBaseClassFQN; }
			
			
		}
		
		
		
		/**
		 * Describes one top-level type of a compilation unit: its simple name, its kind and
		 * whether it is public.
		 */
		public static class RPTypeDeclaration
		{
			public static enum JavaTypeType
			{
				CLASS     ("class",      "class"),
				INTERFACE ("interface",  "interface"),
				ENUM      ("enum",       "enum"),
				ANNOTATION("@interface", "annotation"),
				;
				
				private String codeName;
				private String prettyName;
				
				private JavaTypeType(String codeName, String prettyName){ this.codeName = codeName; this.prettyName = prettyName; }
				
				public String getCodeName() { return this.codeName; }
				public String getPrettyName() { return this.prettyName; }
			}
			
			/**
			 * Only two levels exist because a top-level Java type can only be public or
			 * package-private; PACKAGE_PRIVATE has an empty code name since no keyword is written
			 * for it.
			 */
			public static enum JavaTypeVisibilityLevel
			{
				PUBLIC         ("public", "public"),
				PACKAGE_PRIVATE("",       "<package private>"),
				;
				
				private String codeName;
				private String prettyName;
				
				private JavaTypeVisibilityLevel(String codeName, String prettyName){ this.codeName = codeName; this.prettyName = prettyName; }
				
				public String getCodeName() { return this.codeName; }
				public String getPrettyName() { return this.prettyName; }
			}
			
			
			/**
			 * Must not be {@code null}.
			 */
			protected String name;
			
			/**
			 * Must not be {@code null}.
			 */
			protected JavaTypeType typeType;
			
			/**
			 * Must not be {@code null}.
			 */
			protected JavaTypeVisibilityLevel visibilityLevel;
			
			public RPTypeDeclaration(){}
			public RPTypeDeclaration(String name, JavaTypeType typeType, JavaTypeVisibilityLevel visibilityLevel){ this.name=name; this.typeType=typeType; this.visibilityLevel=visibilityLevel; }
			
			
			/**
			 * Must not be {@code null}.
			 */
			public String getName(){ return this.name; }
			
			public void setName(String name){ this.name = name; }
			
			/**
			 * Must not be {@code null}.
			 * <br /><br />
			 * Choose from {@link JavaTypeType}.
			 */
			public JavaTypeType getTypeType(){ return this.typeType; }
			
			public void setTypeType(JavaTypeType typeType){ this.typeType = typeType; }
			
			/**
			 * Must not be {@code null}.
			 * <br /><br />
			 * Choose from {@link JavaTypeVisibilityLevel}.
			 */
			public JavaTypeVisibilityLevel getVisibilityLevel(){ return this.visibilityLevel; }
			
			public void setVisibilityLevel(JavaTypeVisibilityLevel visibilityLevel){ this.visibilityLevel = visibilityLevel; }
		}
		
		
		
		
		public String getJavaPackage(){ return this.javaPackage; }
		
		public void setJavaPackage(String javaPackage){ this.javaPackage = javaPackage; }
		
		public List<Import> getImports(){ return this.imports; }
		
		public void setImports(List<Import> imports){ this.imports = imports; }
		
		public List<RPTypeDeclaration> getTopLevelTypesDeclared(){ return this.topLevelTypesDeclared; }
		
		public void setTopLevelTypesDeclared(List<RPTypeDeclaration> topLevelTypesDeclared){ this.topLevelTypesDeclared = topLevelTypesDeclared; }
		
		
		/**
		 * Gets the principal top-level declared type of the compilation unit.
		 * <br /><br />
		 * If there is more than one public top-level type, a {@link SyntaxException} is thrown.
		 * <br /><br />
		 * If there is a single public top-level type, then that is returned.
		 * <br /><br />
		 * Otherwise the first declared top-level type is returned, or {@code null}
		 * if there are none.
		 */
		@SuppressWarnings("unlikely-arg-type")
		public RPTypeDeclaration getPrincipalTopLevelClassChecked()
		throws SyntaxException
		{
			// Two passes: the first counts public types and throws when there are two or more, and
			// the second returns the first public one. For [A package-private, B public] the
			// result is B, for [A, B] both package-private it is A, and for an empty list it is
			// null.
			int numberOfPublicTopLevelTypeDeclarations = 0;
			for(RPTypeDeclaration rpTypeDeclaration : getTopLevelTypesDeclared())
				if(rpTypeDeclaration.getVisibilityLevel() == RPTypeDeclaration.JavaTypeVisibilityLevel.PUBLIC)
					numberOfPublicTopLevelTypeDeclarations += 1;
			if(numberOfPublicTopLevelTypeDeclarations > 1)
				throw SyntaxException.inst ("More than one public type declaration in compilation unit!");
			
			for(RPTypeDeclaration rpTypeDeclaration : getTopLevelTypesDeclared())
				if(rpTypeDeclaration.getVisibilityLevel() == RPTypeDeclaration.JavaTypeVisibilityLevel.PUBLIC)
					return rpTypeDeclaration;
			if(!getTopLevelTypesDeclared().isEmpty())
				return getTopLevelTypesDeclared().get(0);
			else return null;
		}
		
		
		/**
		 * Similar in behavior to {@link #getPrincipalTopLevelClassChecked()},
		 * but does not check for more than one public top-level type; the first
		 * public one is returned.
		 * 
		 * @see #getPrincipalTopLevelClassChecked()
		 */
		public RPTypeDeclaration getPrincipalTopLevelClass()
		{
			// Same choice without the count, so when two types are public the first listed one
			// wins and nothing is thrown.
			for(RPTypeDeclaration rpTypeDeclaration : getTopLevelTypesDeclared())
			{
				if(rpTypeDeclaration.getVisibilityLevel() == RPTypeDeclaration.JavaTypeVisibilityLevel.PUBLIC)
					return rpTypeDeclaration;
			}
			if(!getTopLevelTypesDeclared().isEmpty())
				return getTopLevelTypesDeclared().get(0);
			
			return null;
		}
		
		
		/**
		 * Similar in behavior to {@link #getPrincipalTopLevelClassChecked()},
		 * but returns the simple name of the type, or {@code null} if there is none.
		 * 
		 * @see #getPrincipalTopLevelClassChecked()
		 */
		public String getPrincipalTopLevelClassSimpleNameChecked()
		throws SyntaxException
		{
			// Any SyntaxException from the checked lookup propagates unchanged.
			RPTypeDeclaration t = getPrincipalTopLevelClassChecked();
			return t != null ? t.getName() : null;
		}
		
		/**
		 * Similar in behavior to {@link #getPrincipalTopLevelClass()},
		 * but returns the simple name of the type, or {@code null} if there is none.
		 * 
		 * @see #getPrincipalTopLevelClass()
		 */
		public String getPrincipalTopLevelClassSimpleName()
		{
			RPTypeDeclaration t = getPrincipalTopLevelClass();
			return t != null ? t.getName() : null;
		}
		
	}
	
	
	
	/**
	 * Parse errors become SyntaxException exactly as in checkValidJavaSource. The package is null
	 * when the source has no package declaration. Each import name is split at its last dot:
	 * "java.util.List" gives ExplicitClassImport("java.util", "List"), and a static import of
	 * "java.lang.Math.max" gives ExplicitStaticMemberImport("java.lang.Math", "max"); wildcard
	 * imports keep the whole name as their base.
	 */
	public static JavaSourceFileMetadataParsing parseJavaSourceFileMetadata(String sourceText)
	throws SyntaxException
	{
		CompilationUnit cu = null;
		
		try
		{
			cu = JavaParser5.parseJavaSourceFileContents(sourceText);
		}
		catch(TokenMgrError exc)
		{
			throw SyntaxException.inst(exc.getMessage(), exc.getCause());
		}
		catch(ParseException exc)
		{
			throw SyntaxException.inst(exc.getMessage(), exc.getCause());
		}
		
		JavaSourceFileMetadataParsing metadata = new JavaSourceFileMetadataParsing();
		
		//Set the Java "package"
		String javaPackage = cu.getPackage() == null ? null : cu.getPackage().getName().toString();
		metadata.setJavaPackage(javaPackage);
		
		//Set the imports
		// javaparser gives null, not an empty list, when the source has no imports or no types.
		metadata.setImports(new ArrayList<>());
		if(cu.getImports() != null)
		for(ImportDeclaration importDeclaration : cu.getImports())
		{
			JavaSourceFileMetadataParsing.Import importParsing = null;
			
			String importMainpart = importDeclaration.getName().toString(); // N.B. In japa.parser.ast.Node, toString() is overridden to print source code.
			if(!importDeclaration.isStatic())
			{
				if(!importDeclaration.isAsterisk())
					importParsing = new JavaSourceFileMetadataParsing.ExplicitClassImport(getPackagePart(importMainpart),  getClassPart(importMainpart));
				else
					importParsing = new JavaSourceFileMetadataParsing.WildcardClassImport(importMainpart);
			}
			else
			{
				if(!importDeclaration.isAsterisk())
					importParsing = new JavaSourceFileMetadataParsing.ExplicitStaticMemberImport(getPackagePart(importMainpart), getClassPart(importMainpart));
				else
					importParsing = new JavaSourceFileMetadataParsing.WildcardStaticMemberImport(importMainpart);
			}
			// The list is added to through the field directly; it is the same list just passed to
			// setImports.
			metadata.imports.add(importParsing);
		}
		
		
		//Set Type Declarations
		metadata.setTopLevelTypesDeclared(new ArrayList<>());
		if(cu.getTypes() != null)
		for(TypeDeclaration typeDeclaration : cu.getTypes())
		{
			JavaSourceFileMetadataParsing.RPTypeDeclaration rpTypeDeclaration = new JavaSourceFileMetadataParsing.RPTypeDeclaration();
			rpTypeDeclaration.setName(typeDeclaration.getName());
			// isInterface separates interfaces from classes within one declaration node type. An
			// EmptyTypeDeclaration is skipped with continue and never added, and a null element
			// fails every instanceof test, so it reaches the explicit null check before the final
			// catch-all.
			if(typeDeclaration instanceof ClassOrInterfaceDeclaration)
			{
				if(!((ClassOrInterfaceDeclaration) typeDeclaration).isInterface()) rpTypeDeclaration.setTypeType(JavaSourceFileMetadataParsing.RPTypeDeclaration.JavaTypeType.CLASS);
				else rpTypeDeclaration.setTypeType(JavaSourceFileMetadataParsing.RPTypeDeclaration.JavaTypeType.INTERFACE);
			}
			else if(typeDeclaration instanceof EnumDeclaration) rpTypeDeclaration.setTypeType(JavaSourceFileMetadataParsing.RPTypeDeclaration.JavaTypeType.ENUM);
			else if(typeDeclaration instanceof AnnotationDeclaration) rpTypeDeclaration.setTypeType(JavaSourceFileMetadataParsing.RPTypeDeclaration.JavaTypeType.ANNOTATION);
			else if(typeDeclaration instanceof EmptyTypeDeclaration) continue;
			else if(typeDeclaration == null) throw new NullPointerException();
			else throw new ImpossibleException(new ClassCastException(typeDeclaration.getClass().getName()));
			
			// Any declaration without the public modifier is recorded as package-private.
			if(ModifierSet.isPublic(typeDeclaration.getModifiers())) rpTypeDeclaration.visibilityLevel = JavaSourceFileMetadataParsing.RPTypeDeclaration.JavaTypeVisibilityLevel.PUBLIC;
			else rpTypeDeclaration.visibilityLevel = JavaSourceFileMetadataParsing.RPTypeDeclaration.JavaTypeVisibilityLevel.PACKAGE_PRIVATE;
			
			metadata.topLevelTypesDeclared.add(rpTypeDeclaration);
		}
		
		
		return metadata;
	}
	
	
	public static String parsePackageDeclaration(String sourceText)
	throws SyntaxException
	{
		// A syntax error anywhere in the source throws, not only one in the package line, because
		// the whole file is parsed first.
		return parseJavaSourceFileMetadata(sourceText).getJavaPackage();
	}
	
	
	@Deprecated
	public static String parsePackageDeclaration_old(Reader compilationUnitData)
	throws IOException
	{
		// Scans line by line: a trimmed line starting with "package" has that word and the last
		// char removed, the rest is trimmed, and it is returned if isValidJavaIdentifier accepts
		// it. "package a.b;" gives "a.b". A candidate that fails the check is skipped and scanning
		// goes on; null means no line matched. The reader is read only up to the first match.
		BufferedReader linereader = new BufferedReader(compilationUnitData);
		String line;
		while(true)
		{
			line = linereader.readLine();
			if(line == null) break;
			
			line = line.trim();
			if(line.startsWith("package"))
			{
				String pkg = line.substring("package".length());
				pkg = pkg.trim();
				pkg = pkg.substring(0, pkg.length()-1); //to hack off the ";" trailing character.
				if(isValidJavaIdentifier(pkg)) return pkg;
			}
		}
		//found nothing...
		return null;
	}
	
	
	@Deprecated
	public static List<JavaSourceFileMetadataParsing.Import> parseImports_old(Reader compilationUnitData)
	throws IOException
	{
		// Same line-by-line scan as parsePackageDeclaration_old, but it collects every matching
		// line. A trimmed "import" line is sorted into static or class import, and wildcard or
		// explicit, by its "static" prefix and "*" suffix; any line whose name fails
		// isValidJavaIdentifier is dropped without an error.
		List<JavaSourceFileMetadataParsing.Import> imports = new ArrayList<>();
		BufferedReader linereader = new BufferedReader(compilationUnitData);
		String line;
		while(true)
		{
			line = linereader.readLine();
			if(line == null) break;
			
			line = line.trim();
			if(line.startsWith("import"))
			{
				String imp = line.substring("import".length());
				imp = imp.trim();
				imp = imp.substring(0, imp.length()-1); //to hack off the ";" trailing character.
				
				JavaSourceFileMetadataParsing.Import importObject = null;
				if(imp.startsWith("static"))
				{
					// "static java.lang.Math.*" loses its "static" word here and is trimmed again,
					// leaving "java.lang.Math.*" for the wildcard test.
					imp = imp.substring("static".length()).trim();
					if(imp.endsWith("*"))
					{
						// ".*" has length 2, so "java.lang.Math.*" gives the base
						// "java.lang.Math".
						String base = imp.substring(0, imp.length()-".*".length());
						if(isValidJavaIdentifier(base))
						{
							JavaSourceFileMetadataParsing.WildcardStaticMemberImport wildcardImport = new JavaSourceFileMetadataParsing.WildcardStaticMemberImport();
							wildcardImport.setImportBaseClassFQN(base);
							importObject = wildcardImport;
						}
					}
					else
					{
						String base = getPackagePart(imp);
						String member = getClassPart(imp);
						// The whole dotted name is validated, then split at its last dot:
						// "java.lang.Math.max" gives base "java.lang.Math" and member "max".
						if(isValidJavaIdentifier(imp))
						{
							JavaSourceFileMetadataParsing.ExplicitStaticMemberImport explicitImport = new JavaSourceFileMetadataParsing.ExplicitStaticMemberImport();
							explicitImport.setImportBaseClassFQN(base);
							explicitImport.setImportedMemberName(member);
							importObject = explicitImport;
						}
					}
				}
				else if(imp.endsWith("*"))
				{
					// As in the static case, the two chars ".*" are cut, so "java.util.*" gives
					// the base package "java.util".
					String base = imp.substring(0, imp.length()-".*".length());
					if(isValidJavaIdentifier(base))
					{
						JavaSourceFileMetadataParsing.WildcardClassImport wildcardImport = new JavaSourceFileMetadataParsing.WildcardClassImport();
						wildcardImport.setImportBasePackage(base);
						importObject = wildcardImport;
					}
				}
				else if(isValidJavaIdentifier(imp))
				{
					// "a.b.C" is split into the base package "a.b" and the class name "C".
					JavaSourceFileMetadataParsing.ExplicitClassImport explicitImport = new JavaSourceFileMetadataParsing.ExplicitClassImport();
					explicitImport.setImportBasePackage(getPackagePart(imp));
					explicitImport.setImportedClassName(getClassPart(imp));
					importObject = explicitImport;
				}
				
				if(importObject != null)
					imports.add(importObject);
			}
		}
		return imports;
	}
	
	
	
	/**
	 * Checks for the class file magic number, {@code 0xCAFEBABE}.
	 */
	public static boolean isJavaClassFile(InputStream in)
	throws IOException
	{
		// Consumes the bytes it reads and does not close the stream; the caller owns it. An
		// EOFException while reading, as for input too short to hold a full int, counts as not a
		// class file rather than an error.
		try
		{
			int magic = Bytes.getBigInt(in);
			if(magic == 0xCAFEBABE) return true;
			return false;
		}
		catch(EOFException exc)
		{
			return false;
		}
	}
	
	public static boolean isJavaClassFile(File file)
	throws IOException
	{
		// The stream is closed in the finally block, so it is released even when the check throws.
		InputStream in = new FileInputStream(file);
		boolean result;
		try
		{
			result = isJavaClassFile(in);
		}
		finally
		{
			in.close();
		}
		return result;
	}
	
	public static boolean isJavaClassFile(byte[] classfiledata, int offset, int length)
	{
		// Fewer than four bytes cannot hold the magic number, so the method returns false without
		// reading.
		if(length < 4) return false;
		int magic = Bytes.getBigInt(classfiledata, offset);
		if(magic == 0xCAFEBABE) return true;
		return false;
	}
	
	public static boolean isJavaClassFile(byte[] classfiledata)
	{
		return isJavaClassFile(classfiledata, 0, classfiledata.length);
	}
	
	
	
	/**
	 * Builds a Classfile from the stream to get the name, which may read well past the header; the
	 * stream is neither closed nor reset.
	 */
	public static String getClassFileName(InputStream in)
	throws IOException
	{
		DataInput din = new DataInputStream(in);
		Classfile cf = new Classfile(din);
		return cf.getClassName();
	}
	
	public static String getClassFileName(File f)
	throws IOException
	{
		// Closed in the finally block whether or not reading the class name throws.
		InputStream in = new FileInputStream(f);
		String name;
		try
		{
			name = getClassFileName(in);
		}
		finally
		{
			in.close();
		}
		return name;
	}
	
	public static String getClassFileName(byte[] classfiledata, int offset, int length)
	throws IllegalArgumentException
	{
		try
		{
			// Only the given window of the array is read, from offset for length bytes.
			DataInput din = new DataInputStream(new ByteArrayInputStream(classfiledata, offset, length));
			Classfile cf = new Classfile(din);
			return cf.getClassName();
		}
		catch(IOException exc)
		{
			// Any IOException raised while Classfile reads the bytes becomes an
			// IllegalArgumentException, so the byte-array overloads declare no checked exception.
			throw new IllegalArgumentException(exc);
		}
	}
	
	public static String getClassFileName(byte[] classfiledata)
	{
		return getClassFileName(classfiledata, 0, classfiledata.length);
	}
	
	
	
	/**
	 * One loader is created when JavaUtilities is initialized and shared by every load overload;
	 * getDefaultTransparentClassLoader returns that same instance, so callers can reach classes
	 * loaded through it.
	 */
	protected static final TransparentClassLoader DefaultTransparentClassLoader = new TransparentClassLoader();
	
	public static TransparentClassLoader getDefaultTransparentClassLoader()
	{
		return DefaultTransparentClassLoader;
	}
	
	/**
	 * Each load overload passes its arguments unchanged to the shared loader and returns what that
	 * loader returns.
	 */
	public static Class load(String name, byte[] classfiledata, int offset, int length)
	{
		return DefaultTransparentClassLoader.load(name, classfiledata, offset, length);
	}
	
	public static Class load(String name, byte[] classfiledata)
	{
		return DefaultTransparentClassLoader.load(name, classfiledata);
	}
	
	public static Class load(byte[] classfiledata, int offset, int length)
	{
		return DefaultTransparentClassLoader.load(classfiledata, offset, length);
	}
	
	public static Class load(byte[] classfiledata)
	{
		return DefaultTransparentClassLoader.load(classfiledata);
	}
	
	
	
}
