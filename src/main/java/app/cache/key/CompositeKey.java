/*
 * Builds a cache key from another key plus an int, so two keys match only when both parts match;
 * equality, hash and the disk-cache digest all fold in the same two fields.
 */
package app.cache.key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

/** A key combining an int value with another key. */
public final class CompositeKey implements Key {

  public final int number;
  public final Key innerKey;

  public CompositeKey(int number, Key innerKey) {
    this.number = number;
    this.innerKey = innerKey;
  }

  @Override
  public final void updateDiskCacheKey(MessageDigest messageDigest) {
    // Feeds the inner key first, then the int as four big-endian bytes; swapping this order would
    // change every stored disk key.
    innerKey.updateDiskCacheKey(messageDigest);
    messageDigest.update(ByteBuffer.allocate(4).putInt(number).array());
  }

  @Override
  public final boolean equals(Object o) {
    if (o instanceof CompositeKey) {
      CompositeKey other = (CompositeKey) o;
      return number == other.number && innerKey.equals(other.innerKey);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return Util.hashCode(innerKey, number);
  }
}
