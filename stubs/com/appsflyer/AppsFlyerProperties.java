// Stand-in for the AppsFlyer SDK's AppsFlyerProperties: the SDK's values in memory, where
// AppsFlyerLib.setCustomerUserId keeps "AppUserId".
package com.appsflyer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppsFlyerProperties {

    private static final AppsFlyerProperties instance = new AppsFlyerProperties();

    private final Map<String, String> values = new ConcurrentHashMap<>();

    public static AppsFlyerProperties getInstance() {
        return instance;
    }

    public String getString(String key) {
        return values.get(key);
    }

    /**
     * Package-private here, whereas the SDK's AppsFlyerProperties exposes set publicly.
     */
    void set(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
