/*
 * Queues getTodaysQuote through ApiClient.enqueue, whose callbacks run on the main thread.
 */
package com.zallavan.mypocketastrologer.astroveda.api;

import android.content.Context;

import com.zallavan.mypocketastrologer.astroveda.callback.ErrorCallback;
import com.zallavan.mypocketastrologer.astroveda.callback.SuccessCallback;

/**
 * Fetches the quote of the day (success gets a QuoteModel).
 */
public class QuoteService {
    private final ApiService api;

    public QuoteService(Context context) {
        // Fixed at construction to the Retrofit of the base URL set then.
        api = ApiClient.getApiService();
    }

    public void fetch(SuccessCallback success, ErrorCallback error) {
        ApiClient.enqueue(api.getTodaysQuote(), success, error);
    }
}
