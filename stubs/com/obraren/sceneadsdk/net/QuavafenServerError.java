// Stand-in for the scene-ad SDK's server error (SDK not served): the code and message of a
// {code, msg, data} answer whose code is not the success code.
package com.obraren.sceneadsdk.net;

import com.android.volley.VolleyError;

public class QuavafenServerError extends VolleyError {
    private int errorCode;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
