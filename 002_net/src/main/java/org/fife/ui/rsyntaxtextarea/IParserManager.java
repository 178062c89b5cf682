package org.fife.ui.rsyntaxtextarea;

import org.fife.ui.rsyntaxtextarea.parser.ParseResult;
import org.fife.ui.rsyntaxtextarea.parser.Parser;

/**
 * Keeps the notices that the parsers of an editor report.
 *
 */
public interface IParserManager {

	/**
	 * remove every notice that 'parser' reported
	 */
	public void removeParserNotices(Parser parser);

	/**
	 * add the notices of 'result'
	 */
	public void processParseResult(ParseResult result);
}
