/*
 * Field map whose makeImmutable first wraps the list value of every repeated extension in an
 * unmodifiable view, then freezes the map itself through the superclass.
 */
package app.proto;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ImmutableFieldMap extends SortedFieldMap {
    public ImmutableFieldMap(int i) {
        super(i);
    }

    @Override // app.proto.SortedFieldMap
    public final void makeImmutable() {
        if (!this.isImmutable) {
            // First pass covers the sorted array entries, up to arrayEntryCount.
            for (int i = 0; i < arrayEntryCount(); i++) {
                Map.Entry entry = (Map.Entry) this.entryList.get(i);
                if (((ExtensionDescriptor) entry.getKey()).isRepeated()) {
                    entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
                }
            }
            // Second pass covers the overflow entries; when that map is empty, a shared empty
            // entry set is iterated instead.
            for (Map.Entry entry : this.overflowEntries.isEmpty() ? EmptyEntrySet.INSTANCE.entries : this.overflowEntries.entrySet()) {
                if (((ExtensionDescriptor) entry.getKey()).isRepeated()) {
                    entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
                }
            }
        }
        // Called even when already immutable, so the superclass decides how to handle a repeat
        // call.
        super.makeImmutable();
    }
}
