/*
 * Declares the Retrofit endpoints the app calls on its backend: login and signup, profile read,
 * update and picture upload, notification token, paid and credit-based queries with rating and
 * deletion, feedback, birthday pujas, weekly horoscope, messages and the daily quote. Each method
 * only builds a Call, and nothing is sent until the caller executes or enqueues it. The relative
 * paths resolve against the base URL of the Retrofit instance that creates this interface. Error
 * bodies of failed calls are read separately, through ErrorUtils, into BaseError.
 */
package com.zallavan.mypocketastrologer.astroveda.api;

import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest;
import com.zallavan.mypocketastrologer.astroveda.horoscope.model.BaseResponse;
import com.zallavan.mypocketastrologer.astroveda.horoscope.model.GetWeeklyHoroscopeResponse;
import com.zallavan.mypocketastrologer.astroveda.login.model.LogInRequest;
import com.zallavan.mypocketastrologer.astroveda.model.LogInResponse;
import com.zallavan.mypocketastrologer.astroveda.message.model.MessageResponse;
import com.zallavan.mypocketastrologer.astroveda.notification.models.UpdateDeviceTokenRequest;
import com.zallavan.mypocketastrologer.astroveda.pooja.model.DoBelovedBirthdayPuja;
import com.zallavan.mypocketastrologer.astroveda.pooja.model.DoBelovedBirthdayPujaResponse;
import com.zallavan.mypocketastrologer.astroveda.pooja.model.DoBirthdayPujaRequest;
import com.zallavan.mypocketastrologer.astroveda.pooja.model.PendingBirthdayPujaModel;
import com.zallavan.mypocketastrologer.astroveda.model.CountryData;
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData;
import com.zallavan.mypocketastrologer.astroveda.profile.model.ProfileUpdateRequest;
import com.zallavan.mypocketastrologer.astroveda.query.model.AskQuery;
import com.zallavan.mypocketastrologer.astroveda.model.AskWithQueryCreditRequest;
import com.zallavan.mypocketastrologer.astroveda.query.model.GetQueriesResponse;
import com.zallavan.mypocketastrologer.astroveda.query.model.QueryDetail;
import com.zallavan.mypocketastrologer.astroveda.model.RateQueryRequest;
import com.zallavan.mypocketastrologer.astroveda.model.QuoteModel;
import com.zallavan.mypocketastrologer.astroveda.register.model.SignupRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import okhttp3.MultipartBody;

public interface ApiService {
    @POST("login")
    Call<LogInResponse> login(@Body LogInRequest logInRequest);

    /**
     * Endpoints typed Call<Void> discard any response body, so success is judged by the status
     * code alone.
     */
    @POST("signup")
    Call<Void> signup(@Body SignupRequest signupRequest);

    /**
     * The advertising id travels as the advertisement_id request header rather than in the URL or
     * the body.
     */
    @GET("profile")
    Call<ProfileData> getProfileDetail(@Header("advertisement_id") String advertisementId);

    @GET("json")
    Call<CountryData> getCountry();

    /**
     * Uses the same profile path as the GET above; PATCH sends only the update body and returns
     * the refreshed ProfileData.
     */
    @PATCH("profile")
    Call<ProfileData> profileUpdate(@Body ProfileUpdateRequest profileUpdateRequest);

    /**
     * Multipart request: the caller must build the MultipartBody.Part, including its form field
     * name and media type, because this signature adds neither.
     */
    @Multipart
    @POST("profile/picture")
    Call<ProfileData> uploadProfilePicture(@Part MultipartBody.Part image);

    @PATCH("notification-token")
    Call<Void> updateFCMToken(@Body UpdateDeviceTokenRequest updateDeviceTokenRequest);

    /**
     * The page number goes out as a query parameter, e.g. getQuery(2) requests queries?page=2.
     */
    @GET("queries")
    Call<GetQueriesResponse> getQuery(@Query("page") int page);

    /**
     * There are two ways to ask. This one spends query credit, while pay-and-ask below carries the
     * payment details inside AskQuery; both return the created QueryDetail.
     */
    @POST("queries")
    Call<QueryDetail> askQueryWithCredit(@Body AskWithQueryCreditRequest askQuery);

    @POST("queries/pay-and-ask")
    Call<QueryDetail> askQuery(@Body AskQuery askQuery);

    /**
     * The id fills the {id} segment, so rateAnswer(15, r) patches queries/15/rating.
     */
    @PATCH("queries/{id}/rating")
    Call<Void> rateAnswer(@Path("id") long id, @Body RateQueryRequest rateQueryRequest);

    @DELETE("queries/{id}")
    Call<Void> deleteQuery(@Path("id") long id);

    @POST("feedback")
    Call<Void> sendFeedback(@Body FeedbackRequest feedbackRequest);

    @POST("birthday_puja/beloved_birthday_puja")
    Call<DoBelovedBirthdayPujaResponse> doBelovedBirthdayPuja(@Body DoBelovedBirthdayPuja doBelovedBirthdayPuja);

    @POST("pujas/birthday")
    Call<BaseResponse> doBirthdayPuja(@Body DoBirthdayPujaRequest doBirthdayPujaRequest);

    @GET("pujas/birthday")
    Call<PendingBirthdayPujaModel> getPujaDetails();

    @GET("api/horoscopes/weekly")
    Call<GetWeeklyHoroscopeResponse> getWeeklyHoroscope();

    @GET("messages")
    Call<MessageResponse> getMessages();

    @GET("daily-quote")
    Call<QuoteModel> getTodaysQuote();
}
