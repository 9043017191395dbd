package com.zallavan.mypocketastrologer.astroveda.data.api

import com.zallavan.mypocketastrologer.astroveda.base.BaseError
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.base.session.SessionManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Response
import retrofit2.Retrofit

open class BaseApiResponse {

    /**
     * Reads the server's error body ({"message": ...}). A body that can't be read gives the HTTP
     * status text as the message.
     */
    fun parseError(retrofit: Retrofit, response: Response<*>): BaseError {
        val converter = retrofit.responseBodyConverter<BaseError>(BaseError::class.java, arrayOf())
        val error = try {
            converter.convert(response.errorBody()!!)
        } catch (e: Exception) {
            null
        } ?: BaseError()
        if (error.message == null) error.message = response.message()
        return error
    }

    /**
     * The repositories' one pattern: Loading, then Success with result(body) or Error with the
     * parsed message; a 401 clears the preferences and the session instead.
     */
    protected fun <T, R> apiCall(
        retrofit: Retrofit,
        call: suspend () -> Response<T>,
        result: (T) -> R
    ): Flow<DataState<R>> = flow {
        emit(DataState.Loading)
        try {
            val response = call()
            if (response.isSuccessful) {
                emit(DataState.Success(result(response.body()!!)))
            } else if (response.code() == 401) {
                PreferencesHelper.removeAll()
                SessionManager.clearSession()
            } else {
                emit(DataState.Error(Exception(parseError(retrofit, response).message)))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            emit(DataState.Error(e))
        }
    }
}
