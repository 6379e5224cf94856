/*
 * Single-method contract for objects that render themselves as an org.json JSONObject.
 */
package com.bytedance.bdtracker;

import org.json.JSONObject;

public interface JsonSupplier {

    JSONObject toJson();

}
