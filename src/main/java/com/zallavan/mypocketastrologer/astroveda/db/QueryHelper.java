/*
 * Provides list, count, bulk-save, clear and rating-update operations on QueryDetail rows through
 * an ORMLite DAO taken from the shared DatabaseHelper. Every SQLException is printed and
 * swallowed. Callers then get null, false or no effect in place of an error.
 */
package com.zallavan.mypocketastrologer.astroveda.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;
import com.zallavan.mypocketastrologer.astroveda.query.model.QueryDetail;

import java.sql.SQLException;
import java.util.ArrayList;

public class QueryHelper {

    private DatabaseHelper mDbHelper;
    private Context mContext;
    Dao<QueryDetail, Integer> mQueryDao;

    public QueryHelper(Context context) {
        this.mContext = context;
        // OpenHelperManager hands out the shared DatabaseHelper instance, so every QueryHelper
        // uses the same database connection.
        mDbHelper = OpenHelperManager.getHelper(mContext, DatabaseHelper.class);

        try {
            mQueryDao = mDbHelper.getDao(QueryDetail.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void clearTable() {
        try {
            // Deletes every row but keeps the table and its schema.
            TableUtils.clearTable(mQueryDao.getConnectionSource(), QueryDetail.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<QueryDetail> getQueryList() {
        try {
            return (ArrayList<QueryDetail>) mQueryDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Returns null only when the query fails. An empty table gives an empty list, so callers
        // must tell the two apart.
        return null;
    }


    public boolean isTableEmpty() {
        try {
            long count = mQueryDao.countOf();

            // True only for a successful count of zero. A failed count falls through and returns
            // false, which reads as "not empty".
            if(count ==0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
return false;
    }

    public void saveData(ArrayList<QueryDetail> queries) {
        try {
            for(QueryDetail question: queries) {
                // createOrUpdate inserts new ids and overwrites existing ones, so if the list
                // repeats an id, the last entry wins. An exception stops the loop, and rows saved
                // before it stay saved.
                mQueryDao.createOrUpdate(question);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void updateQuery(long id, float rating) {
        try {
            // The id is narrowed to int. If no row has it, nothing is updated.
            QueryDetail detail = mQueryDao.queryForId((int) id);
            if (detail == null) {
                return;
            }

            // The rating is truncated toward zero, so 3.7 is stored as 3.
            detail.setRating((int) rating);

            mQueryDao.createOrUpdate(detail);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
