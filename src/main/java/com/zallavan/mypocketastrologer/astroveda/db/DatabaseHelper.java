/*
 * Opens the app's SQLite database through ORMLite and creates the QueryDetail table when the
 * database is first made. Schema upgrades drop tables and then create the QueryDetail table again,
 * so any rows stored before an upgrade are lost. SQL failures in both callbacks are logged and not
 * rethrown.
 */
package com.zallavan.mypocketastrologer.astroveda.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zallavan.mypocketastrologer.astroveda.query.model.QueryDetail;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	private static final String DATABASE_NAME = "com.zallavan.mypocketastrologer.astroveda.db";

	/**
	 * Raising this number makes onUpgrade run on devices that already have the database. For
	 * example, going from 3 to 4 takes the newVersion == 4 branch.
	 */
	private static final int DATABASE_VERSION = 4;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}


	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			// Only QueryDetail's table is created here. The Query, Profile and HoroscopeDb tables
			// are dropped on upgrade but are not created in this method.
			TableUtils.createTable(connectionSource, QueryDetail.class);
		} catch (SQLException e) {
			Log.e(DatabaseHelper.class.getName(), "Unable to create datbases", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {

			// When the target is version 2, the three older tables are dropped no matter which
			// version the database came from.
			if (newVersion==2) {
				TableUtils.dropTable(connectionSource, Query.class, true);
				TableUtils.dropTable(connectionSource, Profile.class, true);
				TableUtils.dropTable(connectionSource, HoroscopeDb.class, true);
			}

			else if (oldVersion != newVersion && newVersion == 3) {
				TableUtils.dropTable(connectionSource, QueryDetail.class, true);

			}
else if (oldVersion != newVersion && newVersion == 4) {
				TableUtils.dropTable(connectionSource, QueryDetail.class, true);

			}
			else {
				// Any other target version leaves the schema as it is and skips the re-create
				// step.
				return;
			}
			// Reached only after one of the three drop branches; it rebuilds the QueryDetail
			// table.
			onCreate(db, connectionSource);
		} catch (SQLException e) {
			Log.e(DatabaseHelper.class.getName(),
					"Unable to upgrade database from version " + oldVersion + " to new " + newVersion, e);
		}
	}
}
