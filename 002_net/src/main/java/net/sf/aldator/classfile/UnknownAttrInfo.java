package net.sf.aldator.classfile;

import java.io.PrintWriter;

import net.sf.aldator.ScriptConstants;

/**
 * This class represents unknown attribute of Java class.
 *
 *
 */

public class UnknownAttrInfo extends AttrInfo {

    /**
     * Construct a new UnknownAttrInfo object for a ClassFile.
     *
     */
    protected UnknownAttrInfo(ClassFile cf, int attrNameIndex, int attrLength) {
        // attrLength is handed to the superclass unchanged; this class stores nothing of its own.
        super(cf, attrNameIndex, attrLength);
    }

    /**
     * Get name of attribute type (e.g. "Code", "Exceptions").
     *
     * @return name of attribute.
     */
    @Override
    public String getAttrName() {
        // Always returns "Unknown", not the name stored in the constant pool, so every
        // unrecognised attribute reports the same name.
        return ScriptConstants.ATTR_Unknown;
    }

    /**
     * Dump classfile UnknownAttrInfo to specified stream in text format.
     *
     * @param pw stream to write data to.
     */
    @Override
    public void dump(PrintWriter pw, ClassFile cf) {
        // Prints only the fixed name, with no length or content.
        pw.println(getAttrName());
    }

}
