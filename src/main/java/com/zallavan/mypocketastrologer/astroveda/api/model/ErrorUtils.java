/*
 * Turns a failed Retrofit response's error body into a BaseError, using the converter registered
 * on the app's shared Retrofit instance.
 */
package com.zallavan.mypocketastrologer.astroveda.api.model;

import java.io.IOException;
import java.lang.annotation.Annotation;

import retrofit2.Converter;
import retrofit2.Response;

import com.zallavan.mypocketastrologer.astroveda.api.ApiClient;

public class ErrorUtils {

    public static BaseError parseError(Response<?> response) {
        Converter converter =
                ApiClient.getRetrofit()
                        .responseBodyConverter(BaseError.class, new Annotation[0]);
        BaseError error;
        try {
            error = (BaseError) converter.convert(response.errorBody());
        } catch (IOException e) {
            // An unreadable body yields an empty BaseError, so callers see null errors and message
            // and a status code of 0 rather than an exception.
            return new BaseError();
        }
        return error;
    }
}
