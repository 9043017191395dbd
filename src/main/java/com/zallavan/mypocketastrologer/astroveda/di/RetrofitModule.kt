/*
 * Hilt providers for networking. An OkHttpClient with one header interceptor feeds a Retrofit that
 * uses Gson conversion, and that Retrofit creates the ApiService. Hilt builds the Retrofit first
 * because provideApiService takes it as a parameter, and each is a single instance.
 */
package com.zallavan.mypocketastrologer.astroveda.di

import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.data.api.ApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The base URL is the setting astroveda.api.url. Each request carries the stored auth_token as a
 * Bearer token once there is one.
 */
@Module
@InstallIn(SingletonComponent::class)
object RetrofitModule {

    @Provides
    @Singleton
    fun provideRetrofit(): Retrofit {
        // The token is read on every request, not when the client is built, so a token saved after
        // log-in takes effect without building a new client.
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val token = PreferencesHelper.preferences.getString("auth_token", "")
                // OkHttp requests are immutable, so a copy with the header is built; with no
                // stored token the original request goes on unchanged.
                val request = if (token.isNullOrEmpty()) chain.request()
                else chain.request().newBuilder().header("Authorization", "Bearer $token").build()
                chain.proceed(request)
            }
            .build()
        // Retrofit rejects a base URL whose path does not end in a slash, so the property must
        // keep the trailing slash that the fallback has.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("astroveda.api.url", "http://127.0.0.1:8089/"))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)
}
