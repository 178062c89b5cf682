/*
 * Stand-in for the code editor's Parser, as the fork that CompileErrorParser was written against
 * has it: the served Parser's members, plus processParseResult and isAsynchronous. No served
 * package has those two, so this replaces the served Parser in 002_net's build.
 */
package org.fife.ui.rsyntaxtextarea.parser;

import java.net.URL;
import java.util.List;

import org.fife.ui.rsyntaxtextarea.CompileError;
import org.fife.ui.rsyntaxtextarea.RSyntaxDocument;

public interface Parser {

	ExtendedHyperlinkListener getHyperlinkListener();

	URL getImageBase();

	boolean isEnabled();

	ParseResult parse(RSyntaxDocument doc, String style);

	/**
	 * Takes the errors that a compiler reports for the document.
	 */
	void processParseResult(List<CompileError> errors);

	/**
	 * Whether the results come later than parse returns.
	 */
	boolean isAsynchronous();
}
