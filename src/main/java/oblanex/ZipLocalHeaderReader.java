/*
 * Parses a ZIP local file header that may arrive split across several chunks. readHeader first
 * collects the fixed LOCHDR (30-byte) part and reads the signature, compressed size, method, and
 * name and extra lengths from it. It then keeps collecting until the whole header is buffered.
 * Callers feed chunks until readHeader stops returning -1, then call buildEntry. buildEntry copies
 * the header out and resets the state for the next entry.
 */
package oblanex;

import java.util.Arrays;
import java.util.zip.ZipEntry;

public final class ZipLocalHeaderReader {
  /**
   * Header bytes held so far. Progress carries across readHeader calls.
   */
  public int bytesBuffered;
  /**
   * -1 until the fixed part is complete. After that the fixed fields are parsed only once per
   * header.
   */
  public long headerSignature;
  /**
   * True when the signature is not LOCSIG. In that case headerLength stays at LOCHDR and no name
   * is decoded.
   */
  public boolean unsupported;
  public int nameLength;
  public long compressedSize;
  public int compressionMethod;
  public String entryName;
  /**
   * Equals LOCHDR until the signature is parsed, then becomes LOCHDR plus the name and extra-field
   * lengths.
   */
  public int headerLength;  // local file headers
  /**
   * Starts at 4096 bytes and only grows, by doubling.
   */
  public byte[] buffer;

  public ZipLocalHeaderReader() {
    this.buffer = new byte[4096];
    this.reset();
  }
  /**
   * Returns how many bytes of sourceBuffer this call consumed, or -1 when the chunk ran out first
   * (everything given is then buffered). With an empty buffer, 20 bytes return -1. A next call
   * with 100 bytes copies 10, reads the lengths (say name 8, extra 0, total 38), copies 8 more,
   * and returns 18.
   */
  public final int readHeader(byte[] sourceBuffer, int sourceOffset, int length) {
    int offset = this.fillBuffer(ZipEntry.LOCHDR, sourceBuffer, sourceOffset, length);
    if (offset != -1) {
      if (-1L == this.headerSignature) {
        this.headerSignature = BinaryReader.readUnsignedInt(this.buffer, 0);
        // local file header signature
        if (ZipEntry.LOCSIG == this.headerSignature) {
          this.unsupported = false;
          this.compressedSize = BinaryReader.readUnsignedInt(this.buffer, ZipEntry.LOCSIZ);
          this.compressionMethod = BinaryReader.readUnsignedShort(this.buffer, ZipEntry.LOCHOW);
          this.nameLength = BinaryReader.readUnsignedShort(this.buffer, ZipEntry.LOCNAM);
          int extraFieldLength = BinaryReader.readUnsignedShort(this.buffer, ZipEntry.LOCEXT);
          // Name length 8 and extra length 4 give 30 + 8 + 4 = 42.
          this.headerLength = ZipEntry.LOCHDR + this.nameLength + extraFieldLength;
          int bufferSize = this.buffer.length;
          if (bufferSize < this.headerLength) {
          // Doubling covers the largest header, 30 + 65535 + 65535 = 131100: 4096 doubles up to
          // 262144.
          do {
            bufferSize += bufferSize;
          } while (bufferSize < this.headerLength);
            this.buffer = Arrays.copyOf(this.buffer, bufferSize);
          }
        } else {
          this.unsupported = true;
        }
       }
    // When the fixed part was already buffered by an earlier call, the first fill returned 0, so
    // only this fill copies bytes.
    int extraOffset = this.fillBuffer(this.headerLength, sourceBuffer, offset + sourceOffset, length - offset);
      if (extraOffset == -1) {
        return -1;
      } else {
        offset += extraOffset;
        if (!this.unsupported && this.entryName == null) {
          // The name bytes start right after the fixed part and are decoded with the platform
          // default charset. The null check decodes them once per header.
          this.entryName = new String(this.buffer, ZipEntry.LOCHDR, this.nameLength);
        }
       return offset;
      }
    } else {
      return -1;
    }
  }
  /* Copies bytes from source until byteGoal bytes are buffered.
     Returns -1 while the buffer is still short of byteGoal, otherwise the number of bytes copied
     (0 if the goal was already reached). */
  public final int fillBuffer(int byteGoal, byte[] source, int offset, int maxAvailable) {
    if (this.bytesBuffered < byteGoal) {
      int availableBytes = Math.min(maxAvailable, byteGoal - this.bytesBuffered);
      System.arraycopy(source, offset, this.buffer, this.bytesBuffered, availableBytes);
      this.bytesBuffered += availableBytes;
      return this.bytesBuffered < byteGoal ? -1 : availableBytes;
    } else {
      return 0;
    }
  }
  /**
   * An incomplete header returns the bytes gathered so far and keeps the state. A complete one
   * copies exactly headerLength bytes and resets.
   */
  public final LocalFileHeader buildEntry() {
    if (this.bytesBuffered < this.headerLength) {
      return new LocalFileHeader(this.entryName, this.compressedSize, this.compressionMethod, true, this.unsupported,  // incomplete
          Arrays.copyOf(this.buffer, this.bytesBuffered));
    } else {
      LocalFileHeader result =
          new LocalFileHeader(this.entryName, this.compressedSize, this.compressionMethod, false, this.unsupported,
          Arrays.copyOf(this.buffer, this.headerLength));
      this.reset();
      return result;
    }
  }
  public final void reset() {
    this.headerSignature = -1L;
    this.compressedSize = -1L;
    this.nameLength = -1;
    // Goes back to LOCHDR so the next readHeader first collects only the fixed part.
    this.headerLength = ZipEntry.LOCHDR;
    this.compressionMethod = -1;
    this.entryName = null;
    this.bytesBuffered = 0;
    this.unsupported = false;
  }
}
