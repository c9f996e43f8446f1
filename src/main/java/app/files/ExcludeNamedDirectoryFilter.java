package app.files;

import java.io.File;
import java.io.FileFilter;

/**
 * Returns true for all the directories, except the one that is passed to the constructor.
 */
public final class ExcludeNamedDirectoryFilter implements FileFilter {

    public final String directoryName;

    public ExcludeNamedDirectoryFilter(final String directoryName) {
        this.directoryName = directoryName;
    }

    @Override
    public boolean accept(final File child) {
        // Plain files are always rejected. The name match is exact and case-sensitive.
        return child.isDirectory() && !child.getName().equals(directoryName);
    }
}
