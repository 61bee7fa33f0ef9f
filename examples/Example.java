/*
 * Shows four library calls from one main: a small Java source string is parsed for its package,
 * imports and principal class, five bytes are printed as hex, five nouns are made plural, and a
 * StringBuilder is put back into a pool and taken out again. Each step prints its result and
 * shares no state with the others.
 */
import com.zaldeza.text.Hex;

import rebound.text.LanguageUtilities;
import rebound.util.JavaUtilities;
import rebound.util.JavaUtilities.JavaSourceFileMetadataParsing;
import rebound.util.JavaUtilities.JavaSourceFileMetadataParsing.ExplicitClassImport;
import rebound.util.JavaUtilities.JavaSourceFileMetadataParsing.Import;
import rebound.util.pooling.SimplePool;

/**
 * A caller of the library: parses a Java source string, hexes some bytes, forms plurals, and
 * reuses an object from a pool.
 */
public class Example
{
	public static void main(String[] args) throws Exception
	{
		// The source has one explicit and one wildcard import, so both branches of the loop below
		// run, and two top-level classes, only one of them public.
		String source = "package com.example.shop;\n"
				+ "import java.util.List;\n"
				+ "import java.io.*;\n"
				+ "public class Basket { List<String> items; }\n"
				+ "class Helper {}\n";
		JavaSourceFileMetadataParsing metadata = JavaUtilities.parseJavaSourceFileMetadata(source);
		System.out.println("package: " + metadata.getJavaPackage());
		for(Import imp : metadata.getImports())
		{
			// Any Import that is not an ExplicitClassImport is cast to ClassImport, a wildcard
			// import, and ".*" is added back after its base package so the line reads as it was
			// written.
			if(imp instanceof ExplicitClassImport)
				System.out.println("import: " + ((ExplicitClassImport) imp).getImportedClassFQN());
			else
				System.out.println("import: " + ((JavaSourceFileMetadataParsing.ClassImport) imp).getImportBasePackage() + ".*");
		}
		System.out.println("principal class: " + metadata.getPrincipalTopLevelClassSimpleNameChecked());
		
		// The casts are needed because 0xCA, 0xFE and 0xFF are above 127 and do not fit a signed
		// byte literal; HexTest expects this array to print as CAFE0A00FF.
		System.out.println("hex: " + Hex.toString(new byte[]{(byte) 0xCA, (byte) 0xFE, 0x0A, 0x00, (byte) 0xFF}));
		
		// The nouns end in consonant plus y, vowel plus y, ch, x and a plain consonant, so each
		// gets a different plural rule.
		for(String noun : new String[]{"city", "day", "match", "box", "cat"})
			System.out.println("plural of " + noun + ": " + LanguageUtilities.getUSEnglishPlural(noun));
		
		// The pool is given the class it makes new instances from when it has none to hand out.
		SimplePool<StringBuilder> pool = new SimplePool<StringBuilder>(StringBuilder.class);
		StringBuilder first = pool.depool();
		first.append("pooled");
		pool.enpool(first);
		// The printed text and the identity check show whether depool returned the instance just
		// enpooled and whether its contents survived.
		StringBuilder again = pool.depool();
		System.out.println("pooled object: \"" + again + "\", the same instance: " + (again == first));
	}
}
