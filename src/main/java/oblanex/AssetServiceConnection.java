/*
 * Lazily binds to the Play Store asset module service and buffers requests until it connects. All
 * state is guarded by the instance lock. run either executes a request at once or queues it and
 * binds once. onServiceConnected drains the queue in order, and onServiceDisconnected clears the
 * service so the next run binds again.
 */
package oblanex;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import playstore.IAssetModuleService;

/**
 * Binds to the Play Store's asset module service on the first request, and runs each request once
 * the service is connected.
 */
public final class AssetServiceConnection implements ServiceConnection {
  public static final String ACTION = "com.google.android.play.core.assetmoduleservice.BIND_ASSET_MODULE_SERVICE";
  public static final ComponentName SERVICE = new ComponentName("com.android.vending",
      "com.google.android.play.core.assetmoduleservice.AssetModuleService");

  public final Context context;
  public IAssetModuleService service;
  private final List<Runnable> pending = new ArrayList<>();
  private boolean bound;

  public AssetServiceConnection(Context context) {
    this.context = context;
  }

  public synchronized void run(Runnable request) {
    if (service != null) {
      request.run();
      return;
    }
    pending.add(request);
    if (!bound) {
      // If bindService returns false, bound stays false and the next run tries again, while queued
      // requests keep waiting.
      bound = context.bindService(new Intent(ACTION).setComponent(SERVICE), this, Context.BIND_AUTO_CREATE);
    }
  }

  @Override
  public synchronized void onServiceConnected(ComponentName name, IBinder binder) {
    service = IAssetModuleService.Stub.asInterface(binder);
    // Requests run while the lock is held, so a run call from another thread waits and then sees
    // service set.
    for (Runnable request : pending) {
      request.run();
    }
    pending.clear();
  }

  @Override
  public synchronized void onServiceDisconnected(ComponentName name) {
    service = null;
    bound = false;
  }
}
