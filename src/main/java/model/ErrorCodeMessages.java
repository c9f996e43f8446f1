/*
 * Two static lookups filled once at class load: error code to readable description, and error code
 * to the constant name used as a documentation anchor. Codes never added, such as -7, give null
 * from both maps.
 */
package model;

import java.util.HashMap;
import java.util.Map;

/**
 * Descriptions of the public asset pack error codes, and the anchors of their documentation.
 */
public final class ErrorCodeMessages {
  public static final Map<Integer, String> descriptions = new HashMap<>();
  public static final Map<Integer, String> anchors = new HashMap<>();

  static {
    add(-1, "APP_UNAVAILABLE", "The requesting app is unavailable.");
    add(-2, "PACK_UNAVAILABLE", "The requested asset pack isn't available.");
    add(-3, "INVALID_REQUEST", "The request is invalid.");
    add(-4, "DOWNLOAD_NOT_FOUND", "The requested download isn't found.");
    add(-5, "API_NOT_AVAILABLE", "The Asset Delivery API isn't available.");
    add(-6, "NETWORK_ERROR", "Network error. Unable to obtain the asset pack details.");
    add(-10, "INSUFFICIENT_STORAGE", "The download failed because of insufficient storage.");
    add(-11, "PLAY_STORE_NOT_FOUND", "The Play Store app is either not installed or not the official version.");
    add(-12, "NETWORK_UNRESTRICTED", "No asset pack is waiting for Wi-Fi.");
    add(-13, "APP_NOT_OWNED", "The app isn't owned by any user on this device.");
    add(-14, "CONFIRMATION_NOT_REQUIRED", "No asset pack needs the user's confirmation.");
    add(-15, "UNRECOGNIZED_INSTALLATION", "The installed app version isn't recognized by Play.");
    add(-100, "INTERNAL_ERROR", "Unknown error downloading an asset pack.");
  }

  /**
   * Writing both maps in one place keeps their key sets equal, and a repeated code would overwrite
   * both. Example: add(-6, ...) makes anchors.get(-6) return "NETWORK_ERROR".
   */
  private static void add(int code, String anchor, String description) {
    descriptions.put(code, description);
    anchors.put(code, anchor);
  }
}
