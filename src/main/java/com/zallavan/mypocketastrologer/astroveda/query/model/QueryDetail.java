/*
 * One asked question with its answer, status, rating and asked_at time. It maps both to a JSON
 * reply and to an ORMLite table row. Only annotated fields become table columns, and id is the
 * key. compareTo parses asked_at so that a list of entries can be sorted with the most recent
 * first.
 */
package com.zallavan.mypocketastrologer.astroveda.query.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@DatabaseTable(tableName = "_query_tbl_new")
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryDetail implements Comparable<QueryDetail>
{
    @DatabaseField
    private String answer;

    @DatabaseField
    private String asked_at;

    /**
     * id is the table's primary key, so two entries with the same id refer to one row.
     */
    @DatabaseField(id = true)
    private int id;

    @DatabaseField
    private String query;

    @DatabaseField
    private int rating;

    @DatabaseField
    private String status;

    public QueryMeta getMeta() {
        return meta;
    }

    public void setMeta(QueryMeta meta) {
        this.meta = meta;
    }

    /**
     * This field has no DatabaseField annotation, so ORMLite does not store it; it is only filled
     * from JSON or by setMeta.
     */
    private QueryMeta meta;

    public String getAnswer() {
        return answer;
    }

    public String getAsked_at() {
        return asked_at;
    }

    public int getId() {
        return id;
    }

    public String getQuery() {
        return query;
    }

    public int getRating() {
        return rating;
    }

    public String getStatus() {
        return status;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAsked_at(String asked_at) {
        this.asked_at = asked_at;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    // Orders newest first by asked_at
    @Override
    public int compareTo(QueryDetail another) {
        // If either asked_at is missing or fails to parse, the pair counts as equal, so such
        // entries get no stable place in a sort.
        int compareTo = 0;
        // asked_at must match this exact pattern; any other layout throws ParseException. A new
        // formatter is built on each call, so no formatter state is shared between calls.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            if (asked_at != null && another.getAsked_at() != null) {
                Date myDate1 = sdf.parse(asked_at);
                Date myDate2 = sdf.parse(another.getAsked_at());
                compareTo = myDate1.compareTo(myDate2);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
       // The date order is flipped here. If this entry was asked after the other one,
       // Date.compareTo gives 1, which becomes -1, so the later entry sorts ahead.
       switch (compareTo)
        {
            case 1: return -1;
            case -1: return 1;
            case 0: return 0;
        }

       return compareTo;

    }
}
