package com.zallavan.mypocketastrologer.astroveda.callback;

/**
 * Hears a successful server call: the parsed response body (null for a call that returns no body).
 */
public interface SuccessCallback {
    void onSuccess(Object body);
}
