/*
 * Wraps one non-null object as a cache key whose equality and hash defer to that object, while the
 * disk-cache digest uses the bytes of its toString() text.
 */
package app.cache.key;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

/** A basic {@link Key} implementation wrapping an object. */
public final class ObjectKey implements Key {

  public final Object object;

  public ObjectKey(Object object) {
    Preconditions.checkNotNull(object);
    this.object = object;
  }

  @Override
  public final boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return object.hashCode();
  }

  @Override
  public final String toString() {
    return new StringBuilder("ObjectKey{object=").append(object).append('}').toString();
  }

  @Override
  public final void updateDiskCacheKey(MessageDigest messageDigest) {
    // Two objects with the same toString() text give the same disk digest even if equals() tells
    // them apart.
    messageDigest.update(object.toString().getBytes(Key.CHARSET));
  }
}
