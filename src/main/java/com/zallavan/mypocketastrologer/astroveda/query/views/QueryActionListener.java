package com.zallavan.mypocketastrologer.astroveda.query.views;

import com.zallavan.mypocketastrologer.astroveda.model.RateQueryRequest;

/**
 * Hears the actions on a row of the query history: rating an answer and deleting a query. position
 * is the row's index in the adapter's list.
 */
public interface QueryActionListener {
    void rateQuery(RateQueryRequest request, int position);

    void deleteQuery(int queryId, int position);
}
