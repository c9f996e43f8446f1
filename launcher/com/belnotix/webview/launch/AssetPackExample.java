/*
 * Maps the asset module binder into Robolectric, builds the asset pack service through the
 * component, requests the states of the packs named in -Dpacks, then removes them. It prints the
 * result and the service's log lines. The requests only queue until the main looper is idled,
 * which delivers the connection and runs them.
 */
package com.belnotix.webview.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import common.PackStatesResult;
import oblanex.AssetPackComponent;
import oblanex.AssetPackModule;
import oblanex.AssetPackService;
import playstore.AssetModuleService;

/**
 * Builds the asset pack component with the Play Store's asset module service stand-in bound, asks
 * for the states of the packs in -Dpacks=a,b and cancels them.
 */
@RunWith(RobolectricTestRunner.class)
public final class AssetPackExample {

    @Test
    public void run() {
        final Application app = RuntimeEnvironment.getApplication();
        PlayStoreHost.serveAssetModule(app, new AssetModuleService());
        final AssetPackService service = new AssetPackComponent(new AssetPackModule(app)).callbacksProvider.get();

        // With no property the packs are level1 and level2, and "-Dpacks=a,b" gives [a, b].
        final List<String> packs = Arrays.asList(System.getProperty("packs", "level1,level2").split(","));
        // LinkedHashMap keeps the packs in the order given, each with size 0.
        final Map<String, Long> sizes = new LinkedHashMap<>();
        packs.forEach(pack -> sizes.put(pack, 0L));
        final PackStatesResult states = service.requestPackStates(sizes);
        service.removePacks(packs);
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Pack states: " + states.getResult() + (states.getException() != null ? " failed: " + states.getException() : ""));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AssetModuleService")) {
            System.out.println("Asset module service answered " + item.msg);
        }
    }
}
