/*
 * Gson fills code and msg from whichever key names the reply uses, so one class reads both
 * envelopes.
 */
package com.ixmeto.shentongapp.app.net;

import com.google.gson.annotations.SerializedName;

/**
 * The status part of either envelope: REST {code, message} or nYear {errcode, errmsg}.
 */
public class HttpStatus {
    @SerializedName(value = "code", alternate = {"errcode"})
    private int code;
    @SerializedName(value = "message", alternate = {"errmsg"})
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** 20000 is the REST success code, 0 the nYear one. */
    public boolean isSuccess() {
        // A missing code field stays 0 and so counts as success.
        return code == 20000 || code == 0;
    }
}
