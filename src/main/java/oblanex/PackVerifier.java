/*
 * Holds the PackStorage whose files are checked, fixed at construction.
 */
package oblanex;

/**
 * Checks downloaded asset pack files.
 */
public final class PackVerifier {
  public final PackStorage storage;

  public PackVerifier(PackStorage storage) {
    this.storage = storage;
  }
}
