/*
 * Immutable value holder implementing MessageApi.SendMessageResult. Its getters return exactly the
 * Status and request id passed to the constructor, and neither value can change afterwards.
 */
package app.wearable.bridge;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.wearable.MessageApi;

public final class SendMessageResult implements MessageApi.SendMessageResult {
    private final Status status;
    private final int requestId;

    public SendMessageResult(Status status, int requestId) {
        this.status = status;
        this.requestId = requestId;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final int getRequestId() {
        return this.requestId;
    }
}
