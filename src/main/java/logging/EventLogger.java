/*
 * Takes the application at construction and keeps no state.
 */
package logging;

import android.app.Application;

/**
 * The page events' logger, made with the application by WebEventBridge.
 */
public final class EventLogger {

    public EventLogger(final Application application) {
    }
}
