/*
 * Builds the asset pack object graph once, inside the constructor, by creating a factory for each
 * dependency and wrapping it in a CachingProvider unless it already is one. The resulting
 * providers go into public fields. Many later factories receive earlier fields or locals.
 * Callbacks and pack manager start as empty DelegateProviders because several factories need them
 * before they can be built. Their delegate fields are filled later in initialize, so the order of
 * steps here is load-bearing. The last step constructs a RequestHandlerBinding from the request
 * handler and context providers.
 */
package oblanex;

import android.content.Context;

import java.util.concurrent.Executor;

import appinfo.AppInfoSourceFactory;
import client.ServiceClientFactory;
import holders.SharedInstances;
import internal.CachingProvider;
import internal.DelegateProvider;
import internal.Provider;
import platform.PlatformFeatures;
import singletons.StaticFactories;
import storage.PackStorageFactory;
import time.TimeSource;
import verification.PackVerifierFactory;

public final class AssetPackComponent {
  public final AssetPackModule module;
  public Provider<Context> contextProvider;
  public Provider<AppInfoSource> appInfoSourceProvider;
  public Provider<PackStorage> storageProvider;
  public Provider<SessionRegistry> sessionRegistryProvider;
  public Provider<AssetPackServiceClient> serviceClientProvider;
  public Provider<String> packageNameProvider;
  /**
   * Typed as AssetPackService but created as a DelegateProvider. Its delegate is assigned only
   * after the update receiver exists.
   */
  public Provider<AssetPackService> callbacksProvider;
  /**
   * Also a DelegateProvider. Its delegate is set once the PackManagerFactory, which needs the
   * pipeline, has been built.
   */
  public Provider<PackManager> packManagerProvider;
  public Provider<PackPatcher> patcherProvider;
  public Provider<PackFinalizer> finalizerProvider;
  public Provider<SharedLock> sharedLockProvider;
  public Provider<PackDownloadHandler> downloadHandlerProvider;
  public Provider<Executor> executorProvider;
  public Provider<PackStateStore> stateStoreProvider;
  public Provider<PackCleaner> cleanerProvider;
  public Provider<StateUpdateReceiver> updateReceiverProvider;
  public Provider<PlatformFeatures> platformFeaturesProvider;
  public Provider<DownloadRequestHandler> requestHandlerProvider;
  public Provider<PackVerifier> verifierProvider;
  public Provider<ExtractionPipeline> pipelineProvider;
  public Provider<TimeSource> timeSourceProvider;

  /**
   * Every field except the module is assigned inside initialize, so all of them are set when the
   * constructor returns.
   */
  public AssetPackComponent(AssetPackModule appModule) {
    this.module = appModule;
    this.initialize(appModule);
  }

  /**
   * Raw Provider locals let each factory be assigned to a differently typed field without generic
   * checks, which is what the suppressed warnings cover.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initialize(AssetPackModule appModuleParam) {
    // The module supplies the Context. Most factories below read it through contextProvider, so
    // this must be assigned first.
    ModuleContextProvider moduleContext = new ModuleContextProvider(appModuleParam);
    this.contextProvider = moduleContext;
    Provider appInfoSource = new AppInfoSourceFactory(moduleContext);
    // The instanceof test avoids wrapping a CachingProvider in a second one. The same test is
    // repeated for every provider below.
    if (!(appInfoSource instanceof CachingProvider)) {
      appInfoSource = new CachingProvider(appInfoSource);
    }
    this.appInfoSourceProvider = appInfoSource;
    Provider storage = new PackStorageFactory(this.contextProvider, appInfoSource, 1);
    this.storageProvider = !(storage instanceof CachingProvider) ? new CachingProvider(storage) : storage;
    // The factory is a static shared object, but a new CachingProvider is made around it for each
    // component.
    Provider sessionRegistry = StaticFactories.sessionRegistryFactory;
    if (!(sessionRegistry instanceof CachingProvider)) {
      sessionRegistry = new CachingProvider(sessionRegistry);
    }
    this.sessionRegistryProvider = sessionRegistry;
    // Receives the wrapped sessionRegistry local, the same object just stored in
    // sessionRegistryProvider.
    Provider serviceClient = new ServiceClientFactory(this.contextProvider, sessionRegistry, 2);
    this.serviceClientProvider =
        !(serviceClient instanceof CachingProvider) ? new CachingProvider(serviceClient) : serviceClient;
    Provider packageName = new SingleDependencyFactory(this.contextProvider, 1);
    this.packageNameProvider =
        !(packageName instanceof CachingProvider) ? new CachingProvider(packageName) : packageName;
    // The state store, download handler, patcher, finalizer, step source and pipeline all receive
    // this delegate itself. Its delegate field is only filled after the update receiver and
    // callbacks factory are built further down.
    this.callbacksProvider = new DelegateProvider<>();
    Provider executor = ExecutorFactory.instance;
    if (!(executor instanceof CachingProvider)) {
      executor = new CachingProvider(executor);
    }
    this.executorProvider = executor;
    // Takes the wrapped executor local, the same object as executorProvider.
    Provider stateStore =
        new PackStateStoreFactory(this.storageProvider, this.callbacksProvider, this.sessionRegistryProvider,
            executor);
    this.stateStoreProvider = !(stateStore instanceof CachingProvider) ? new CachingProvider(stateStore) : stateStore;
    // This breaks a cycle. The download handler needs the pack manager, the pipeline needs the
    // download handler, and the pack manager needs the pipeline. The download handler therefore
    // gets this empty delegate now.
    this.packManagerProvider = new DelegateProvider<>();
    Provider downloadHandler =
        new PackDownloadHandlerFactory(this.storageProvider, this.callbacksProvider, this.packManagerProvider,
            this.sessionRegistryProvider);
    this.downloadHandlerProvider =
        !(downloadHandler instanceof CachingProvider) ? new CachingProvider(downloadHandler) : downloadHandler;
    Provider cleaner = new SingleDependencyFactory(this.storageProvider, 0);
    this.cleanerProvider = !(cleaner instanceof CachingProvider) ? new CachingProvider(cleaner) : cleaner;
    Provider verifier = new PackVerifierFactory(this.storageProvider);
    this.verifierProvider = !(verifier instanceof CachingProvider) ? new CachingProvider(verifier) : verifier;
    Provider patcher =
        new PackPatcherFactory(this.storageProvider, this.callbacksProvider, this.stateStoreProvider,
            this.executorProvider, this.sessionRegistryProvider);
    this.patcherProvider = !(patcher instanceof CachingProvider) ? new CachingProvider(patcher) : patcher;
    Provider timeSource = StaticFactories.timeSourceFactory;
    if (!(timeSource instanceof CachingProvider)) {
      timeSource = new CachingProvider(timeSource);
    }
    this.timeSourceProvider = timeSource;
    Provider finalizer = new TripleDependencyFactory(this.storageProvider, this.callbacksProvider, timeSource, 0);
    this.finalizerProvider = !(finalizer instanceof CachingProvider) ? new CachingProvider(finalizer) : finalizer;
    // The step source is wrapped and handed only to ExtractionStepFactory. It is not kept in a
    // field.
    Provider stepSource = new UnaryFactory(this.callbacksProvider, 0);
    Provider cachedStepSource = !(stepSource instanceof CachingProvider) ? new CachingProvider(stepSource) : stepSource;
    Provider extractionSteps = new ExtractionStepFactory(this.stateStoreProvider, this.storageProvider, cachedStepSource);
    Provider cachedExtractionSteps =
        extractionSteps instanceof CachingProvider ? extractionSteps : new CachingProvider(extractionSteps);
    // The pipeline can only be built here because every provider it takes, including the two
    // delegates, already exists.
    Provider pipeline =
        new MultiDependencyFactory(
            this.stateStoreProvider,
            this.callbacksProvider,
            this.downloadHandlerProvider,
            this.cleanerProvider,
            this.verifierProvider,
            this.patcherProvider,
            this.finalizerProvider,
            cachedExtractionSteps,
            0);
    this.pipelineProvider = !(pipeline instanceof CachingProvider) ? new CachingProvider(pipeline) : pipeline;
    // Both the lock and the binary reader come from static holders, so every component wraps the
    // same underlying objects.
    Provider sharedLock = SharedState.sharedState;
    this.sharedLockProvider = !(sharedLock instanceof CachingProvider) ? new CachingProvider(sharedLock) : sharedLock;
    Provider binaryReader = SharedInstances.binaryReader;
    Provider cachedBinaryReader =
        binaryReader instanceof CachingProvider ? binaryReader : new CachingProvider(binaryReader);
    Provider packManager =
        new PackManagerFactory(
            this.contextProvider,
            this.stateStoreProvider,
            this.pipelineProvider,
            this.callbacksProvider,
            this.sessionRegistryProvider,
            this.sharedLockProvider,
            this.timeSourceProvider,
            this.executorProvider,
            cachedBinaryReader);
    if (!(packManager instanceof CachingProvider)) {
      packManager = new CachingProvider(packManager);
    }
    // The cast relies on packManagerProvider having been created as a DelegateProvider above. A
    // delegate that is already set throws IllegalStateException, so each delegate is assigned
    // exactly once.
    DelegateProvider packManagerDelegate = (DelegateProvider) this.packManagerProvider;
    if (packManagerDelegate.delegate != null) {
      throw new IllegalStateException();
    }
    packManagerDelegate.delegate = packManager;

    // Built after the pack manager delegate is filled, and receives that delegate.
    Provider updateReceiver =
        new StateUpdateReceiverFactory(this.packageNameProvider, this.packManagerProvider, this.sessionRegistryProvider,
            this.contextProvider, this.appInfoSourceProvider, this.executorProvider);
    if (!(updateReceiver instanceof CachingProvider)) {
      updateReceiver = new CachingProvider(updateReceiver);
    }
    this.updateReceiverProvider = updateReceiver;
    // Callbacks depend on the update receiver, which depends on the pack manager. For that reason
    // callbacks are the last delegate to be filled.
    Provider callbacks = new TripleDependencyFactory(this.contextProvider, this.serviceClientProvider, updateReceiver, 1);
    if (!(callbacks instanceof CachingProvider)) {
      callbacks = new CachingProvider(callbacks);
    }
    DelegateProvider callbacksDelegate = (DelegateProvider) this.callbacksProvider;
    if (callbacksDelegate.delegate != null) {
      throw new IllegalStateException();
    }
    callbacksDelegate.delegate = callbacks;

    // Platform features are passed only to the request handler below.
    Provider platformFeatures = new UnaryFactory(this.contextProvider, 1);
    if (!(platformFeatures instanceof CachingProvider)) {
      platformFeatures = new CachingProvider(platformFeatures);
    }
    this.platformFeaturesProvider = platformFeatures;
    Provider requestHandler =
        new MultiDependencyFactory(
            this.storageProvider,
            this.callbacksProvider,
            this.packManagerProvider,
            platformFeatures,
            this.stateStoreProvider,
            this.sessionRegistryProvider,
            this.sharedLockProvider,
            this.executorProvider,
            1);
    if (!(requestHandler instanceof CachingProvider)) {
      requestHandler = new CachingProvider(requestHandler);
    }
    this.requestHandlerProvider = requestHandler;

    // The binding is not stored. Only its construction happens here.
    new RequestHandlerBinding(this.requestHandlerProvider, this.contextProvider);
  }
}
