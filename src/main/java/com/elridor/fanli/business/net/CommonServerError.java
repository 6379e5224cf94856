package com.elridor.fanli.business.net;

import com.android.volley.VolleyError;

/**
 * A failed API call: an error envelope from the server (its msg) or a network error.
 */
public class CommonServerError extends VolleyError {
    private String msg;

    public CommonServerError(String message) {
        super(message);
        this.msg = message;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
