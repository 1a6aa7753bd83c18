/*
 * Immutable view result holding optional data, an error and a message. DataState never holds an
 * error, while ErrorState holds one and by default takes its message from it. ViewState's mask
 * constructor swaps in defaults bit by bit: bit 1 for data, bit 2 for error and bit 4 for message.
 */
package com.fenvolia.common.viewmodel;

public abstract class ViewState {
    private final Throwable error;
    private final String message;
    private final Object data;

    public final Object getData() {
        return this.data;
    }
    private ViewState(Object data, Throwable error, String message) {
        this.data = data;
        this.error = error;
        this.message = message;
    }

    public ViewState(Object data, Throwable error, String message, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Example: mask 4 with error e keeps data and error and sets the message to
        // e.getMessage(); mask 6 also clears the error, so the message is null too.
        this((mask & 1) != 0 ? null : data, (mask & 2) != 0 ? null : error, (mask & 4) != 0 ? ((mask & 2) != 0 || error == null ? null : error.getMessage()) : message, null);
    }

    public ViewState(Object data, Throwable error, String message, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this(data, error, message);
    }

    public final String getMessage() {
        return this.message;
    }

    public static final class DataState extends ViewState {
        public DataState(Object data, String message) {
            // Mask 2 makes the error null while data and message pass through.
            super(data, null, message, 2, null);
        }

        public DataState(Object data, String message, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this(data, (mask & 2) != 0 ? null : message);
        }
    }

    public static final class ErrorState extends ViewState {
        public ErrorState(Throwable error, String message, Object data) {
            super(data, error, message, null);
        }

        public ErrorState(Throwable error, String message, Object data, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
            // Here bit 1 clears the error, bit 2 defaults the message and bit 4 clears data; mask
            // 3 gives a null error and therefore a null message.
            this((mask & 1) != 0 ? null : error, (mask & 2) != 0 ? ((mask & 1) != 0 || error == null ? null : error.getMessage()) : message, (mask & 4) != 0 ? null : data);
        }
    }
}
