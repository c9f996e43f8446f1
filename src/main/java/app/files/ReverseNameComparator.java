/*
 * Sorts File objects by name in descending order by swapping the String.compareTo operands, so "b"
 * comes before "a".
 */
package app.files;

import java.io.File;
import java.util.Comparator;

public final class ReverseNameComparator implements Comparator {

    public static final ReverseNameComparator INSTANCE = new ReverseNameComparator();

    @Override
    public int compare(final Object ob1, final Object ob2) {
        return ((File) ob2).getName().compareTo(((File) ob1).getName());
    }
}
