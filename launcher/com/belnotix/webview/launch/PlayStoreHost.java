/*
 * Registers binders in Robolectric's shadow application, so that bindService calls to Play Store
 * components are answered in-process. serveReferrer also installs a package record for
 * com.android.vending that lists the referrer service, so package manager queries find it.
 * serveAssetModule only maps the component that AssetServiceConnection binds to.
 */
package com.belnotix.webview.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import oblanex.AssetServiceConnection;

/**
 * Puts the Play Store into Robolectric's device: its package with the install referrer service,
 * and the binder that binding to one of its services gets.
 */
public final class PlayStoreHost {

    public static void serveReferrer(Application app, IBinder service) {
        final PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        final ServiceInfo referrer = new ServiceInfo();
        referrer.packageName = store.packageName;
        referrer.name = "com.google.android.finsky.externalreferrer.GetInstallReferrerService";
        store.services = new ServiceInfo[] {referrer};
        shadowOf(app.getPackageManager()).installPackage(store);
        // Any bindService for exactly this component receives service as its binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(store.packageName, referrer.name),
                service);
        // As on a device: unbinding does not report the service as disconnected.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
    }

    public static void serveAssetModule(Application app, IBinder service) {
        // Uses the same ComponentName constant the connection binds with, so the lookup matches
        // its intent exactly.
        shadowOf(app).setComponentNameAndServiceForBindService(AssetServiceConnection.SERVICE, service);
    }
}
