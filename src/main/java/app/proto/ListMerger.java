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
        int size = targetList.size();
        int size2 = sourceList.size();
        if (size > 0 && size2 > 0) {
            if (!targetList.isMutable()) {
                targetList = targetList.copyWithCapacity(size2 + size);
            }
            targetList.addAll(sourceList);
        }
        if (size > 0) {
            obj = targetList;
        } else {
            obj = sourceList;
        }
        UnsafeFields.putObject(offset, target, obj);
    }
}
