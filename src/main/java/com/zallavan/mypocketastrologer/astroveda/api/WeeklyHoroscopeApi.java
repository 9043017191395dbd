/*
 * Queues getWeeklyHoroscope through ApiClient.enqueue; success and error run on the main thread,
 * and error gets a BaseError or a network Throwable.
 */
package com.zallavan.mypocketastrologer.astroveda.api;

import android.content.Context;

import com.zallavan.mypocketastrologer.astroveda.callback.ErrorCallback;
import com.zallavan.mypocketastrologer.astroveda.callback.SuccessCallback;

/**
 * Fetches this week's horoscope of every sign (success gets a GetWeeklyHoroscopeResponse).
 */
public class WeeklyHoroscopeApi {
    private final ApiService api;

    public WeeklyHoroscopeApi(Context context) {
        // Bound to the base URL current now; the auth token, by contrast, is read afresh on each
        // request.
        api = ApiClient.getApiService();
    }

    public void fetchWeeklyHoroscope(SuccessCallback success, ErrorCallback error) {
        ApiClient.enqueue(api.getWeeklyHoroscope(), success, error);
    }
}
