package org.fife.ui.rsyntaxtextarea;

/**
 * An error that a compiler reports: its 0-based line and column, the length of the text in error
 * and the message.
 */
public class CompileError {

	public int line;
	public int offset;
	public int len;
	public String message;

	public CompileError(int line, int offset, int len, String message) {
		this.line = line;
		this.offset = offset;
		this.len = len;
		this.message = message;
	}
}
