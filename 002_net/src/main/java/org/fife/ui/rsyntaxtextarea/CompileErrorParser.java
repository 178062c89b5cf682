/*
 * Connects an `ICompiler` to the editor's parser framework. `parse` only starts a compile, and the
 * compiler reports its errors by calling `processParseResult`. That method turns each error into a
 * notice and replaces this parser's earlier notices, all while holding the document's write lock.
 */
package org.fife.ui.rsyntaxtextarea;

import java.util.List;

import org.fife.ui.rsyntaxtextarea.parser.AbstractParser;
import org.fife.ui.rsyntaxtextarea.parser.DefaultParseResult;
import org.fife.ui.rsyntaxtextarea.parser.DefaultParserNotice;
import org.fife.ui.rsyntaxtextarea.parser.ParseResult;

/**
 * error parser
 *
 */

public class CompileErrorParser extends AbstractParser {
	

	private ICompiler compiler;
	private RSyntaxDocument doc;
	private IParserManager pm;
	
	public CompileErrorParser(ICompiler compiler, RSyntaxDocument doc, IParserManager pm){
		this.compiler = compiler;
		this.doc = doc;
		this.pm = pm;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public ParseResult parse(RSyntaxDocument doc, String style) {
		// Returns null because the notices arrive through `processParseResult`, not through this
		// return value.
		compiler.compile4Err(doc, this);
			return null;
	}
	
	@Override
	public void processParseResult(List<CompileError> errors){
		ParseResult parseResult = new DefaultParseResult(this);
		// The lock keeps the text unchanged while line and column pairs become offsets and the
		// notices are swapped.
		doc.doWriteLock();
        try {
            pm.removeParserNotices(this);

            for (CompileError ce : errors) {
              int offset = doc.getOffset(ce.line, ce.offset);
              // An error whose position maps to a negative offset is dropped without a notice.
              if (offset >= 0 )
                parseResult.getNotices().add(new DefaultParserNotice(this,
                        ce.message, ce.line, offset, ce.len));
            }
            // either add single parse result if there is errors or
            // remove existing parse result, meaning - no errors.
            pm.processParseResult(parseResult);

        } finally {
            doc.doWriteUnlock();
        }
	}

	@Override
	public boolean isAsynchronous() {
		return true;
	}
}
