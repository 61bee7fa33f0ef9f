/*
 * Static entry points that turn Java source text into syntax trees. Each call builds a fresh
 * ASTParser over a Reader and calls one grammar production, so calls share no parser state.
 * Streams and files are wrapped in an InputStreamReader, using the named encoding or the platform
 * default when it is null. String inputs go through a StringReader, and each string method picks
 * the production that matches the fragment it expects: a whole unit, an import, an annotation, a
 * body declaration, a block or an expression.
 */
package japa.parser;

import japa.parser.ast.CompilationUnit;
import japa.parser.ast.ImportDeclaration;
import japa.parser.ast.body.BodyDeclaration;
import japa.parser.ast.expr.AnnotationExpr;
import japa.parser.ast.expr.Expression;
import japa.parser.ast.stmt.BlockStmt;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;

/**
 * Entry points for parsing Java source code.  There are <i>parse</i> methods
 * for a specified <tt>InputStream</tt>.  If you do not specify an encoding
 * the default encoding of the platform will be used (the <i>file.encoding</i>
 * system property).
 */
public class JavaParser5 {


    public static CompilationUnit parse(Reader in) throws ParseException {
        // The reader is not closed here; the caller that opened it keeps ownership.
        return new ASTParser(in).CompilationUnit();
    }

    public static CompilationUnit parse(InputStream in, String encoding)
        throws

            ParseException,
            UnsupportedEncodingException {
        // A null encoding falls back to the platform default, and an unknown encoding name throws
        // UnsupportedEncodingException before any parsing.
        return parse(encoding == null ? new InputStreamReader(in) : new InputStreamReader(in, encoding));
    }

    public static CompilationUnit parse(InputStream in) throws ParseException {
        return parse(new InputStreamReader(in));
    }

    public static CompilationUnit parse(File file, String encoding) throws ParseException, UnsupportedEncodingException, IOException {
        // The stream is opened here, so this method closes it, and the finally block closes it
        // even when parsing throws.
        FileInputStream in = new FileInputStream(file);
        try {
            return parse(in, encoding);
        } finally {
            in.close();
        }
    }

    public static CompilationUnit parse(File file) throws ParseException, IOException {
        // Passing null selects the platform default encoding in the stream overload.
        return parse(file, null);
    }




  public static CompilationUnit parseJavaSourceFileContents(String sourceText) throws ParseException {
    return new ASTParser(new StringReader(sourceText)).CompilationUnit();
  }


  public static ImportDeclaration parseImport(String importDeclaration) throws ParseException {
    return new ASTParser(new StringReader(importDeclaration)).ImportDeclaration();
    
  }
  
  public static AnnotationExpr parseAnnotation(String annotation) throws ParseException {
    return new ASTParser(new StringReader(annotation)).Annotation();
  }
  
  public static BodyDeclaration parseBodyDeclaration(String codeText) throws ParseException {
    // Body declarations are parsed with the grammar's AnnotationBodyDeclaration production.
    return new ASTParser(new StringReader(codeText)).AnnotationBodyDeclaration();
  }
  
  public static BlockStmt parseCode(String codeText) throws ParseException {
    return new ASTParser(new StringReader(codeText)).Block();
  }
  
  public static Expression parseExpression(String expression) throws ParseException {
    return new ASTParser(new StringReader(expression)).Expression();
  }


}
