/*
 * Queues the signup call through ApiClient.enqueue: a 2xx answer calls success with its body, and
 * any other status calls error with the parsed BaseError.
 */
package com.zallavan.mypocketastrologer.astroveda.api;

import android.content.Context;

import com.zallavan.mypocketastrologer.astroveda.callback.ErrorCallback;
import com.zallavan.mypocketastrologer.astroveda.callback.SuccessCallback;
import com.zallavan.mypocketastrologer.astroveda.register.model.SignupRequest;

/**
 * Creates an account with email and password.
 */
public class SignupService {
    private final ApiService api;

    public SignupService(Context context) {
        // Taken once, so later base URL changes don't reach this instance.
        api = ApiClient.getApiService();
    }

    public void submit(SignupRequest request, SuccessCallback success, ErrorCallback error) {
        ApiClient.enqueue(api.signup(request), success, error);
    }
}
