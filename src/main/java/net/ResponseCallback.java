package net;

import okhttp3.Callback;

/**
 * Callback of request.HttpDispatcher's calls (an OkHttp callback).
 */
public abstract class ResponseCallback implements Callback {
}
