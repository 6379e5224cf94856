package com.bytedance.bdtracker;

import android.content.Context;

/**
 * BaseApi with no endpoints of its own; both constructors are protected, so it is created through
 * subclasses or from this package.
 */
public class SimpleNetApi extends BaseApi {

    protected SimpleNetApi(Context context) {
        super(context);
    }

    protected SimpleNetApi(Context context, boolean normal) {
        super(context, normal);
    }

}
