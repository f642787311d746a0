/*
 * Keeps one mutable flag that subclasses check through ensureMutable before changing the list.
 * makeImmutable clears it, and nothing here sets it back.
 */
package app.proto;

import java.util.AbstractList;

/**
 * A list that refuses changes once made immutable.
 */
public abstract class BaseMessageList extends AbstractList implements MessageList {
    public boolean mutable = true;

    public final void ensureMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean isMutable() {
        return mutable;
    }

    @Override
    public final void makeImmutable() {
        mutable = false;
    }
}
