/*
 * Null-aware string helpers: join takes an Iterable's iterator and hands it to joinIterator, which
 * builds the result in a StringBuilder.
 */
package com.ixmeto.shentongapp.logging;

import java.util.Iterator;
import java.util.Objects;

public class StringUtils {

    /**
     * Only null and "" count as empty, so whitespace such as " " does not.
     */
    public static boolean isEmpty(final String str) {
        return str == null || str.length() == 0;
    }

    /**
     * A null iterable returns null rather than "".
     */
    public static String join(Iterable<?> iterable, String separator) {
        return iterable == null ? null : joinIterator(iterable.iterator(), separator);
    }

    /**
     * Null elements add nothing, but their separators remain, so ["a", null, "b"] joined with ","
     * gives "a,,b". A null separator simply concatenates.
     */
    public static String joinIterator(Iterator<?> iterator, String separator) {
        // A null iterator returns null, and an empty one returns "".
        if (iterator == null) {
            return null;
        } else if (!iterator.hasNext()) {
            return "";
        } else {
            Object first = iterator.next();
            // A single element returns without a separator; a null element gives "".
            if (!iterator.hasNext()) {
                return Objects.toString(first, "");
            } else {
                // 256 is only the starting capacity; the builder grows past it.
                StringBuilder buf = new StringBuilder(256);
                // A null first element leaves the start empty, so [null, "b"] with "," gives ",b".
                if (first != null) {
                    buf.append(first);
                }

                // Every later element is preceded by the separator: ["a", "b", "c"] with "-" gives
                // "a-b-c".
                while (iterator.hasNext()) {
                    if (separator != null) {
                        buf.append(separator);
                    }

                    Object obj = iterator.next();
                    if (obj != null) {
                        buf.append(obj);
                    }
                }

                return buf.toString();
            }
        }
    }
}
