/*
 * Queues ApiService.sendFeedback through ApiClient.enqueue, so success and error are called on the
 * main thread.
 */
package com.zallavan.mypocketastrologer.astroveda.api;

import android.content.Context;

import com.zallavan.mypocketastrologer.astroveda.callback.ErrorCallback;
import com.zallavan.mypocketastrologer.astroveda.callback.SuccessCallback;
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest;

/**
 * Sends the user's feedback text.
 */
public class FeedbackApi {
    private final ApiService api;

    public FeedbackApi(Context context) {
        // The service is taken once here, so a later change of the base URL setting reaches only
        // new instances.
        api = ApiClient.getApiService();
    }

    public void sendFeedback(FeedbackRequest request, SuccessCallback success, ErrorCallback error) {
        ApiClient.enqueue(api.sendFeedback(request), success, error);
    }
}
