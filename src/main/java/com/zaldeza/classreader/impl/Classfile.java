package com.zaldeza.classreader.impl;

import java.io.DataInput;
import java.io.IOException;

import rebound.exceptions.ProtocolSyntaxException;

/**
 * Reads a Java class file up to its this_class entry: the magic number, the version, the constant
 * pool and the access flags.
 */
public class Classfile {
    private static final int MAGIC = 0xCAFEBABE;

    private final String className;

    public Classfile(DataInput in) throws IOException {
        int magic = in.readInt();
        if (magic != MAGIC) {
            throw new ProtocolSyntaxException("Not a class file: magic is 0x" + Integer.toHexString(magic).toUpperCase());
        }
        in.readUnsignedShort(); // minor version
        in.readUnsignedShort(); // major version

        // Slot 0 is unused, and the eight-byte constants (tags 5 and 6) take two slots each.
        int poolCount = in.readUnsignedShort();
        String[] utf8s = new String[poolCount];
        int[] classNameIndexes = new int[poolCount];
        for (int i = 1; i < poolCount; i++) {
            int tag = in.readUnsignedByte();
            switch (tag) {
                case 1:
                    utf8s[i] = in.readUTF();
                    break;
                case 7:
                    classNameIndexes[i] = in.readUnsignedShort();
                    break;
                case 8: case 16: case 19: case 20:
                    in.skipBytes(2);
                    break;
                case 15:
                    in.skipBytes(3);
                    break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    in.skipBytes(4);
                    break;
                case 5: case 6:
                    in.readLong();
                    i++;
                    break;
                default:
                    throw new ProtocolSyntaxException("Unknown constant pool tag " + tag + " at index " + i);
            }
        }

        in.readUnsignedShort(); // access flags
        int thisClass = in.readUnsignedShort();
        if (thisClass <= 0 || thisClass >= poolCount || utf8s[classNameIndexes[thisClass]] == null) {
            throw new ProtocolSyntaxException("this_class " + thisClass + " does not name a class");
        }
        className = utf8s[classNameIndexes[thisClass]].replace('/', '.');
    }

    /**
     * The binary name of the class, as ClassLoader.defineClass takes it: "a.b.C", "a.b.C$D".
     */
    public String getClassName() {
        return className;
    }
}
