package net.sf.aldator.classfile;

import java.io.PrintWriter;

/**
 * An attribute of a Java class: the constant-pool index of its name and its length in bytes.
 */
public abstract class AttrInfo {

    /**
     * attribute_name_index
     */
    protected int attrNameIndex;
    /**
     * attribute_length
     */
    protected int attrLength;

    protected AttrInfo(ClassFile cf, int attrNameIndex, int attrLength) {
        this.attrNameIndex = attrNameIndex;
        this.attrLength = attrLength;
    }

    /**
     * Get name of attribute type (e.g. "Code", "Exceptions").
     *
     * @return name of attribute.
     */
    public abstract String getAttrName();

    /**
     * Dump the attribute to specified stream in text format.
     *
     * @param pw stream to write data to.
     */
    public abstract void dump(PrintWriter pw, ClassFile cf);
}
