/*
 * Accepts names that start with the prefix given at construction, compared case-sensitively; the
 * directory argument is ignored.
 */
package app.files;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilenameFilter implements FilenameFilter {

    public final String prefix;

    public PrefixFilenameFilter(final String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean accept(final File file, final String name) {
        return name.startsWith(prefix);
    }
}
