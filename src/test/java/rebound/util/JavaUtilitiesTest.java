/*
 * Covers the Java source and naming helpers: parsing a source file's package, imports and
 * top-level type declarations, and the older Reader-based header readers. It also covers
 * conversions between binary, canonical and dotted names, and JavaBean inspection. The source
 * tests feed in small literal programs and read the results back by list position, so they rely on
 * imports and types being reported in source order. The bean tests use the nested classes to show
 * that accessors take precedence over fields, that overrides win and that conflicting getters are
 * rejected.
 */
package rebound.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import rebound.exceptions.SyntaxException;
import rebound.exceptions.WrappedThrowableRuntimeException;
import rebound.util.JavaUtilities.JavaBeanInspectionException;
import rebound.util.JavaUtilities.JavaBeanProperty;
import rebound.util.JavaUtilities.JavaSourceFileMetadataParsing;
import rebound.util.JavaUtilities.JavaSourceFileMetadataParsing.ExplicitClassImport;
import rebound.util.JavaUtilities.JavaSourceFileMetadataParsing.ExplicitStaticMemberImport;
import rebound.util.JavaUtilities.JavaSourceFileMetadataParsing.Import;
import rebound.util.JavaUtilities.JavaSourceFileMetadataParsing.RPTypeDeclaration;
import rebound.util.JavaUtilities.JavaSourceFileMetadataParsing.RPTypeDeclaration.JavaTypeType;
import rebound.util.JavaUtilities.JavaSourceFileMetadataParsing.RPTypeDeclaration.JavaTypeVisibilityLevel;
import rebound.util.JavaUtilities.JavaSourceFileMetadataParsing.WildcardClassImport;
import rebound.util.JavaUtilities.JavaSourceFileMetadataParsing.WildcardStaticMemberImport;

class JavaUtilitiesTest
{
	@Test
	void sourceMetadataGivesPackageImportsAndTypes() throws Exception
	{
		String source = "package com.example;\n"
				+ "import java.util.List;\n"
				+ "import java.io.*;\n"
				+ "import static java.lang.Math.max;\n"
				+ "import static java.lang.Math.*;\n"
				+ "interface Shape {}\n"
				+ "public class Circle implements Shape {}\n"
				+ "enum Color { RED }\n"
				+ "@interface Marker {}\n";
		// Imports come back in source order, each as the subtype matching its form: explicit
		// class, wildcard package, explicit static member, wildcard static.
		JavaSourceFileMetadataParsing metadata = JavaUtilities.parseJavaSourceFileMetadata(source);
		
		assertEquals("com.example", metadata.getJavaPackage());
		assertEquals("com.example", JavaUtilities.parsePackageDeclaration(source));
		List<Import> imports = metadata.getImports();
		assertEquals("java.util.List", ((ExplicitClassImport) imports.get(0)).getImportedClassFQN());
		assertEquals("java.io", ((WildcardClassImport) imports.get(1)).getImportBasePackage());
		assertEquals("java.lang.Math.max", ((ExplicitStaticMemberImport) imports.get(2)).getFQNMember());
		assertEquals("java.lang.Math", ((WildcardStaticMemberImport) imports.get(3)).getImportBaseClassFQN());
		
		List<RPTypeDeclaration> types = metadata.getTopLevelTypesDeclared();
		assertEquals(JavaTypeType.INTERFACE, types.get(0).getTypeType());
		// An interface declared with no modifier is reported as package-private.
		assertEquals(JavaTypeVisibilityLevel.PACKAGE_PRIVATE, types.get(0).getVisibilityLevel());
		assertEquals(JavaTypeType.CLASS, types.get(1).getTypeType());
		assertEquals(JavaTypeType.ENUM, types.get(2).getTypeType());
		assertEquals(JavaTypeType.ANNOTATION, types.get(3).getTypeType());
		// Circle is the principal class because it is the only public top-level type.
		assertEquals("Circle", metadata.getPrincipalTopLevelClassSimpleNameChecked());
		
		// Returns normally for valid source; a syntax error surfaces as SyntaxException, as the
		// next test shows.
		JavaUtilities.checkValidJavaSource(source);
		
		// The semicolon after A's body is not counted as a type, so only A and B are reported.
		List<RPTypeDeclaration> besideStraySemicolon = JavaUtilities.parseJavaSourceFileMetadata("package p;\nclass A {};\nclass B {}").getTopLevelTypesDeclared();
		assertEquals(2, besideStraySemicolon.size());
		assertEquals("A", besideStraySemicolon.get(0).getName());
		assertEquals("B", besideStraySemicolon.get(1).getName());
	}
	
	@Test
	void principalClassRulesAndSyntaxErrors() throws Exception
	{
		// With two public top-level classes, the checked getter throws, while the unchecked one
		// returns the first public class, A.
		JavaSourceFileMetadataParsing twoPublic = JavaUtilities.parseJavaSourceFileMetadata("public class A {} class B {} public class C {}");
		assertThrows(SyntaxException.class, () -> twoPublic.getPrincipalTopLevelClassChecked());
		assertEquals("A", twoPublic.getPrincipalTopLevelClassSimpleName());
		// With no public class, the first declared class, B, is taken as the principal one.
		assertEquals("B", JavaUtilities.parseJavaSourceFileMetadata("class B {} class D {}").getPrincipalTopLevelClassSimpleNameChecked());
		
		// Empty source parses without error to a null package, no imports and no principal class.
		JavaSourceFileMetadataParsing empty = JavaUtilities.parseJavaSourceFileMetadata("");
		assertNull(empty.getJavaPackage());
		assertTrue(empty.getImports().isEmpty());
		assertNull(empty.getPrincipalTopLevelClassSimpleName());
		assertNull(JavaUtilities.parsePackageDeclaration("class X {}"));
		
		assertThrows(SyntaxException.class, () -> JavaUtilities.parseJavaSourceFileMetadata("class {"));
		assertThrows(SyntaxException.class, () -> JavaUtilities.checkValidJavaSource("class A { int x = 1 # 2; }"));
	}
	
	@Test
	void oldLineReadersStripCommentsAndReadPackageAndImports() throws Exception
	{
		// The lone slash in a/b is kept, and the block comment is removed, leaving the spaces on
		// either side of it. The line comment is removed up to its newline, but the newline itself
		// stays.
		assertEquals("a/b  c\nd", JavaUtilities.dumblyParseOutBasicJavaCommentsOfSourceFileHeader_old(new StringReader("a/b /** x*y **/ c// note\nd")));
		// Leading line comments and whitespace before the package keyword are skipped.
		assertEquals("a.b", JavaUtilities.parsePackageDeclaration_old(new StringReader("// header\n  package a.b;\nclass X {}")));
		assertNull(JavaUtilities.parsePackageDeclaration_old(new StringReader("class X {}")));
		
		// The line import 1bad is dropped rather than reported, so only three of the four lines
		// yield imports.
		List<Import> imports = JavaUtilities.parseImports_old(new StringReader("import a.b.*;\nimport static a.b.C.m;\nimport static a.b.C.*;\nimport 1bad;\n"));
		assertEquals(3, imports.size());
		assertEquals("a.b", ((WildcardClassImport) imports.get(0)).getImportBasePackage());
		assertEquals("a.b.C.m", ((ExplicitStaticMemberImport) imports.get(1)).getFQNMember());
		assertEquals("a.b.C", ((WildcardStaticMemberImport) imports.get(2)).getImportBaseClassFQN());
	}
	
	@Test
	void oldImportReaderSplitsAnExplicitClassImport() throws Exception
	{
		// An explicit import is split at its last dot into package a.b and class C.
		ExplicitClassImport imported = (ExplicitClassImport) JavaUtilities.parseImports_old(new StringReader("import a.b.C;")).get(0);
		assertEquals("a.b", imported.getImportBasePackage());
		assertEquals("C", imported.getImportedClassName());
		assertEquals("a.b.C", imported.getImportedClassFQN());
	}
	
	@Test
	void javaNamesConvertAndSplit()
	{
		// Each leading bracket adds one array dimension, single letters name primitives, as J does
		// for long, and the L...; form becomes a dotted name.
		assertEquals("int[][]", JavaUtilities.binaryClassnameToCanonicalClassname("[[I"));
		assertEquals("java.lang.String[]", JavaUtilities.binaryClassnameToCanonicalClassname("[Ljava/lang/String;"));
		assertEquals("java.lang.Object", JavaUtilities.binaryClassnameToCanonicalClassname("Ljava/lang/Object;"));
		assertEquals("long", JavaUtilities.binaryClassnameToCanonicalClassname("J"));
		assertTrue(JavaUtilities.isBinaryNamePrimitiveArray("[[I"));
		assertTrue(JavaUtilities.isBinaryNameObjectArray("[Ljava/lang/String;"));
		// Only the outermost dimension is removed, and a name that is not an array gives null.
		assertEquals("[I", JavaUtilities.getArrayBinaryNameComponentType("[[I"));
		assertNull(JavaUtilities.getArrayBinaryNameComponentType("I"));
		
		assertEquals("a.b", JavaUtilities.getPackagePart("a.b.C"));
		assertNull(JavaUtilities.getPackagePart("C"));
		assertEquals("C", JavaUtilities.getClassPart("a.b.C"));
		assertArrayEquals(new String[]{"a", "b", "C"}, JavaUtilities.splitPackage("a.b.C"));
		assertEquals("b", JavaUtilities.getLastPackageElementFromFQN("a.b.C"));
		// Without a package, getPackagePart gives null, but getLastPackageElementFromFQN gives the
		// empty string.
		assertEquals("", JavaUtilities.getLastPackageElementFromFQN("C"));
		assertEquals("a", JavaUtilities.getFirstPackageElementFQN("a.b.C"));
		assertEquals("a.b.C", JavaUtilities.getFQN("a.b", "C"));
		assertEquals("C", JavaUtilities.getFQN(null, "C"));
		
		// Dotted names and the dollar sign are accepted; a leading digit or a hyphen is not.
		assertTrue(JavaUtilities.isValidJavaIdentifier("a.b.C$D"));
		assertFalse(JavaUtilities.isValidJavaIdentifier("1abc"));
		assertFalse(JavaUtilities.isValidJavaIdentifier("a-b"));
	}
	
	
	/**
	 * The getter and setter each prefix the value, so a test can tell whether a property was
	 * reached through an accessor or through the field. The protected and private fields exercise
	 * the visibility options of inspect.
	 */
	public static class Bean
	{
		public String name = "field";
		protected boolean ready;
		private int hidden = 7;
		
		public String getName() { return "getter:" + name; }
		public void setName(String name) { this.name = "setter:" + name; }
		public boolean isReady() { return ready; }
		public void setReady(boolean ready) { this.ready = ready; }
	}
	
	public static class SubBean extends Bean
	{
		@Override
		public String getName() { return "sub"; }
	}
	
	public static class TwoGetters
	{
		public boolean getOn() { return true; }
		public boolean isOn() { return true; }
	}
	
	@Test
	void beanPropertiesAreFoundAndReachedThroughTheirAccessors()
	{
		Map<String, JavaBeanProperty> properties = JavaUtilities.inspect(Bean.class);
		// Only name and ready are found; the private field hidden is left out by default.
		assertEquals(2, properties.size());
		Bean bean = new Bean();
		JavaBeanProperty name = properties.get("name");
		assertEquals("getter:field", name.get(bean));
		name.set(bean, "x");
		// Setting goes through setName, which prepends setter:, rather than writing the field
		// directly.
		assertEquals("setter:x", bean.name);
		properties.get("ready").set(bean, true);
		assertEquals(true, properties.get("ready").get(bean));
		
		// The cast to Object selects the overload that takes a member instead of a method name.
		assertEquals("name", JavaUtilities.getJavaBeanPropertyName((Object) properties.get("name").getField()));
		assertEquals("ready", JavaUtilities.getJavaBeanPropertyName("isReady"));
		// run has no get, is or set prefix, so it is not treated as an accessor name.
		assertNull(JavaUtilities.getJavaBeanPropertyName("run"));
		assertTrue(JavaUtilities.isGetterMethod("getName"));
		assertTrue(JavaUtilities.isSetterMethod("setName"));
		assertFalse(JavaUtilities.isSetterMethod("getName"));
	}
	
	@Test
	void inspectionConflictsAndNonPublicMembers()
	{
		Map<String, JavaBeanProperty> sub = JavaUtilities.inspect(SubBean.class, true, true, true, false, true);
		assertEquals("sub", sub.get("name").get(new SubBean()));
		// The getter comes from SubBean's override, not from Bean.
		assertSame(SubBean.class, sub.get("name").getGetter().getDeclaringClass());
		// getOn and isOn both claim the property on, and inspection reports the clash as
		// JavaBeanInspectionException.
		assertThrows(JavaBeanInspectionException.class, () -> JavaUtilities.inspect(TwoGetters.class, true, true, true, false, true));
		// With these flags, ready is not among SubBean's properties.
		assertFalse(JavaUtilities.inspect(SubBean.class, true, true, false, false, false).containsKey("ready"));
		
		// With these flags, the private field hidden is included as a property, but reading it
		// fails and the failure arrives wrapped in WrappedThrowableRuntimeException.
		JavaBeanProperty hidden = JavaUtilities.inspect(Bean.class, true, true, true, true, false).get("hidden");
		assertThrows(WrappedThrowableRuntimeException.class, () -> hidden.get(new Bean()));
		// A property with nothing configured refuses to read and throws IllegalStateException.
		assertThrows(IllegalStateException.class, () -> new JavaBeanProperty().get(new Bean()));
	}
	
	@Test
	void accessorNamesKeepTheRestOfThePropertyName()
	{
		assertEquals("setFooBar", JavaUtilities.getSetterName("fooBar"));
		assertEquals("getFooBar", JavaUtilities.getGetterName("fooBar"));
		assertEquals("isFooBar", JavaUtilities.getIsGetterName("fooBar"));
		// Only the first letter is raised, so an all-caps name stays unchanged, and converting a
		// setter name back gives the original property name.
		assertEquals("getURL", JavaUtilities.getGetterName("URL"));
		assertEquals("fooBar", JavaUtilities.getJavaBeanPropertyName(JavaUtilities.getSetterName("fooBar")));
	}
}
