package parcel;

import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * A field-keyed stream of values: each value is written into a numbered field and read back by
 * seeking its field. The caches are shared with the sub-readers a stream creates.
 */
public abstract class ParcelBase {
    /**
     * The maps are kept by reference, not copied, so every stream built with the same maps shares
     * what is cached in them.
     */
    protected final ArrayMap<String, Method> methodCache;
    protected final ArrayMap<String, Method> secondMethodCache;
    protected final ArrayMap<String, Class> classCache;

    public ParcelBase(ArrayMap<String, Method> methodCache, ArrayMap<String, Method> secondMethodCache, ArrayMap<String, Class> classCache) {
        this.methodCache = methodCache;
        this.secondMethodCache = secondMethodCache;
        this.classCache = classCache;
    }

    /**
     * Returns false when the stream holds no field with this key, and leaves nothing to read.
     */
    public abstract boolean seekField(int entryKey);

    /**
     * The values written after this call belong to field entryKey.
     */
    public abstract void startField(int entryKey);

    public abstract void closeField();

    /**
     * The sub-reader is built with this stream's caches.
     */
    public abstract ParcelBase createSubReader();

    public abstract boolean readBoolean();

    public abstract byte[] readByteArray();

    public abstract CharSequence readCharSequence();

    public abstract int readInt();

    public abstract <T extends Parcelable> T readParcelable();

    public abstract String readString();

    public abstract void writeBoolean(boolean value);

    public abstract void writeByteArray(byte[] data);

    public abstract void writeCharSequence(CharSequence value);

    public abstract void writeInt(int value);

    public abstract void writeParcelable(Parcelable value);

    public abstract void writeString(String value);
}
