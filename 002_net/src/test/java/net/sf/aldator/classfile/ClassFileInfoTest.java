/*
 * Tests for reading and writing one annotation element of a class file and for the text dump of an
 * unknown attribute. The elements are read from byte arrays through DataInputStream.
 */
package net.sf.aldator.classfile;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import net.sf.aldator.ScriptConstants;

import org.junit.jupiter.api.Test;

class ClassFileInfoTest {

	@Test
	void annotationElementWritesBackTheFiveBytesItRead() throws IOException {
		// Arbitrary indexes with the tag 's' must come back byte for byte, so write keeps the
		// layout that create reads.
		byte[] bytes = { 1, 2, 's', 3, 4 };
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		read(bytes).write(new DataOutputStream(out));
		assertArrayEquals(bytes, out.toByteArray());
	}

	@Test
	void annotationElementRefusesATagOtherThanString() {
		// Only the tag 's' is accepted; an 'I' element is refused as soon as it is read.
		assertThrows(UnsupportedOperationException.class, () -> read(new byte[] { 0, 1, 'I', 0, 2 }));
	}

	@Test
	void annotationElementCountsItsNameAndValueEntries() throws IOException {
		// The name index shared by both elements is counted twice, and each value index once.
		ConstantPool pool = new ConstantPool();
		read(new byte[] { 0, 5, 's', 0, 7 }).markUtf8Refs(pool);
		read(new byte[] { 0, 5, 's', 0, 9 }).markUtf8Refs(pool);
		assertEquals(2, pool.getRefCount(5));
		assertEquals(1, pool.getRefCount(7));
		assertEquals(1, pool.getRefCount(9));
	}

	@Test
	void unknownAttributeDumpsItsName() {
		StringWriter text = new StringWriter();
		ClassFile cf = new ClassFile();
		// The index 3 and length 10 do not appear; the dump is just the unknown-attribute name and
		// a line separator.
		new UnknownAttrInfo(cf, 3, 10).dump(new PrintWriter(text, true), cf);
		assertEquals(ScriptConstants.ATTR_Unknown + System.lineSeparator(), text.toString());
	}

	private static AnnotationElementInfo read(byte[] bytes) throws IOException {
		return AnnotationElementInfo.create(new DataInputStream(new ByteArrayInputStream(bytes)));
	}
}
