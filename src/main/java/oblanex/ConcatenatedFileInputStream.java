/*
 * Reads a sequence of files as one continuous byte stream. Each file is opened only when the
 * previous one is exhausted, and the previous one is closed first. A null currentStream means
 * every file has been consumed.
 */
package oblanex;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Objects;

public final class ConcatenatedFileInputStream extends InputStream {
  public final Enumeration<File> files;
  public InputStream currentStream;

  /**
   * The first file is opened immediately. An empty enumeration gives a stream whose reads return
   * -1 at once.
   */
  public ConcatenatedFileInputStream(Enumeration<File> files) throws IOException {
    this.files = files;
    advanceToNextFile();
  }

  public final void advanceToNextFile() throws IOException {
    if (this.currentStream != null) {
      this.currentStream.close();
    }
    this.currentStream = this.files.hasMoreElements()
        ? new FileInputStream(this.files.nextElement()) : null;
  }

  @Override
  public final void close() throws IOException {
    // InputStream.close does nothing itself. Nulling currentStream makes every later read return
    // -1.
    super.close();
    if (this.currentStream != null) {
      this.currentStream.close();
      this.currentStream = null;
    }
  }
  @Override
  public final int read() throws IOException {
    // Exhausted or empty files are skipped. With files of 0 and 3 bytes, the first read hits -1 on
    // the empty file, advances, and returns the second file's first byte.
    for (;;) {
      if (currentStream == null) return -1;
      int result = currentStream.read();
      if (result != -1) return result;
      advanceToNextFile();
    }
  }
  @Override
  public final int read(byte b[], int offset, int length) throws IOException {
    // End of stream is checked before the arguments, so after the last file even invalid arguments
    // return -1.
    if (this.currentStream == null) return -1;
    Objects.requireNonNull(b);
    if (offset < 0 || length < 0 || length > b.length - offset) {
      throw new IndexOutOfBoundsException();
    }
    if (length == 0) return 0;
    for (;;) {
      // A call never spans two files. With 2 bytes left in the current file and length 10, it
      // returns 2, and the next call reads from the following file.
      int numBytesRead = this.currentStream.read(b, offset, length);
      if (numBytesRead > 0) return numBytesRead;
      this.advanceToNextFile();
      if (this.currentStream == null) return -1;
    }
  }
}
