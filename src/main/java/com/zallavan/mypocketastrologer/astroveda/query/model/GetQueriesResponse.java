/*
 * Wraps a list reply as a GetQueriesMeta object plus an ArrayList of QueryDetail entries.
 */
package com.zallavan.mypocketastrologer.astroveda.query.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.zallavan.mypocketastrologer.astroveda.model.GetQueriesMeta;

import java.util.ArrayList;

/**
 * Unknown JSON properties are skipped rather than failing deserialization; fields absent from the
 * input stay null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetQueriesResponse
{
    private GetQueriesMeta meta;

    public GetQueriesMeta getMeta() {
        return meta;
    }

    public ArrayList<QueryDetail> getQueries() {
        return queries;
    }

    public void setMeta(GetQueriesMeta meta) {
        this.meta = meta;
    }

    public void setQueries(ArrayList<QueryDetail> queries) {
        this.queries = queries;
    }

    private ArrayList<QueryDetail> queries;
}
