/*
 * Turns a response code and struct into a success flag for a callback, and always hands back the
 * same AdActionRecord list it was created with.
 */
package com.bytedance.bdtracker;

import java.util.List;

import tmsdk.wup.taf.jce.JceStruct;

public class ListResponseHandler implements ResponseListener {
    public List<AdActionRecord> items;
    public Callback2 callback;

    public ListResponseHandler(List<AdActionRecord> list, Callback2 callback2) {
        this.items = list;
        this.callback = callback2;
    }

    @Override
    public void onResponse(int i, JceStruct jceStruct) {
        // Success needs both a code of 0 and a non-null struct. For example, code 0 with a null
        // struct still reports false, and any nonzero code reports false whatever the struct is.
        if (i != 0 || jceStruct == null) {
            this.callback.onResult(this.items, false);
        } else {
            this.callback.onResult(this.items, true);
        }
    }

    public interface Callback2 {
        void onResult(List<AdActionRecord> list, boolean z);
    }
}
