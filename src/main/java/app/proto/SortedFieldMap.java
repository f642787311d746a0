package app.proto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Field entries kept in a list, and the rest in a sorted overflow map; freezing makes both
 * read-only.
 */
public class SortedFieldMap {
    public List<Map.Entry<Object, Object>> entryList = new ArrayList<>();
    public Map<Object, Object> overflowEntries = new TreeMap<>();
    public boolean isImmutable;

    public SortedFieldMap(int maxArraySize) {
    }

    public final int arrayEntryCount() {
        return entryList.size();
    }

    public void makeImmutable() {
        // A second call does nothing, so views that are already wrapped are not wrapped again.
        if (!isImmutable) {
            entryList = Collections.unmodifiableList(entryList);
            // An empty overflow becomes the shared emptyMap. After freezing, writes through either
            // field throw UnsupportedOperationException.
            overflowEntries = overflowEntries.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(overflowEntries);
            isImmutable = true;
        }
    }
}
