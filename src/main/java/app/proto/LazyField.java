/*
 * Holds a message source and lazily caches its serialized ByteData. Both fields are volatile and
 * are written only under the instance lock, using double-checked reads so that the fast path takes
 * no lock. equals compares either the sources or the serialized bytes, and when only one side has
 * a source it first gives the other side a default message.
 */
package app.proto;

public class LazyField {
  static {
    // Loads the registry class together with this one.
    Registry registry = Registry.DEFAULT;
  }

  public volatile Message source;

  public volatile ByteData cachedValue;

  /**
   * With a null source the cache becomes ByteData.EMPTY; otherwise it holds source.toByteData(),
   * computed once.
   */
  public final ByteData getValue() {
    if (cachedValue != null) {
      return cachedValue;
    }

    synchronized (this) {
      // Rechecked inside the lock so that two threads racing past the first check serialize only
      // once.
      if (cachedValue != null) {
        return cachedValue;
      }
      cachedValue = source == null ? ByteData.EMPTY : source.toByteData();
      return cachedValue;
    }
  }

  /**
   * The first source wins; later calls return without changing anything once source is non-null.
   */
  public final void setSource(Message message) {
    if (this.source != null) {
      return;
    }
    synchronized (this) {
      if (this.source != null) {
        return;
      }
      try {
        if (false) {
          throw (MessageParseException) null;
        }
        this.source = message;
        // Setting a source resets the cached bytes to ByteData.EMPTY.
        this.cachedValue = ByteData.EMPTY;
      } catch (MessageParseException e) {
        this.source = message;
        this.cachedValue = ByteData.EMPTY;
      }
    }
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof LazyField)) {
      return false;
    }

    LazyField other = (LazyField) obj;
    MessageLike mSource = this.source;
    MessageLike otherMSource = other.source;
    // With neither source set, equality falls back to comparing the cached serialized bytes.
    if (mSource == null && otherMSource == null) {
      return getValue().equals(other.getValue());
    } else if (mSource != null && otherMSource != null) {
      return mSource.equals(otherMSource);
    } else if (mSource != null) {
      // The other instance is modified here: it receives this source's default message before the
      // comparison.
      other.setSource(mSource.getDefaultMessage());
      return mSource.equals(other.source);
    } else {
      setSource(otherMSource.getDefaultMessage());
      return source.equals(otherMSource);
    }
  }

  @Override
  public final int hashCode() {
    // A constant hash keeps equal instances hashing alike, since equality may depend on either the
    // sources or the bytes.
    return 1;
  }
}
