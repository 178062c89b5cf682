/*
 * Tests of CompileErrorParser against a recording parser manager. The calls list logs the order of
 * the manager calls, and notices keeps what was reported; both are fresh for each test instance.
 */
package org.fife.ui.rsyntaxtextarea;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.fife.ui.rsyntaxtextarea.parser.ParseResult;
import org.fife.ui.rsyntaxtextarea.parser.Parser;
import org.fife.ui.rsyntaxtextarea.parser.ParserNotice;
import org.junit.jupiter.api.Test;

class CompileErrorParserTest {

	final RSyntaxDocument doc = new RSyntaxDocument();
	final List<String> calls = new ArrayList<>();
	final List<ParserNotice> notices = new ArrayList<>();

	final IParserManager manager = new IParserManager() {
		@Override
		public void removeParserNotices(Parser parser) {
			calls.add("remove");
		}

		@Override
		public void processParseResult(ParseResult result) {
			calls.add("process");
			notices.addAll(result.getNotices());
		}
	};

	@Test
	void parseHandsTheDocumentAndItselfToTheCompiler() {
		Object[] handed = new Object[2];
		// The compiler is a lambda that records what it is given; parse returns null and leaves
		// the results to processParseResult.
		CompileErrorParser parser = new CompileErrorParser((d, p) -> {
			handed[0] = d;
			handed[1] = p;
		}, doc, manager);
		assertNull(parser.parse(doc, "text/java"));
		assertSame(doc, handed[0]);
		assertSame(parser, handed[1]);
	}

	@Test
	void processParseResultReplacesTheNoticesWithOnePerErrorOnTheDocument() throws Exception {
		doc.insertString(0, "ab\ncd\n", null);
		CompileErrorParser parser = new CompileErrorParser(null, doc, manager);
		parser.processParseResult(Arrays.asList(new CompileError(1, 1, 1, "bad d"),
				new CompileError(7, 0, 1, "past the end")));
		// The old notices are removed before the new ones are passed on.
		assertEquals(Arrays.asList("remove", "process"), calls);
		assertEquals(1, notices.size());
		ParserNotice notice = notices.get(0);
		assertSame(parser, notice.getParser());
		assertEquals("bad d", notice.getMessage());
		assertEquals(1, notice.getLine());
		assertEquals(4, notice.getOffset());
		assertEquals(1, notice.getLength());

		notices.clear();
		// An empty error list still removes and reports, so notices from an earlier compile do not
		// linger.
		parser.processParseResult(Collections.emptyList());
		assertEquals(Arrays.asList("remove", "process", "remove", "process"), calls);
		assertEquals(0, notices.size());
	}
}
