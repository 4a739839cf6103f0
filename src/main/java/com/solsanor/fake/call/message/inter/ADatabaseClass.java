/*
 * Base for database holders: its constructor calls the subclass's setUpDatabase, which must assign
 * dataHandler.
 */
package com.solsanor.fake.call.message.inter;

import com.solsanor.fake.call.message.utils.DatabaseHandler;

public abstract class ADatabaseClass {
	public DatabaseHandler dataHandler;

	public ADatabaseClass() {

		setUpDatabase();
	}

	protected abstract void setUpDatabase();

}
