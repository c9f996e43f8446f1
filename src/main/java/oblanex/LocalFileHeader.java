/*
 * Immutable record of one parsed ZIP local file header. It holds the entry name, compressed size,
 * compression method, two flags from the parse and the raw header bytes. The byte array is stored
 * as passed, so the caller and this object share it.
 */
package oblanex;

/**
 * One ZIP local file header as ZipLocalHeaderReader read it, with the header's bytes.
 */
public final class LocalFileHeader {
  public final String entryName;
  public final long compressedSize;
  public final int compressionMethod;
  public final boolean incomplete;
  public final boolean unsupported;
  public final byte[] headerBytes;

  public LocalFileHeader(String entryName, long compressedSize, int compressionMethod, boolean incomplete,
      boolean unsupported, byte[] headerBytes) {
    this.entryName = entryName;
    this.compressedSize = compressedSize;
    this.compressionMethod = compressionMethod;
    this.incomplete = incomplete;
    this.unsupported = unsupported;
    this.headerBytes = headerBytes;
  }
}
