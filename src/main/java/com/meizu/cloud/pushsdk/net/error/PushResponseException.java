/*
 * Carries the details of a failed push network call: an optional NetworkResponse, an integer error
 * code and message and detail strings, which callers fill in through setters after constructing
 * it.
 */
package com.meizu.cloud.pushsdk.net.error;

import com.bytedance.bdtracker.NetworkResponse;

public class PushResponseException extends Exception {
    /**
     * Stays 0 unless setErrorCode is called, because no constructor sets it.
     */
    private int errorCode = 0;
    private String errorDetail;
    private String errorMessage;
    private NetworkResponse response;

    public PushResponseException() {
    }

    public PushResponseException(NetworkResponse response) {
        this.response = response;
    }

    public PushResponseException(Throwable th) {
        super(th);
    }

    public NetworkResponse getResponse() {
        return response;
    }

    public void setErrorCode(int i) {
        errorCode = i;
    }

    public void setErrorDetail(String str) {
        errorDetail = str;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorMessage(String str) {
        errorMessage = str;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
