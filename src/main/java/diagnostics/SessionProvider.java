/*
 * Interface through which a session's trimmer and settings are obtained.
 */
package diagnostics;

/**
 * What a diagnostics session hands out: its stack-trace trimmer and its settings.
 */
public interface SessionProvider {

    StackTraceTrimmer getTrimmer();

    SessionSettings getConfig();
}
