/*
 * Prints or builds uppercase hexadecimal text for bytes, two characters per byte with the high
 * nibble first. Byte arrays are split into single bytes, each byte into two nibbles, and each
 * nibble goes through toHexChar, so every output path ends in the same conversion. The PrintStream
 * and PrintWriter overloads mirror each other, and the StringBuffer path collects the same
 * characters into a string.
 */
package com.zaldeza.text;

import java.io.PrintStream;
import java.io.PrintWriter;

public final class Hex {
    private Hex() {}

    public static void print(PrintStream out, byte[] bytes) {
        for (byte b : bytes) {
            print(out, b);
        }
    }

    public static void print(PrintWriter out, byte[] bytes) {
        for (byte b : bytes) {
            print(out, b);
        }
    }
    
    public static void print(PrintStream out, byte b) {
        // Masking with 0xF0 before the shift drops sign extension, so byte 0xAB (-85) gives high
        // 10 and low 11, printed as "AB".
        int high = (b & 0xF0) >> 4;
        int low  = (b & 0x0F);
        
        print(out, high);
        print(out, low);
    }

    public static void print(PrintWriter out, byte b) {
        int high = (b & 0xF0) >> 4;
        int low  = (b & 0x0F);
        
        print(out, high);
        print(out, low);
    }

    public static void print(PrintStream out, int n) {
        out.print(toHexChar(n));
    }

    public static void print(PrintWriter out, int n) {
        out.print(toHexChar(n));
    }

    public static String toString(byte[] bytes) {
        // One buffer is shared by every byte appended, keeping their order.
        StringBuffer result = new StringBuffer();
        toString(bytes, result);
        return result.toString();
    }

    private static void toString(byte[] bytes, StringBuffer buffer) {
        for (byte b : bytes) {
            toString(b, buffer);
        }
    }
    
    public static void toString(byte b, StringBuffer buffer) {
        // Same nibble split as in print, so toString and print emit identical text for a byte.
        int high = (b & 0xF0) >> 4;
        int low  = (b & 0x0F);
        
        toString(high, buffer);
        toString(low, buffer);
    }

    private static void toString(int n, StringBuffer buffer) {
        buffer.append(toHexChar(n));
    }
    
    /**
     * Nibbles 0 to 15 give one character each; a larger n gives several, such as 255 giving "FF".
     */
    public static String toHexChar(int n) {
        return Integer.toHexString(n).toUpperCase();
    }
}
