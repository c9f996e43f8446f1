// Stand-in for the AppsFlyer SDK's conversion listener, the listener type of AppsFlyerLib.init;
// the app passes none.
package com.appsflyer;

/**
 * Declares no callbacks, whereas the SDK's listener declares the conversion and attribution
 * callbacks.
 */
public interface AppsFlyerConversionListener {
}
