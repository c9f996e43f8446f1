// Stand-in for the AppsFlyer SDK's AppsFlyerLib (not served by Maven Central): logs what the app
// gives it under the tag "AppsFlyer" and sends nothing anywhere.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void setOutOfStore(String store) {
        Log.i("AppsFlyer", "setOutOfStore " + store);
    }

    /**
     * The listener is ignored here, whereas the SDK calls it back with conversion data.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        Log.i("AppsFlyer", "init " + devKey);
        return this;
    }

    public void start(Context context) {
        Log.i("AppsFlyer", "start");
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i("AppsFlyer", "logEvent " + eventName + " " + eventValues);
    }

    public void setCustomerUserId(String id) {
        AppsFlyerProperties.getInstance().set("AppUserId", id);
        Log.i("AppsFlyer", "setCustomerUserId " + id);
    }
}
