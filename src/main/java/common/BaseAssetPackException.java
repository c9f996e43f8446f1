/*
 * Unchecked exception that carries only a message, for asset pack requests to end with.
 */
package common;

/**
 * Base of the exceptions that asset pack requests end with.
 */
public class BaseAssetPackException extends RuntimeException {
  public BaseAssetPackException(String message) {
    super(message);
  }
}
