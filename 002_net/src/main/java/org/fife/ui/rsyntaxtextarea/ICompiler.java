package org.fife.ui.rsyntaxtextarea;

import javax.swing.text.Document;

import org.fife.ui.rsyntaxtextarea.parser.Parser;

/**
 * require from backend compiler
 *
 */
public interface ICompiler {

	/**
	 * compile 'doc' and report all compile errors to 'parser'
	 * 
	 * @param doc
	 * @param parser
	 */
	public void compile4Err(Document doc, Parser parser);
}
