package com.zallavan.mypocketastrologer.astroveda.api;

import android.os.Handler;
import android.os.Looper;

import com.zallavan.mypocketastrologer.astroveda.api.model.ErrorUtils;
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper;
import com.zallavan.mypocketastrologer.astroveda.callback.ErrorCallback;
import com.zallavan.mypocketastrologer.astroveda.callback.SuccessCallback;
import com.zallavan.mypocketastrologer.astroveda.utils.JsonHelper;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit of the Java screens' ApiService. Its base URL is the setting that di/RetrofitModule
 * reads (system property astroveda.api.url), each request carries the stored auth_token as a Bearer
 * token once there is one, and JSON is read and written by JsonHelper (the Java models' own key
 * names). Callbacks run on the main thread.
 */
public class ApiClient {
    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    /** Built again when the base URL setting has changed. */
    public static synchronized Retrofit getRetrofit() {
        String baseUrl = System.getProperty("astroveda.api.url", "http://127.0.0.1:8089/");
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        String token = PreferencesHelper.getPreferences().getString("auth_token", "");
                        Request request = token == null || token.isEmpty() ? chain.request()
                                : chain.request().newBuilder().header("Authorization", "Bearer " + token).build();
                        return chain.proceed(request);
                    })
                    .build();
            Handler main = new Handler(Looper.getMainLooper());
            Executor mainThread = main::post;
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .callbackExecutor(mainThread)
                    .addConverterFactory(GsonConverterFactory.create(JsonHelper.gson()))
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }

    public static ApiService getApiService() {
        return getRetrofit().create(ApiService.class);
    }

    /**
     * Runs the call: a 2xx answer gives success its body (null when there is none); any other answer
     * gives error the BaseError of its body; a network failure gives error the Throwable.
     */
    public static <T> void enqueue(Call<T> call, SuccessCallback success, ErrorCallback error) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful()) {
                    success.onSuccess(response.body());
                } else {
                    error.onError(ErrorUtils.parseError(response));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                error.onError(t);
            }
        });
    }
}
