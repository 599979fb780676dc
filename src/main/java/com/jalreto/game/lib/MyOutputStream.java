/*
 * Extends DataOutputStream with writers for arrays and nullable strings. Each array is written as
 * an int length followed by its elements, and nested arrays go through the one-dimensional
 * writers. A reader must therefore read the fields back in the same order and with the same types.
 */
package com.jalreto.game.lib;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MyOutputStream extends DataOutputStream {

    public MyOutputStream(OutputStream out) {
        super(out);
    }

    public void writeIntArray(int[] tab) throws IOException {
        writeInt(tab.length);
        for (int i = 0; i < tab.length; i++) {
            writeInt(tab[i]);
        }
    }

    /**
     * Each char is written as two bytes, so the full UTF-16 content of a string is kept.
     */
    public void writeCharArray(char[] tab) throws IOException {
        writeInt(tab.length);
        for (int i = 0; i < tab.length; i++) {
            writeChar(tab[i]);
        }
    }

    public void writeString(String s) throws IOException {
        // A boolean marker separates null from a string, so null is written as false, while an
        // empty string is written as true followed by length 0.
        if (s == null) {
            writeBoolean(false);
        } else {
            writeBoolean(true);
            writeCharArray(s.toCharArray());
        }
    }

    /**
     * A null array, including a null row of a nested array, throws NullPointerException at the
     * length write; only strings may be null.
     */
    public void writeStringArrayArray(String[][] tab) throws IOException {
        writeInt(tab.length);
        for (int i = 0; i < tab.length; i++) {
            writeStringArray(tab[i]);
        }
    }

    public void writeBoolArray(boolean[] tab) throws IOException {
        writeInt(tab.length);
        for (int i = 0; i < tab.length; i++) {
            writeBoolean(tab[i]);
        }
    }

    public void writeStringArray(String[] tab) throws IOException {
        writeInt(tab.length);
        for (int i = 0; i < tab.length; i++) {
            writeString(tab[i]);
        }
    }

    public void writeFloatArray(float[] tab) throws IOException {
        writeInt(tab.length);
        for (int i = 0; i < tab.length; i++) {
            writeFloat(tab[i]);
        }
    }

    public void writeFloatArrayArray(float[][] tab) throws IOException {
        writeInt(tab.length);
        for (int i = 0; i < tab.length; i++) {
            writeFloatArray(tab[i]);
        }
    }

    public void writeLongArray(long[] tab) throws IOException {
        writeInt(tab.length);
        for (int i = 0; i < tab.length; i++) {
            writeLong(tab[i]);
        }
    }

}
