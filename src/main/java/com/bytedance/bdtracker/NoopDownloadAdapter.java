/*
 * Download adapter whose startListening and stopListening do nothing.
 */
package com.bytedance.bdtracker;

public class NoopDownloadAdapter extends DownloadSdkAdapter {
    @Override
    void startListening() {

    }

    @Override
    void stopListening() {

    }
}
