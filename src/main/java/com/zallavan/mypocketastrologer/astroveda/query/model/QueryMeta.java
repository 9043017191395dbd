/*
 * Holds one integer, query_credit, which defaults to 0 when never set.
 */
package com.zallavan.mypocketastrologer.astroveda.query.model;

public class QueryMeta
{

    public int getQuery_credit() {
        return query_credit;
    }

    public void setQuery_credit(int query_credit) {
        this.query_credit = query_credit;
    }

    private int query_credit;

}
