/*
 * A null-safe emptiness check: true only for a non-null collection holding at least one element.
 */
package base.util.collection;

import java.util.Collection;

public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
