/*
 * Map key pairing an object, compared by reference identity, with an int index.
 */
package app.proto;

public final class IdentityKey {

  public final Object value;
  public final int index;

  public IdentityKey(int index, Object value) {
    this.value = value;
    this.index = index;
  }

  @Override
  public final boolean equals(Object obj) {
    if (!(obj instanceof IdentityKey)) {
      return false;
    }
    IdentityKey pair = (IdentityKey) obj;
    // Uses == instead of equals, so two distinct but equal-valued objects give different keys.
    return value == pair.value && index == pair.index;
  }

  @Override
  public final int hashCode() {
    // Hash matches the identity-based equals; with identity hash 2 and index 3 the result is
    // 2*65535+3 = 131073.
    int valueHash = System.identityHashCode(value);
    return valueHash * 65535 + index;
  }
}
