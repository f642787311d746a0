package app.proto;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * The shared empty set of entries.
 */
public final class EmptyEntrySet {
    public static final EmptyEntrySet INSTANCE = new EmptyEntrySet();
    /**
     * The set is immutable, so adding to it throws UnsupportedOperationException.
     */
    public final Set<Map.Entry<Object, Object>> entries = Collections.emptySet();
}
