/*
 * Holds every collaborator the pack manager works with, each set once in the constructor and
 * final. Every field is a resolved instance except callbacks, which stays a Provider and is not
 * resolved here. The same SessionRegistry, SharedLock, Executor and TimeSource types also go into
 * the state store, patcher, finalizer and update receiver, so these objects meet through whatever
 * instances their providers hand out.
 */
package oblanex;

import android.content.Context;

import java.util.concurrent.Executor;

import internal.Provider;
import time.TimeSource;

/**
 * Manages the app's asset packs.
 */
public final class PackManager {
  public final Context context;
  public final PackStateStore stateStore;
  public final ExtractionPipeline pipeline;
  public final Provider<AssetPackService> callbacks;
  public final SessionRegistry sessionRegistry;
  public final SharedLock sharedLock;
  public final TimeSource timeSource;
  public final Executor executor;
  public final BinaryReader binaryReader;

  public PackManager(Context context, PackStateStore stateStore, ExtractionPipeline pipeline,
      Provider<AssetPackService> callbacks, SessionRegistry sessionRegistry, SharedLock sharedLock,
      TimeSource timeSource, Executor executor, BinaryReader binaryReader) {
    this.context = context;
    this.stateStore = stateStore;
    this.pipeline = pipeline;
    this.callbacks = callbacks;
    this.sessionRegistry = sessionRegistry;
    this.sharedLock = sharedLock;
    this.timeSource = timeSource;
    this.executor = executor;
    this.binaryReader = binaryReader;
  }
}
