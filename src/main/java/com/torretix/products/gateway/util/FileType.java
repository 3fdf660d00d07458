/*
 * Represents a file transfer mode as one of two shared instances, ASCII and BINARY, built from the
 * private mode numbers. valueOf maps text to an instance, and toString maps it back to a lowercase
 * name.
 */
package com.torretix.products.gateway.util;

/**
 * FileType can be ascii or binary.
 */


public class FileType {
    private static final int ASCII_INT = 0;
    private static final int BINARY_INT = 1;
    public static final FileType ASCII = new FileType(ASCII_INT);
    public static final FileType BINARY = new FileType(BINARY_INT);

    private int mode;
    /**
     * Indexed by mode, so ASCII prints "ascii" and BINARY prints "binary".
     */
    private String[] names = new String[] {"ascii","binary"};

    private FileType(int mode) {
        this.mode = mode;
    }

    public int hashcode() {
        return mode;
    }

    public boolean equals(Object obj) {
        if(obj!=null && obj instanceof FileType && obj.hashCode() == hashCode())
            return true;
        return false;
    }

    public static FileType valueOf(String ftype) {
        // Any text other than a case-insensitive "ascii", including null or empty text, yields
        // BINARY.
        if(ftype!=null && ftype.equalsIgnoreCase("ascii"))
            return ASCII;
        return BINARY;
    }

    public String toString() {
        return names[mode];
    }
}
