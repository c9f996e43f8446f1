/*
 * Error detail for one pack: the base code and message, plus an extra code, a downloaded-byte
 * count and the pack name.
 */
package oblanex;

public final class PackErrorDetail extends BaseErrorDetail {
  public final int extraCode;
  public final long bytesDownloaded;
  public final String packName;

  public PackErrorDetail(int errorCode, String errorMessage, int extraCode, long bytesDownloaded, String packName) {
    super(errorCode, errorMessage);
    this.extraCode = extraCode;
    this.bytesDownloaded = bytesDownloaded;
    this.packName = packName;
  }

}
