/*
 * Obtains the JVM's Unsafe once through reflection and uses it to read or write a reference field
 * of an object at a given field offset.
 */
package app.proto;

import java.lang.reflect.Field;
import sun.misc.Unsafe;

/**
 * Reads and writes an object's field by its offset.
 */
public final class UnsafeFields {
    private static final Unsafe UNSAFE;

    static {
        try {
            // The theUnsafe field is read reflectively because Unsafe.getUnsafe refuses ordinary
            // callers. If the lookup fails, class initialization fails and the class cannot be
            // used.
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            UNSAFE = (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static Object getObject(long offset, Object target) {
        return UNSAFE.getObject(target, offset);
    }

    public static void putObject(long offset, Object target, Object value) {
        UNSAFE.putObject(target, offset, value);
    }
}
