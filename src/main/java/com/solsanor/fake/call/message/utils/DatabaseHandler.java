package com.solsanor.fake.call.message.utils;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the database file pathData + "/" + databaseName when a statement needs it.
 */
public class DatabaseHandler {
	public String databaseName;
	public String pathData;
	private SQLiteDatabase database;

	public DatabaseHandler(String databaseName, String pathData) {
		this.databaseName = databaseName;
		this.pathData = pathData;
	}

	/**
	 * Reopens after closeConnection or any other close. OPEN_READWRITE never creates the file, so
	 * a missing file gives false.
	 */
	private boolean openConnection() {
		if (database == null || !database.isOpen()) {
			try {
				database = SQLiteDatabase.openDatabase(pathData + "/" + databaseName, null,
						SQLiteDatabase.OPEN_READWRITE);
			} catch (SQLException e) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns null when the database can't be opened or the query has no row.
	 */
	public Cursor select(String query) {
		if (!openConnection()) {
			return null;
		}
		// A cursor with rows stays open for the caller to close.
		Cursor cursor = database.rawQuery(query, null);
		if (cursor.getCount() == 0) {
			cursor.close();
			return null;
		}
		return cursor;
	}

	/**
	 * Returns false when the database can't be opened or SQLite refuses the statement.
	 */
	public boolean action(String statement) {
		if (!openConnection()) {
			return false;
		}
		try {
			database.execSQL(statement);
		} catch (SQLException e) {
			return false;
		}
		return true;
	}

	public void closeConnection() {
		if (database != null) {
			database.close();
			// Cleared so the next statement opens the file anew.
			database = null;
		}
	}
}
