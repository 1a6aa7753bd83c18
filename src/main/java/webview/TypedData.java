package webview;

import androidx.webkit.WebMessagePortCompat;

import java.util.Objects;

// Buffer ou String
public class TypedData {

    /**
     * dataType 0 marks a string payload and 1 a byte payload. The other payload field is always
     * null.
     */
    private final WebMessagePortCompat[] accessors;
    private final int dataType;
    private final String stringValue;
    private final byte[] byteValue;

    /**
     * Initializes the message with a string.
     *
     * @param string the string message.
     */
    public TypedData(String string, WebMessagePortCompat[] mArray) {
        this.stringValue = string;
        this.byteValue = null;
        this.accessors = mArray;
        // 0: String
        this.dataType = 0;
    }

    /**
     * Initializes the message with a byte array.
     *
     * @param array the array buffer; must not be null.
     */
    public TypedData(byte[] array, WebMessagePortCompat[] mArray) {
        // Null arrays are rejected here, while the string constructor stores its argument
        // unchecked.
        this.byteValue = Objects.requireNonNull(array);
        this.stringValue = null;
        this.accessors = mArray;
        // 1: ArrayBuffer
        this.dataType = 1;
    }

    /**
     * Throws IllegalStateException when the requested type differs from the one fixed at
     * construction.
     */
    private void checkType(final int dataTypeToAccess) {
        if (dataTypeToAccess != dataType) {
            throw new IllegalStateException("Wrong data accessor type detected. " + typeName(
                    dataType) + " expected, but got " + typeName(dataTypeToAccess));
        }
    }

    private String typeName(final int type) {
        switch (type) {
            case 0:
                return "String";
            case 1:
                return "ArrayBuffer";
            default:
                return "Unknown";
        }
    }

    public String getStringValue() {
        // Throws for instances built from a byte array.
        checkType(0);
        return stringValue;
    }
}
