/*
 * Accepts directory entries whose names begin with "event"; the directory argument is ignored.
 */
package app.files;

import java.io.File;
import java.io.FilenameFilter;

public final class EventFileFilter implements FilenameFilter {

    public static final EventFileFilter INSTANCE = new EventFileFilter();

    @Override
    public boolean accept(final File file, final String name) {
        return name.startsWith("event");
    }
}
