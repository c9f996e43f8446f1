/*
 * Bundles a session start time, an AppInfo, a StackTraceTrimmer and SessionSettings, and returns
 * the trimmer and settings to SessionProvider callers.
 */
package diagnostics;

public class SessionConfig implements SessionProvider {

    /**
     * No getter returns this, so callers reach it only through the public field.
     */
    public final long startTime;
    public final AppInfo info;
    public final StackTraceTrimmer trimmer;
    public final SessionSettings config;

    public SessionConfig(long startTime, AppInfo info, StackTraceTrimmer trimmer, SessionSettings config, int version, int duration) {
        this.startTime = startTime;
        this.info = info;
        this.trimmer = trimmer;
        this.config = config;
    }

    @Override
    public StackTraceTrimmer getTrimmer() {
        return trimmer;
    }

    @Override
    public SessionSettings getConfig() {
        return config;
    }
}
