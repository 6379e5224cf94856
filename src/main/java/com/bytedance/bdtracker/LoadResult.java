/*
 * Immutable result of an ad load: a success flag, a message and the loaded payload.
 */
package com.bytedance.bdtracker;

public class LoadResult {
    private final String message;

    private final com.sigmob.sdk.base.common.LoadPayload payload;
    private final boolean success;

    /**
     * Package-private, so only code in this package creates results.
     */
    LoadResult(com.sigmob.sdk.base.common.LoadPayload payload, String message, boolean success) {

        this.payload = payload;
        this.message = message;
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public com.sigmob.sdk.base.common.LoadPayload getPayload() {
        return payload;
    }

    public String getMessage() {
        return message;
    }
}
