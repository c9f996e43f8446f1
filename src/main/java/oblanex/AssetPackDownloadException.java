/*
 * Exception whose message is built from a numeric asset pack error code. The description and
 * reference-page anchor come from model.ErrorCodeMessages.
 */
package oblanex;

import java.util.Map;

/** Exception which will be thrown when downloading an Asset Pack fails. */
public class AssetPackDownloadException extends common.BaseAssetPackException {
  /**
   * The message is computed before the zero check because super must run first. Code 0 therefore
   * still does the lookup and then throws IllegalArgumentException.
   */
  public AssetPackDownloadException(int errorCode) {
    super(describeAssetPackErrorCode(errorCode));
    if (errorCode == 0) {
      throw new IllegalArgumentException("errorCode should not be 0.");
    }
  }
  /**
   * A code missing from descriptions gives an empty text: code 12345 yields "Asset Pack Download
   * Error(12345): ". A known code gets its description plus a documentation URL whose fragment is
   * that code's anchor.
   */
  private static String describeAssetPackErrorCode(int errorCode) {
    Map<Integer, String> descriptions = model.ErrorCodeMessages.descriptions;
    String description;
    if (!descriptions.containsKey(errorCode)) {
      description = "";
    } else {
      description = descriptions.get(errorCode)
          + " (https://developer.android.com/reference/com/google/android/play/core/oblanex/model/AssetPackErrorCode.html#"
          + model.ErrorCodeMessages.anchors.get(errorCode)
          + ")";
    }
    return String.format(
        "Asset Pack Download Error(%d): %s",
        errorCode,
        description
    );
  }
}
