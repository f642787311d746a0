package app.proto;

import java.util.List;

/**
 * Adds the values of an Iterable to a repeated field, refusing nulls.
 */
public final class ProtoCollections {
    public static void addAll(Iterable values, List list) {
        for (Object value : values) {
            if (value == null) {
                // Values before the null are already in the list, and list.size() gives the
                // position where the null would have gone.
                throw new NullPointerException("A null value cannot join the list at " + list.size());
            }
            list.add(value);
        }
    }
}
