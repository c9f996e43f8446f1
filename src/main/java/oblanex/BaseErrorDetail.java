/*
 * Immutable pair of a numeric error code and its message, which subclasses can extend.
 */
package oblanex;

/**
 * An error code with its message.
 */
public class BaseErrorDetail {
  public final int errorCode;
  public final String errorMessage;

  public BaseErrorDetail(int errorCode, String errorMessage) {
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
  }
}
