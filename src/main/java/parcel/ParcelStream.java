/*
 * Reads and writes a Parcel as a sequence of keyed fields. Each field is headed by two ints: a
 * size and a key. startField records where the size slot is, writes a 0 placeholder and the key,
 * and closes any previous field. closeField then patches the size to the byte distance from that
 * slot to the current position, so the size covers the 8-byte header. seekField walks these
 * headers from the current position, jumping by size, while createSubReader opens a nested stream
 * over the same parcel and shares the parent's caches.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

import androidx.collection.ArrayMap;

public final class ParcelStream extends ParcelBase
{
  public final SparseIntArray positions = new SparseIntArray();
  public final String indent;
  public final int startPosition;
  public final int endPosition;
  public final Parcel parcel;
  public int openKey = -1;
  public int entryKey = -1;
  public int position;

  public ParcelStream(final Parcel parcel)
  {
    this(
      parcel,
      parcel.dataPosition(),
      parcel.dataSize(),
      "",
      new ArrayMap<>(),
      new ArrayMap<>(),
      new ArrayMap<>()
    );
  }

  public ParcelStream(
    final Parcel parcel,
    final int position,
    final int limit,
    final String indent,
    final ArrayMap<String,Method> methodCache,
    final ArrayMap<String,Method> secondMethodCache,
    final ArrayMap<String,Class> classCache
  )
  {
    super(methodCache,secondMethodCache,classCache);
    this.parcel        = parcel;
    this.startPosition = position;
    this.endPosition   = limit;
    this.position      = position;
    this.indent        = indent;
  }

  @Override
  public final boolean readBoolean()
  {
    return this.parcel.readInt() != 0;
  }

  @Override
  public final byte[] readByteArray()
  {
    final var length = this.parcel.readInt();

    // A length of -1, which writeByteArray writes for null, is read back as null.
    if (length < 0) return null;

    final var data = new byte[length];
    this.parcel.readByteArray(data);
    return data;
  }

  @Override
  public final CharSequence readCharSequence()
  {
    return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
  }

  @Override
  public final boolean seekField(final int entryKey)
  {
    while (this.position < this.endPosition)
    {
      if (this.entryKey == entryKey) return true;

      // Keys are compared as decimal strings, so fields must be written in that order. For
      // example, seeking 10 when the current key is 9 stops at once, because "9" sorts after "10".
      if (String.valueOf(this.entryKey).compareTo(String.valueOf(entryKey)) > 0)
        return false;

      this.parcel.setDataPosition(this.position);

      final var sizeKey = this.parcel.readInt();
      this.entryKey = this.parcel.readInt();
      // Because the size includes the header, this jumps to the next field's header. The parcel
      // itself is left at the start of the payload of the field just read.
      this.position = this.position + sizeKey;
    }

    // After running out of data, the method reports whether the last header read carried the
    // target key.
    return !(this.entryKey != entryKey);
  }

  @Override
  public final int readInt()
  {
    return this.parcel.readInt();
  }

  @Override
  public final <T extends Parcelable> T readParcelable()
  {
    return this.parcel.readParcelable(ParcelStream.class.getClassLoader());
  }

  @Override
  public final ParcelStream createSubReader()
  {
    return new ParcelStream(
      this.parcel,
      this.parcel.dataPosition(),
      this.position == this.startPosition ?
        this.endPosition : this.position,
      this.indent + "  ",
      this.methodCache,
      this.secondMethodCache,
      this.classCache
    );
  }

  @Override
  public final String readString()
  {
    return this.parcel.readString();
  }

  @Override
  public final void startField(final int entryKey)
  {
    // Closing first lets consecutive startField calls each finish the previous field's size
    // without a separate close.
    this.closeField();
    this.openKey = entryKey;
    this.positions.put(entryKey, this.parcel.dataPosition());
    this.writeInt(0);
    this.writeInt(entryKey);
  }

  @Override
  public final void writeBoolean(final boolean value)
  {
    this.parcel.writeInt(value ? 1 : 0);
  }

  @Override
  public final void writeByteArray(final byte[] data)
  {
    if (data != null)
    {
      this.parcel.writeInt(data.length);
      this.parcel.writeByteArray(data);
    }
    else
    {
      this.parcel.writeInt(-1);
    }
  }

  @Override
  public final void writeCharSequence(final CharSequence value)
  {
    TextUtils.writeToParcel(value, this.parcel, 0);
  }

  @Override
  public final void writeInt(final int value)
  {
    this.parcel.writeInt(value);
  }

  @Override
  public final void writeParcelable(final Parcelable value)
  {
    this.parcel.writeParcelable(value, 0);
  }

  @Override
  public final void writeString(final String value)
  {
    this.parcel.writeString(value);
  }

  public final void closeField()
  {
    // An openKey of -1 means no field has been started yet. Keys must therefore be non-negative to
    // be closed.
    if (this.openKey >= 0)
    {
      final var sizePosition =
        this.positions.get(this.openKey);

      final var dataPosition =
        this.parcel.dataPosition();
      
      // For example, a size slot at 100 with data ending at 140 gives a size of 40: the 8-byte
      // header plus a 32-byte payload.
      final var fieldSize =
        dataPosition - sizePosition;

      this.parcel.setDataPosition(sizePosition);
      this.parcel.writeInt(fieldSize);
      // Restoring the data position lets writing continue after the patched field rather than over
      // it.
      this.parcel.setDataPosition(dataPosition);
    }
  }
}
