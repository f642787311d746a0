/*
 * Handles repeated-field lists stored at a raw field offset, read and written through
 * UnsafeFields. clearList freezes the stored list, and mergeList combines the source message's
 * list into the target message's list.
 */
package app.proto;

import java.util.List;

public final class ListMerger extends ListFieldHandler {
    @Override // app.proto.ListFieldHandler
    public final void clearList(long offset, Object message) {
        ((MessageList) UnsafeFields.getObject(offset, message)).makeImmutable();
    }

    @Override // app.proto.ListFieldHandler
    public final void mergeList(long offset, Object target, Object source) {
        Object obj;
        MessageList targetList = (MessageList) UnsafeFields.getObject(offset, target);
        List sourceList = (MessageList) UnsafeFields.getObject(offset, source);
        int targetSize = targetList.size();
        int sourceSize = sourceList.size();
        if (targetSize > 0 && sourceSize > 0) {
            if (!targetList.isMutable()) {
                targetList = targetList.copyWithCapacity(sourceSize + targetSize);
            }
            targetList.addAll(sourceList);
        }
        if (targetSize > 0) {
            obj = targetList;
        } else {
            obj = sourceList;
        }
        UnsafeFields.putObject(offset, target, obj);
    }
}
