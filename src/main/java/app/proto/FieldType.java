/*
 * Lists the value kinds a field can hold, each with the default value used when none is set.
 */
package app.proto;

import java.io.Serializable;

public enum FieldType {
    INT((Serializable) Integer.valueOf(0)),
    LONG((Serializable) Long.valueOf(0L)),
    FLOAT((Serializable) Float.valueOf(0.0f)),
    DOUBLE((Serializable) Double.valueOf(0.0d)),
    BOOLEAN((Serializable) Boolean.FALSE),
    STRING(""),
    BYTE_STRING((Serializable) ByteData.EMPTY),
    /**
     * ENUM and MESSAGE have no shared default, so their defaultValue is null.
     */
    ENUM((Serializable) null),
    MESSAGE((Serializable) null);

    public final Object defaultValue;

    private FieldType(Serializable defaultValue) {
        this.defaultValue = defaultValue;
    }
}
