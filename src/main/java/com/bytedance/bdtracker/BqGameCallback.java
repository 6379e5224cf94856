/*
 * Receives the outcome of game SDK setup: success, or an error message.
 */
package com.bytedance.bdtracker;

public interface BqGameCallback {

    void onSuccess();

    void onError(String errorMsg);

}
