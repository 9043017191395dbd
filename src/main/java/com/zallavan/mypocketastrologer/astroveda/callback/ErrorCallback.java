package com.zallavan.mypocketastrologer.astroveda.callback;

/**
 * Hears a failed server call: a BaseError parsed from the error body when the server answered, else
 * the Throwable of the network failure.
 */
public interface ErrorCallback {
    void onError(Object error);
}
