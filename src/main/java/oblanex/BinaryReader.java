/*
 * Decodes little-endian values, where the byte at the lower offset is least significant.
 */
package oblanex;

/**
 * Reads little-endian unsigned values, as ZIP headers store them.
 */
public final class BinaryReader {
  /**
   * Example: bytes 01 02 03 04 read as 0x04030201, and the mask keeps values above 0x7fffffff
   * positive.
   */
  public static long readUnsignedInt(byte[] buffer, int offset) {
    return (readUnsignedShort(buffer, offset + 2) << 16 | readUnsignedShort(buffer, offset)) & 0xffffffffL;
  }

  public static int readUnsignedShort(byte[] buffer, int offset) {
    return (buffer[offset] & 0xff) | (buffer[offset + 1] & 0xff) << 8;
  }
}
