/*
 * Orders File objects by only the first PREFIX_LENGTH characters of their names, so files sharing
 * that prefix compare equal. Names must be at least that long.
 */
package app.files;

import java.io.File;
import java.util.Comparator;

public final class NamePrefixComparator implements Comparator {

    public static final NamePrefixComparator INSTANCE = new NamePrefixComparator();

    @Override
    public int compare(final Object ob1, final Object ob2) {
        return ((File) ob1).getName().substring(0, FileNameSettings.PREFIX_LENGTH).compareTo(((File) ob2).getName().substring(0, FileNameSettings.PREFIX_LENGTH));
    }
}
