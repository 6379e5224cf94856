/*
 * Base holder of a Gson JsonObject that subclasses fill before toJsonString serializes it.
 */
package com.bytedance.bdtracker;

import com.google.gson.JsonObject;

public class JsonParams {
    protected JsonObject params = new JsonObject();

    public String toJsonString() {
        return params.toString();
    }
}
