package rebound.bits;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import rebound.util.objectutil.Uninstantiateable;

/** Reads multibyte values out of streams and byte arrays. */
public class Bytes implements Uninstantiateable {
  
  /** Reads the next four bytes as one big-endian int; throws EOFException when the stream ends first. */
  public static int getBigInt(InputStream in) throws IOException {
    int value = 0;
    for (int i = 0; i < 4; i++) {
      int b = in.read();
      if (b == -1)
        throw new EOFException();
      value = (value << 8) | b;
    }
    return value;
  }
  
  /** The four bytes at offset, as one big-endian int. */
  public static int getBigInt(byte[] data, int offset) {
    return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16) | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
  }
  
}
