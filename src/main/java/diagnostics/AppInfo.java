/*
 * Accepts application, build and start-time details through two constructors, but neither stores
 * anything, so every instance holds no state.
 */
package diagnostics;

public class AppInfo {

    public AppInfo(String applicationId, String flavor, String buildType, String environment, String timeStartFormatted, String timeStartMillis, boolean debugMode, int versionCode, int targetSdk) {
    }

    public AppInfo(String timeStartMillis, String timeStartFormatted, String applicationId, String version, boolean debugMode) {
    }
}
