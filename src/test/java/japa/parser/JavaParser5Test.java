/*
 * Runs JavaParser5 over one small source through each input overload, and over single fragments
 * through each rule method, reading names back out of the returned syntax trees. Bad syntax and an
 * unknown charset name are expected to throw.
 */
package japa.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import japa.parser.ast.body.FieldDeclaration;
import japa.parser.ast.expr.BinaryExpr;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JavaParser5Test {
    /**
     * One package, one import and one class, so each overload can be checked by package name,
     * import name or first type name.
     */
    private static final String SOURCE = "package p.q;\nimport java.util.List;\npublic class A { int x; }\n";

    @Test
    void parsesASourceFromAFileAStreamAndAReader(@TempDir Path dir) throws Exception {
        File file = dir.resolve("A.java").toFile();
        // Written as UTF-8 so that both the overload without a charset and the one naming UTF-8
        // read the same text.
        Files.write(file.toPath(), SOURCE.getBytes("UTF-8"));

        assertEquals("p.q", JavaParser5.parse(file).getPackage().getName().toString());
        assertEquals("A", JavaParser5.parse(file, "UTF-8").getTypes().get(0).getName());
        assertEquals("java.util.List", JavaParser5.parse(new ByteArrayInputStream(SOURCE.getBytes("UTF-8"))).getImports().get(0).getName().toString());
        assertEquals("A", JavaParser5.parse(new StringReader(SOURCE)).getTypes().get(0).getName());
    }

    @Test
    void parsesEachFragmentFromItsOwnRule() throws Exception {
        assertEquals("java.io", JavaParser5.parseImport("import java.io.*;").getName().toString());
        assertEquals("Deprecated", JavaParser5.parseAnnotation("@Deprecated").getName().toString());
        assertTrue(JavaParser5.parseBodyDeclaration("int x = 1;") instanceof FieldDeclaration);
        // The block holds a declaration and an increment, so two statements are expected.
        assertEquals(2, JavaParser5.parseCode("{ int a = 1; a++; }").getStmts().size());
        assertTrue(JavaParser5.parseExpression("1 + 2") instanceof BinaryExpr);
    }

    @Test
    void badInputThrowsBeforeOrWhileParsing() {
        // A class with no name is a syntax error and must come out as ParseException.
        assertThrows(ParseException.class, () -> JavaParser5.parse(new StringReader("class {")));
        // The stream is empty, so the failure can only come from the charset name, not from the
        // parse.
        assertThrows(UnsupportedEncodingException.class, () -> JavaParser5.parse(new ByteArrayInputStream(new byte[0]), "no-such-charset"));
    }
}
