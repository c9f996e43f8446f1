/*
 * Each get makes a new single-thread executor, whose tasks run one at a time in submission order.
 */
package oblanex;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import internal.Provider;

/**
 * Provides the background executor of the asset pack work.
 */
public final class ExecutorFactory {
  public static final Provider<Executor> instance = Executors::newSingleThreadExecutor;
}
