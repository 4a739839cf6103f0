/*
 * Tests call create before each case to rebuild both files from the schema scripts, then exec to
 * insert rows and query to read them back as text; delete clears the files afterwards. Each helper
 * opens and closes its own connection.
 */
package com.solsanor.fake.call.message;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Creates Viber's two databases anew at PATH_VIBER from the stand-in schemas in stubs/viber, and
 * puts in and reads back a test's rows.
 */
public class ViberDatabases {
	public static final String PATH = "/data/data/com.viber.voip/databases";
	public static final String DATA = PATH + "/viber_data";
	public static final String MESSAGES = PATH + "/viber_messages";

	public static void create() throws Exception {
		// Removing old files first keeps rows from an earlier test out of the new databases.
		delete();
		new File(PATH).mkdirs();
		createFrom(DATA, "stubs/viber/viber_data.sql");
		createFrom(MESSAGES, "stubs/viber/viber_messages.sql");
	}

	public static void delete() {
		for (String name : new String[] { "viber_data", "viber_messages" }) {
			// Covers SQLite's rollback journal and the WAL and shared-memory files next to each
			// database.
			for (String suffix : new String[] { "", "-journal", "-wal", "-shm" }) {
				new File(PATH, name + suffix).delete();
			}
		}
	}

	private static void createFrom(String path, String schema) throws Exception {
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(path, null);
		for (String statement : new String(Files.readAllBytes(Paths.get(schema))).split(";")) {
			// Chunks holding only comments or whitespace, such as the text after the last
			// semicolon, are skipped; the others run with their comments intact.
			if (!statement.replaceAll("--.*", "").trim().isEmpty()) {
				database.execSQL(statement);
			}
		}
		database.close();
	}

	public static void exec(String path, String sql, Object... args) {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
		// Arguments bind to the ? placeholders in order.
		database.execSQL(sql, args);
		database.close();
	}

	/** The rows of a query, each as its columns' text joined by "|". */
	public static String query(String path, String sql, String... args) {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = database.rawQuery(sql, args);
		StringBuilder rows = new StringBuilder();
		while (cursor.moveToNext()) {
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				rows.append(i == 0 ? "" : "|").append(cursor.getString(i));
			}
			rows.append("\n");
		}
		cursor.close();
		database.close();
		// Trimming drops the last newline; a query with no rows returns "".
		return rows.toString().trim();
	}
}
