/*
 * ORMLite entity for the query table, holding a question, its answer and a date string. It sorts
 * newest first by parsing both dates with the pattern yyyy-MM-dd HH:mm:ss.
 */
package com.zallavan.mypocketastrologer.astroveda.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.text.ParseException;
import java.text.SimpleDateFormat;

@DatabaseTable(tableName = DBConstants.DB_QUERY_TABLE)
public class Query implements Comparable<Query> {
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String query;
    @DatabaseField
    private String answer;
    @DatabaseField
    private String date;

    public String getAnswer() {
        return answer;
    }

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public String getQuery() {
        return query;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQuery(String query) {
        this.query = query;
    }


    // Newest date first
    @Override
    public int compareTo(Query arg0) {
        // A new formatter is built on every comparison. Both dates must match this pattern
        // exactly.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int value = 0;
        try {
            // If either date fails to parse, the exception is printed, value stays 0 and the two
            // queries compare as equal.
            value = formatter.parse(this.date).compareTo(formatter.parse(arg0.getDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Date.compareTo returns -1, 0 or 1, and the switch reverses the sign. For example, an
        // earlier this.date gives -1, which becomes 1, so the earlier query sorts after the later
        // one.
        switch (value) {
            case -1:
                return 1;

            case 1:
                return -1;
        }
        return 0;
    }

}
