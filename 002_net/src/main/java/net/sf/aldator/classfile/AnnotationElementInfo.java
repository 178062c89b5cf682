package net.sf.aldator.classfile;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * One element_value_pair of an annotation, restricted to string constants: an element-name index,
 * a one-byte tag and a constant-pool value index.
 */
public class AnnotationElementInfo {

    /**
     * Construct a new AnnotationElementInfo from the file
     *
     * @param din to read from
     *
     * @throws IOException if an error occurs constructing the object
     */
    public static AnnotationElementInfo create(DataInput din) throws IOException {
        // The constructor is private, so instances come only from this method and are always
        // filled from the stream.
        final AnnotationElementInfo value = new AnnotationElementInfo();
        value.read(din);
        return value;
    }

    public int getElementNameIndex() {
        return elementNameIndex;
    }

    public void setElementNameIndex(int elementNameIndex) {
        this.elementNameIndex = elementNameIndex;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getConstValueIndex() {
        return constValueIndex;
    }

    public void setConstValueIndex(int constValueIndex) {
        this.constValueIndex = constValueIndex;
    }

    private AnnotationElementInfo() {
    }

    private void read(DataInput din) throws IOException {

        // The two-byte constant-pool index of the element name.
        setElementNameIndex(din.readUnsignedShort());
        // tag - byte

        setTag(din.readByte());
        // Only the 's' tag is handled. Any other tag throws UnsupportedOperationException after
        // three bytes have already been consumed from the stream.
        switch (getTag()) {
            case 's':   // String
                setConstValueIndex(din.readUnsignedShort());
                break;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Writes the AnnotationElementInfo to the output
     *
     * @param dout DataOutput to write to
     *
     * @throws IOException if an error occurs writing
     */
    public void write(DataOutput dout) throws IOException {
        // Writes the same five-byte layout that read consumes: two bytes of name index, one byte
        // of tag and two bytes of value index.
        dout.writeShort(getElementNameIndex());
        dout.writeByte(getTag());
        dout.writeShort(getConstValueIndex());

    }

    /**
     * Dump classfile AnnotationElementInfo to specified stream in text format.
     *
     * @param pw stream to write data to.
     */
    @SuppressWarnings("unused")
    public void dump(PrintWriter pw, ClassFile cf) {

    }

    protected void markUtf8Refs(ConstantPool pool) {
        // Counts a reference to both pool entries; for the 's' tag the value index also names a
        // Utf8 entry.
        pool.incRefCount(getElementNameIndex());
        pool.incRefCount(getConstValueIndex());
    }

    /**
     * element_name_index
     */
    private int elementNameIndex;
    /**
     * tag
     */
    private int tag;

    /**
     * const_value_index // fixme now works only for String, not other types
     */
    private int constValueIndex;
}
