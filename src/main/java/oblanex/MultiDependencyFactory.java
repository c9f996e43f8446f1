/*
 * One provider class serves two bindings, chosen by variant. The eight providers are untyped, so
 * their meaning depends entirely on variant and position. A wrong order fails with
 * ClassCastException only when get runs.
 */
package oblanex;

import java.util.concurrent.Executor;

import internal.Provider;
import platform.PlatformFeatures;

/**
 * Builds the product picked by variant from eight providers: 0 the ExtractionPipeline, 1 the
 * DownloadRequestHandler, each from the providers in the order of its constructor.
 */
public final class MultiDependencyFactory implements Provider<Object> {
  public final Provider p1;
  public final Provider p2;
  public final Provider p3;
  public final Provider p4;
  public final Provider p5;
  public final Provider p6;
  public final Provider p7;
  public final Provider p8;
  public final int variant;

  public MultiDependencyFactory(Provider p1, Provider p2, Provider p3, Provider p4, Provider p5, Provider p6,
      Provider p7, Provider p8, int variant) {
    this.p1 = p1;
    this.p2 = p2;
    this.p3 = p3;
    this.p4 = p4;
    this.p5 = p5;
    this.p6 = p6;
    this.p7 = p7;
    this.p8 = p8;
    this.variant = variant;
  }

  @Override
  @SuppressWarnings("unchecked")
  public Object get() {
    switch (variant) {
      case 0:
        // p2 is passed as the provider itself for callbacks, while the other seven are resolved
        // now.
        return new ExtractionPipeline((PackStateStore) p1.get(), p2, (PackDownloadHandler) p3.get(),
            (PackCleaner) p4.get(), (PackVerifier) p5.get(), (PackPatcher) p6.get(), (PackFinalizer) p7.get(),
            (ExtractionSteps) p8.get());
      case 1:
        // Here p2 and p3 stay providers, for callbacks and the pack manager, while the other six
        // are resolved now.
        return new DownloadRequestHandler((PackStorage) p1.get(), p2, p3, (PlatformFeatures) p4.get(),
            (PackStateStore) p5.get(), (SessionRegistry) p6.get(), (SharedLock) p7.get(), (Executor) p8.get());
      default:
        // Any variant other than 0 or 1 fails on every get.
        throw new AssertionError(variant);
    }
  }
}
