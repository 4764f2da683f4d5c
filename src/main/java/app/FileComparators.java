/*
 * Orders files newest first by last-modified time, for sorting the media screens' file lists.
 */
package app;

import java.io.File;
import java.util.Comparator;

/**
 * The media screens' file order: newest last-modified first, as a gallery shows them.
 */
public class FileComparators {

    public static final Comparator<File> FILE_SORT_ORDER = new Comparator<File>() {
        @Override
        public int compare(File first, File second) {
            // The arguments are swapped so the larger timestamp sorts first; a file that does not
            // exist reports 0 and so sorts last.
            return Long.compare(second.lastModified(), first.lastModified());
        }
    };
}
