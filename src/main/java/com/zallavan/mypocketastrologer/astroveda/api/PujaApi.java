package com.zallavan.mypocketastrologer.astroveda.api;

import android.content.Context;

import com.zallavan.mypocketastrologer.astroveda.callback.ErrorCallback;
import com.zallavan.mypocketastrologer.astroveda.callback.SuccessCallback;
import com.zallavan.mypocketastrologer.astroveda.pooja.model.DoBelovedBirthdayPuja;
import com.zallavan.mypocketastrologer.astroveda.pooja.model.DoBirthdayPujaRequest;

/**
 * The birthday puja calls: book the user's own puja, read the booked one (success gets a
 * PendingBirthdayPujaModel), book one for a beloved person (success gets a
 * DoBelovedBirthdayPujaResponse).
 */
public class PujaApi {
    private final ApiService api;

    public PujaApi(Context context) {
        api = ApiClient.getApiService();
    }

    public void doBirthdayPuja(DoBirthdayPujaRequest request, SuccessCallback success, ErrorCallback error) {
        ApiClient.enqueue(api.doBirthdayPuja(request), success, error);
    }

    public void getPendingBirthdayPuja(SuccessCallback success, ErrorCallback error) {
        ApiClient.enqueue(api.getPujaDetails(), success, error);
    }

    public void doBelovedBirthdayPuja(DoBelovedBirthdayPuja request, SuccessCallback success, ErrorCallback error) {
        ApiClient.enqueue(api.doBelovedBirthdayPuja(request), success, error);
    }
}
