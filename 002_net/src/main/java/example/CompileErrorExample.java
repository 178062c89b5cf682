/*
 * Command-line walk through the compile-error path. A CompileErrorParser is given a javac-based
 * compiler and a printing parser manager, then parses a document holding broken source and
 * afterwards the corrected source, and the notices of each pass are printed. Finally it reads a
 * five-byte annotation element and writes it back, printing both byte arrays.
 */
package example;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.text.Document;
import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

import com.sun.source.util.JavacTask;

import net.sf.aldator.classfile.AnnotationElementInfo;

import org.fife.ui.rsyntaxtextarea.CompileError;
import org.fife.ui.rsyntaxtextarea.CompileErrorParser;
import org.fife.ui.rsyntaxtextarea.ICompiler;
import org.fife.ui.rsyntaxtextarea.IParserManager;
import org.fife.ui.rsyntaxtextarea.RSyntaxDocument;
import org.fife.ui.rsyntaxtextarea.parser.ParseResult;
import org.fife.ui.rsyntaxtextarea.parser.Parser;
import org.fife.ui.rsyntaxtextarea.parser.ParserNotice;

/**
 * Plays the caller of CompileErrorParser, which hands in the compiler and the parser manager, and
 * reads an annotation element from bytes and writes it back.
 */
public class CompileErrorExample {

	static final String BROKEN = "public class Hello {\n"
			+ "    public static void main(String[] args) {\n"
			+ "        int count = \"one\";\n"
			+ "        System.out.printn(count);\n"
			+ "    }\n"
			+ "}\n";

	public static void main(String[] args) throws Exception {
		RSyntaxDocument doc = new RSyntaxDocument();
		CompileErrorParser parser = new CompileErrorParser(new JavacCompiler(), doc, new PrintingParserManager());
		doc.insertString(0, BROKEN, null);
		System.out.println("Source with two errors:");
		// The parser calls the compiler with itself; the compiler reports to processParseResult,
		// which passes the notices on to the manager for printing.
		parser.parse(doc, "text/java");
		// The corrected text compiles, and processParseResult removes this parser's old notices
		// first, so the second pass prints zero notices.
		doc.replace(0, doc.getLength(), BROKEN.replace("\"one\"", "1").replace("printn", "println"), null);
		System.out.println("Corrected source:");
		parser.parse(doc, "text/java");

		// Read big-endian: a two-byte name index 5, the tag 's' and a two-byte value index 7.
		byte[] bytes = { 0, 5, 's', 0, 7 };
		AnnotationElementInfo element = AnnotationElementInfo.create(new DataInputStream(new ByteArrayInputStream(bytes)));
		ByteArrayOutputStream written = new ByteArrayOutputStream();
		element.write(new DataOutputStream(written));
		System.out.println("Annotation element: name #" + element.getElementNameIndex() + ", tag "
				+ (char) element.getTag() + ", value #" + element.getConstValueIndex() + "; read "
				+ Arrays.toString(bytes) + ", written " + Arrays.toString(written.toByteArray()));
	}

	/**
	 * Compiles the document's text with javax.tools and reports each error with a 0-based line and
	 * column.
	 */
	static class JavacCompiler implements ICompiler {

		@Override
		public void compile4Err(Document doc, Parser parser) {
			try {
				String text = doc.getText(0, doc.getLength());
				// The file name must be Hello.java, because javac requires a public class to sit
				// in a file of its name; the text itself is served from memory.
				JavaFileObject source = new SimpleJavaFileObject(URI.create("string:///Hello.java"), JavaFileObject.Kind.SOURCE) {
					@Override
					public CharSequence getCharContent(boolean ignoreEncodingErrors) {
						return text;
					}
				};
				DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
				((JavacTask) ToolProvider.getSystemJavaCompiler().getTask(null, null, diagnostics, null, null,
						List.of(source))).analyze();
				List<CompileError> errors = new ArrayList<>();
				for (Diagnostic<? extends JavaFileObject> d : diagnostics.getDiagnostics())
					if (d.getKind() == Diagnostic.Kind.ERROR)
						errors.add(new CompileError((int) d.getLineNumber() - 1, (int) d.getColumnNumber() - 1,
								(int) Math.max(1, d.getEndPosition() - d.getStartPosition()), d.getMessage(null)));
				parser.processParseResult(errors);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * Keeps the notices it is given and prints them.
	 */
	static class PrintingParserManager implements IParserManager {

		/**
		 * The notices persist across passes; removeParserNotices drops the parser's earlier ones,
		 * so with one parser each printout covers only the current pass.
		 */
		final List<ParserNotice> notices = new ArrayList<>();

		@Override
		public void removeParserNotices(Parser parser) {
			notices.removeIf(n -> n.getParser() == parser);
		}

		@Override
		public void processParseResult(ParseResult result) {
			notices.addAll(result.getNotices());
			// Notice lines are 0-based, so 1 is added for printing.
			System.out.println("  " + notices.size() + " notice(s)");
			for (ParserNotice n : notices)
				System.out.println("  line " + (n.getLine() + 1) + ", offset " + n.getOffset() + ", length "
						+ n.getLength() + ": " + n.getMessage());
		}
	}
}
