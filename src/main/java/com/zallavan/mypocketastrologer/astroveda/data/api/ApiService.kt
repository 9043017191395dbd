/*
 * Declares the coroutine endpoints that LoginRepository reaches through BaseApiResponse.apiCall.
 * Each method is a suspend function returning Response, so a non-2xx status is a value to inspect
 * rather than an exception. apiCall then splits success, 401 and other errors, while a network
 * failure still throws out of the call. @Body objects go through the Retrofit converter, and
 * @Field methods send form data. Methods typed ResponseBody hand back the body unconverted, for
 * callers that need only the status.
 */
package com.zallavan.mypocketastrologer.astroveda.data.api

import com.zallavan.mypocketastrologer.astroveda.model.AndroidConsumableRequest
import com.zallavan.mypocketastrologer.astroveda.model.AndroidSubscriptionPurchaseRequest
import com.zallavan.mypocketastrologer.astroveda.model.AndroidSubscriptionPurchaseResponse
import com.zallavan.mypocketastrologer.astroveda.model.AskQuery
import com.zallavan.mypocketastrologer.astroveda.model.AskWithQueryCreditRequest
import com.zallavan.mypocketastrologer.astroveda.model.BaseResponse
import com.zallavan.mypocketastrologer.astroveda.model.CountryData
import com.zallavan.mypocketastrologer.astroveda.model.DailyHoroscopeResponse
import com.zallavan.mypocketastrologer.astroveda.model.DoBirthdayPujaRequest
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest
import com.zallavan.mypocketastrologer.astroveda.model.GetQueriesResponse
import com.zallavan.mypocketastrologer.astroveda.model.GetWeeklyHoroscopeResponse
import com.zallavan.mypocketastrologer.astroveda.model.HotQuestionQueryPlaceRequest
import com.zallavan.mypocketastrologer.astroveda.model.HotQuestionResponse
import com.zallavan.mypocketastrologer.astroveda.model.InAppMessageResponse
import com.zallavan.mypocketastrologer.astroveda.model.LinkEmailRequest
import com.zallavan.mypocketastrologer.astroveda.model.LogInRequest
import com.zallavan.mypocketastrologer.astroveda.model.LogInResponse
import com.zallavan.mypocketastrologer.astroveda.model.MessageResponse
import com.zallavan.mypocketastrologer.astroveda.model.PendingBirthdayPujaModel
import com.zallavan.mypocketastrologer.astroveda.model.PlaceQueryWithCreditRequest
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import com.zallavan.mypocketastrologer.astroveda.model.QueryDetail
import com.zallavan.mypocketastrologer.astroveda.model.QueryPlaceRequest
import com.zallavan.mypocketastrologer.astroveda.model.QuoteModel
import com.zallavan.mypocketastrologer.astroveda.model.RateQueryRequest
import com.zallavan.mypocketastrologer.astroveda.model.SKUListResponse
import com.zallavan.mypocketastrologer.astroveda.model.SignupV2Request
import com.zallavan.mypocketastrologer.astroveda.model.SkuByQueryIdResponse
import com.zallavan.mypocketastrologer.astroveda.model.TransitsResponse
import com.zallavan.mypocketastrologer.astroveda.model.UpdateDeviceTokenRequest
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The app's REST server. Paths are relative to the base URL that RetrofitModule reads from a
 * setting; getCountry and getWeeklyHoroscope take full URLs.
 */
interface ApiService {
    @POST("login")
    suspend fun login(@Body request: LogInRequest): Response<LogInResponse>

    @POST("signup-v2")
    suspend fun signupV2(@Body request: SignupV2Request): Response<LogInResponse>

    @POST("link-email")
    suspend fun linkEmail(@Body request: LinkEmailRequest): Response<LogInResponse>

    /**
     * The advertising id travels in a request header named advertisement_id, and the parameter is
     * non-null, so callers must supply a string.
     */
    @GET("profile")
    suspend fun getProfileDetail(@Header("advertisement_id") advertisementId: String): Response<ProfileData>

    @Multipart
    @POST("profile/picture")
    suspend fun uploadProfilePicture(@Part image: MultipartBody.Part): Response<ProfileData>

    /**
     * PATCH rather than POST; the answer body is left raw.
     */
    @PATCH("notification-token")
    suspend fun updateNotificationToken(@Body request: UpdateDeviceTokenRequest): Response<ResponseBody>

    @GET
    suspend fun getCountry(@Url url: String): Response<CountryData>

    /**
     * getQueries(2) requests queries?page=2.
     */
    @GET("queries")
    suspend fun getQueries(@Query("page") page: Int): Response<GetQueriesResponse>

    /**
     * Same queries path as getQueries, told apart only by the POST method.
     */
    @POST("queries")
    suspend fun askQueryWithCredit(@Body request: AskWithQueryCreditRequest): Response<QueryDetail>

    @POST("queries/pay-and-ask")
    suspend fun askQuery(@Body request: AskQuery): Response<QueryDetail>

    @POST("place-query")
    suspend fun placeQuery(@Body request: QueryPlaceRequest): Response<QueryDetail>

    @POST("place-query/with-credit")
    suspend fun placeQueryWithCredit(@Body request: PlaceQueryWithCreditRequest): Response<QueryDetail>

    @POST("place-query/hot-question")
    suspend fun placeHotQuestionQuery(@Body request: HotQuestionQueryPlaceRequest): Response<QueryDetail>

    /**
     * The consumable token's answer has the same type as the subscription token's below, while the
     * non-query variant returns only a raw body.
     */
    @POST("purchase-token/android-consumable")
    suspend fun sendConsumablePurchaseToken(@Body request: AndroidConsumableRequest): Response<AndroidSubscriptionPurchaseResponse>

    @POST("purchase-token/android-non-query-consumable")
    suspend fun sendNonQueryConsumablePurchaseToken(@Body request: AndroidConsumableRequest): Response<ResponseBody>

    @POST("purchase-token/android-subscription")
    suspend fun sendSubscribePurchaseToken(@Body request: AndroidSubscriptionPurchaseRequest): Response<AndroidSubscriptionPurchaseResponse>

    /**
     * The id fills the path segment: getSkuByQueryId(42) requests sku-by-query-id/42.
     */
    @GET("sku-by-query-id/{id}")
    suspend fun getSkuByQueryId(@Path("id") queryId: Int): Response<SkuByQueryIdResponse>

    /**
     * id selects the query in the path, and the rating itself goes in the JSON body.
     */
    @PATCH("queries/{id}/rating")
    suspend fun rateAnswer(@Path("id") id: Int, @Body request: RateQueryRequest): Response<ResponseBody>

    @DELETE("queries/{id}")
    suspend fun deleteQuery(@Path("id") id: Int): Response<ResponseBody>

    @POST("feedback")
    suspend fun sendFeedback(@Body request: FeedbackRequest): Response<ResponseBody>

    @POST("pujas/birthday")
    suspend fun doBirthdayPuja(@Body request: DoBirthdayPujaRequest): Response<BaseResponse>

    @GET("pujas/birthday")
    suspend fun getPujaDetails(): Response<PendingBirthdayPujaModel>

    /**
     * device_type is a query parameter here, as it is for in-app messages, SKUs and hot questions.
     */
    @GET("messages")
    suspend fun getMessages(@Query("device_type") deviceType: String): Response<MessageResponse>

    @GET("in-app-messages")
    suspend fun getInAppMessages(@Query("device_type") deviceType: String): Response<InAppMessageResponse>

    /**
     * Form-encoded: respondInAppMessage(7, a, d) posts to in-app-messages/7/response with body
     * fields action=a and device_type=d.
     */
    @FormUrlEncoded
    @POST("in-app-messages/{id}/response")
    suspend fun respondInAppMessage(
        @Path("id") id: Int,
        @Field("action") action: String,
        @Field("device_type") device_type: String
    ): Response<ResponseBody>

    @GET("skus")
    suspend fun getSkuList(@Query("device_type") deviceType: String): Response<SKUListResponse>

    @GET("daily-quote")
    suspend fun getTodaysQuote(): Response<QuoteModel>

    /**
     * The timezone goes as a query parameter here, while postDailyHoroscope below sends it as a
     * form field of a POST.
     */
    @GET("transits")
    suspend fun getTransits(@Query("timezone") timezone: String): Response<TransitsResponse>

    @FormUrlEncoded
    @POST("horoscopes/daily")
    suspend fun postDailyHoroscope(@Field("timezone") timezone: String): Response<DailyHoroscopeResponse>

    /**
     * Like getCountry, takes its full URL from the caller instead of a path.
     */
    @GET
    suspend fun getWeeklyHoroscope(@Url url: String): Response<GetWeeklyHoroscopeResponse>

    @GET("hot-questions")
    suspend fun getHotQuestions(@Query("device_type") deviceType: String): Response<HotQuestionResponse>
}
