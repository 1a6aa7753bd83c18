/*
 * Immutable value that pairs an UnlockStatusResult with an optional message. Equality, hashing and
 * toString all use both fields. The shared factory instance offers a shortcut for the licensed
 * status with no message.
 */
package com.fenvolia.common.license;

import java.util.Objects;

public final class UnlockStatus {
    private final UnlockStatusResult status;
    private final String errorMessage;

    public UnlockStatus(UnlockStatusResult status, String errorMessage) {
        this.status = status;
        this.errorMessage = errorMessage;
    }

    public UnlockStatusResult getStatus() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public boolean equals(Object other) {
        // Same reference is equal at once. Otherwise it must be an UnlockStatus with the identical
        // status reference and a message that is equal or both null.
        if (this != other) {
            if (!(other instanceof UnlockStatus)) {
                return false;
            } else {
                UnlockStatus that = (UnlockStatus)other;
                if (this.status != that.status) {
                    return false;
                } else if (!Objects.equals(this.errorMessage, that.errorMessage)) {
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // hash = 31 × status hash + message hash, with 0 for a null message. The status must be
        // non-null here, or hashCode throws NullPointerException.
        int statusHash = this.status.hashCode();
        int result = (statusHash * 31);
        String message = this.errorMessage;
        int messageHash = (message == null) ? 0 : message.hashCode();

        return result + messageHash;
    }

    @Override
    public String toString() {
        UnlockStatusResult currentStatus = this.status;
        String message = this.errorMessage;

        return "UnlockStatus(status=" + currentStatus + ", errorMessage=" + message + ")";
    }

    public static final class Factory {

        private Factory() {}

        public final UnlockStatus licensed() {
            return new UnlockStatus(UnlockStatusResult.Licensed, null);
        }

    }

    /**
     * The constructor is private, so this shared instance is the only way to reach licensed().
     */
    public static final UnlockStatus.Factory factory = new UnlockStatus.Factory();

}
