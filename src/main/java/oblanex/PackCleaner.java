/*
 * Holds only the storage that pack files are removed from.
 */
package oblanex;

/**
 * Removes asset pack files that are no longer needed.
 */
public final class PackCleaner {
  public final PackStorage storage;

  public PackCleaner(PackStorage storage) {
    this.storage = storage;
  }
}
