package net.sf.aldator.classfile;

/**
 * A Java class file, which the attributes are dumped against.
 */
public class ClassFile {
}
