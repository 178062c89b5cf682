package net.sf.aldator.classfile;

import java.util.HashMap;
import java.util.Map;

/**
 * The constant pool of a class file, counting the references to each of its entries.
 */
public class ConstantPool {

    private final Map<Integer, Integer> refCounts = new HashMap<>();

    /**
     * Counts one more reference to the entry at index.
     */
    public void incRefCount(int index) {
        refCounts.merge(index, 1, Integer::sum);
    }

    public int getRefCount(int index) {
        return refCounts.getOrDefault(index, 0);
    }
}
