/*
 * Stand-in for the code editor's document, as the fork that CompileErrorParser was written
 * against has it: a plain text document with a write lock and line-and-column offsets. No served
 * package has these members, so this replaces the served RSyntaxDocument in 002_net's build.
 */
package org.fife.ui.rsyntaxtextarea;

import javax.swing.text.Element;
import javax.swing.text.PlainDocument;

public class RSyntaxDocument extends PlainDocument {

	private static final long serialVersionUID = 1L;

	public void doWriteLock() {
		writeLock();
	}

	public void doWriteUnlock() {
		writeUnlock();
	}

	/**
	 * The document offset of a 0-based line and column, or -1 where the line does not exist.
	 */
	public int getOffset(int line, int offset) {
		Element root = getDefaultRootElement();
		if (line < 0 || line >= root.getElementCount())
			return -1;
		return root.getElement(line).getStartOffset() + offset;
	}
}
