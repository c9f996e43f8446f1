/*
 * Holds the download request handler and context as providers, neither of which is called here.
 * Each stays unresolved until a holder of this binding calls get().
 */
package oblanex;

import android.content.Context;

import internal.Provider;

/**
 * Made last by the asset pack component, with its download request handler and context.
 */
public final class RequestHandlerBinding {
  public final Provider<DownloadRequestHandler> requestHandlerProvider;
  public final Provider<Context> contextProvider;

  public RequestHandlerBinding(Provider<DownloadRequestHandler> requestHandlerProvider, Provider<Context> contextProvider) {
    this.requestHandlerProvider = requestHandlerProvider;
    this.contextProvider = contextProvider;
  }
}
