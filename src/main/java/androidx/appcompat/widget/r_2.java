package androidx.appcompat.widget;

import android.content.Context;

import internal.Provider;
import oblanex.DownloadRequestHandler;

/**
 * Made last by the asset pack component, with its download request handler and context.
 */
public final class r_2 {
  public final Provider<DownloadRequestHandler> requestHandlerProvider;
  public final Provider<Context> contextProvider;

  public r_2(Provider<DownloadRequestHandler> requestHandlerProvider, Provider<Context> contextProvider) {
    this.requestHandlerProvider = requestHandlerProvider;
    this.contextProvider = contextProvider;
  }
}
