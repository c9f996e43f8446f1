/*
 * Each get returns a new BinaryReader, whose methods are static and keep no state.
 */
package holders;

import internal.Provider;
import oblanex.BinaryReader;

/**
 * Providers of the stateless helpers of the asset pack component.
 */
public final class SharedInstances {
  public static final Provider<BinaryReader> binaryReader = BinaryReader::new;
}
