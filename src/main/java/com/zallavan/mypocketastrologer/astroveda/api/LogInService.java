/*
 * Queues the login call through ApiClient.enqueue; a rejected login reaches error as a BaseError,
 * and a network failure reaches it as its Throwable.
 */
package com.zallavan.mypocketastrologer.astroveda.api;

import android.content.Context;

import com.zallavan.mypocketastrologer.astroveda.callback.ErrorCallback;
import com.zallavan.mypocketastrologer.astroveda.callback.SuccessCallback;
import com.zallavan.mypocketastrologer.astroveda.login.model.LogInRequest;

/**
 * Logs in with email and password (success gets a LogInResponse).
 */
public class LogInService {
    private final ApiService api;

    public LogInService(Context context) {
        // Bound to the Retrofit current at construction, so a base URL change needs a new
        // LogInService.
        api = ApiClient.getApiService();
    }

    public void logIn(LogInRequest request, SuccessCallback success, ErrorCallback error) {
        ApiClient.enqueue(api.login(request), success, error);
    }
}
