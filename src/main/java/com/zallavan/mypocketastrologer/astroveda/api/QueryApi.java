package com.zallavan.mypocketastrologer.astroveda.api;

import android.content.Context;

import com.zallavan.mypocketastrologer.astroveda.callback.ErrorCallback;
import com.zallavan.mypocketastrologer.astroveda.callback.SuccessCallback;
import com.zallavan.mypocketastrologer.astroveda.model.AskWithQueryCreditRequest;
import com.zallavan.mypocketastrologer.astroveda.model.RateQueryRequest;
import com.zallavan.mypocketastrologer.astroveda.query.model.AskQuery;

/**
 * The query calls of the Java screens. Success gets a QueryDetail (ask calls) or a
 * GetQueriesResponse (getQueries).
 */
public class QueryApi {
    private final ApiService api;

    public QueryApi(Context context) {
        api = ApiClient.getApiService();
    }

    /** A paid query: the body names the payment. */
    public void askQuery(AskQuery askQuery, SuccessCallback success, ErrorCallback error) {
        ApiClient.enqueue(api.askQuery(askQuery), success, error);
    }

    /** A query paid with a query credit. */
    public void askWithQueryCredit(AskWithQueryCreditRequest request, SuccessCallback success, ErrorCallback error) {
        ApiClient.enqueue(api.askQueryWithCredit(request), success, error);
    }

    public void getQueries(int page, SuccessCallback success, ErrorCallback error) {
        ApiClient.enqueue(api.getQuery(page), success, error);
    }

    public void rateQuery(long id, RateQueryRequest request, SuccessCallback success, ErrorCallback error) {
        ApiClient.enqueue(api.rateAnswer(id, request), success, error);
    }

    public void deleteQuery(int id, SuccessCallback success, ErrorCallback error) {
        ApiClient.enqueue(api.deleteQuery(id), success, error);
    }
}
