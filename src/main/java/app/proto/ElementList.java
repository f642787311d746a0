/*
 * Growable array-backed list used for repeated message fields. A frozen shared EMPTY instance
 * serves as the default, and each mutator calls ensureMutable before touching the array. Inserts
 * grow capacity to size*3/2+1 when full, and copyWithCapacity produces a copy of a chosen length
 * that keeps the current size.
 */
package app.proto;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ElementList extends BaseMessageList implements RandomAccess {

  public static final ElementList EMPTY = new ElementList(0, new Object[0]);

  static {
    // Marks the shared empty list as frozen so no caller can write into it.
    EMPTY.mutable = false;
  }

  public Object[] elements;
  public int size;

  /**
   * Valid indices are 0 through size-1; capacity beyond size never counts.
   */
  public final void checkIndex(int i) {
    if (i < 0 || i >= size) {
      throw new IndexOutOfBoundsException("Index:" + i + ", Size:" + size);
    }
  }

  public ElementList(int i, Object[] objArr) {
    this.elements = objArr;
    this.size = i;
  }

  @Override
  public final MessageList copyWithCapacity(int i) {
    // A capacity smaller than the element count would drop elements, so it is rejected; with size
    // 3, capacity 3 or more is accepted.
    if (i < this.size) {
      throw new IllegalArgumentException();
    } else {
      return new ElementList(this.size, Arrays.copyOf(this.elements, i));
    }
  }

  @Override
  public final boolean add(Object element) {
    this.ensureMutable();
    if (this.size == this.elements.length) {
      // Growth example: a full array of length 4 becomes length 7 (4*3/2+1), and an empty one
      // becomes length 1.
      this.elements = Arrays.copyOf(this.elements, this.size * 3 / 2 + 1);
    }

    this.elements[this.size++] = element;
    ++this.modCount;
    return true;
  }

  @Override
  public final void add(int index, Object element) {
    this.ensureMutable();
    // Unlike get, index may equal size here, which appends at the end.
    if (index < 0 || index > this.size) {
      throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + this.size);
    } else {
      Object[] array;
      // With spare room the tail shifts right by one in place; otherwise the old array is copied
      // around the gap into a larger one.
      if (this.size < this.elements.length) {
        array = this.elements;
        System.arraycopy(array, index, array, index + 1, this.size - index);
      } else {
        Object[] grown = new Object[this.size * 3 / 2 + 1];
        System.arraycopy(this.elements, 0, grown, 0, index);
        System.arraycopy(this.elements, index, grown, index + 1, this.size - index);
        this.elements = grown;
      }

      this.elements[index] = element;
      ++this.size;
      ++this.modCount;
    }
  }

  @Override
  public final Object get(int index) {
    checkIndex(index);
    return elements[index];
  }

  @Override
  public final Object remove(int index) {
    ensureMutable();
    checkIndex(index);
    Object result = elements[index];
    // Removing the last element needs no shift; otherwise later elements move left one slot.
    if (index < size - 1) {
      System.arraycopy(elements, index + 1, elements, index, size - index - 1);
    }
    --size;
    ++modCount;
    return result;
  }

  @Override
  public final Object set(int index, Object element) {
    // Replacing an element leaves size unchanged but still bumps modCount.
    this.ensureMutable();
    this.checkIndex(index);
    Object previous = this.elements[index];
    this.elements[index] = element;
    ++this.modCount;
    return previous;
  }

  @Override
  public final int size() {
    return this.size;
  }
}
