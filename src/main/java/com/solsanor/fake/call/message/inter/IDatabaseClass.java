/*
 * Declares operations that each take a raw statement string: one returns a Cursor and three return
 * an int.
 */
package com.solsanor.fake.call.message.inter;

import android.database.Cursor;

public interface IDatabaseClass {
	public Cursor select(String statment);

	public int inserted(String statment);

	public int updated(String statment);

	public int deleted(String statment);
}
