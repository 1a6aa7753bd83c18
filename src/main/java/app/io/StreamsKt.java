/*
 * Copies one stream into another through a fixed buffer and reads a whole stream into a byte
 * array; a wrapper supplies an 8192-byte buffer when the caller marks the size as defaulted.
 */
package app.io;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class StreamsKt {
    public static final long copyTo(InputStream input, OutputStream out, int bufferSize) throws IOException {
        Intrinsics.checkNotNullParameter(input, "<this>");
        Intrinsics.checkNotNullParameter(out, "out");
        byte[] buffer = new byte[bufferSize];
        long bytesCopied = 0;
        int bytes = input.read(buffer);
        // A negative read result ends the loop; the total counts only bytes written, so a
        // 20000-byte stream returns 20000.
        while (bytes >= 0) {
            out.write(buffer, 0, bytes);
            bytesCopied += bytes;
            bytes = input.read(buffer);
        }
        return bytesCopied;
    }

    /**
     * Only bit 2 of i2 is tested: when set, i becomes 8192 whatever was passed.
     */
    public static long copyTo$default(InputStream inputStream, OutputStream outputStream, int i, int i2, Object obj) throws IOException {
        if ((i2 & 2) != 0) {
            i = 8192;
        }
        return copyTo(inputStream, outputStream, i);
    }

    public static final byte[] readBytes(InputStream input) throws IOException {
        Intrinsics.checkNotNullParameter(input, "<this>");
        // Starts at 8192 bytes or the available() estimate if larger; the buffer still grows past
        // it when needed.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.max(8192, input.available()));
        copyTo$default(input, buffer, 0, 2, (Object) null);
        byte[] byteArray = buffer.toByteArray();
        Intrinsics.checkNotNullExpressionValue(byteArray, "toByteArray(...)");
        return byteArray;
    }
}
