/*
 * Unchecked, so it can pass through stream callbacks without a throws clause.
 */
package com.ixmeto.shentongapp.app.net;

/**
 * A reply body that could not be parsed.
 */
public class ResponseException extends RuntimeException {
    public ResponseException(String message) {
        super(message);
    }
}
