/*
 * Carries the envelope's failing status code beside the server message, so callers can branch on
 * the code.
 */
package com.ixmeto.shentongapp.app.net;

/**
 * A reply whose envelope code is not a success; the message is the server's.
 */
public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
