/*
 * Checks that Hex writes each byte as two upper-case digits, keeping leading zeros (0x0A as 0A,
 * 0x00 as 00), and that toString and both print overloads give the same text.
 */
package com.zaldeza.text;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.jupiter.api.Test;

class HexTest {
    @Test
    void bytesBecomeTwoUpperCaseDigitsEachInEveryForm() {
        byte[] bytes = {(byte) 0xCA, (byte) 0xFE, 0x0A, 0x00, (byte) 0xFF};
        assertEquals("CAFE0A00FF", Hex.toString(bytes));

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        PrintStream printStream = new PrintStream(stream);
        Hex.print(printStream, bytes);
        // Flushed so that buffered output reaches the byte stream before it is read.
        printStream.flush();
        assertEquals("CAFE0A00FF", stream.toString());

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        Hex.print(printWriter, bytes);
        // Flushed for the same reason, so the StringWriter holds the whole text.
        printWriter.flush();
        assertEquals("CAFE0A00FF", writer.toString());
    }
}
