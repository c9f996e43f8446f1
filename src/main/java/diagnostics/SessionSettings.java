package diagnostics;

/**
 * Settings of a diagnostics session.
 */
public class SessionSettings {
}
