/*
 * Sets up a database holder from a resource database name and directory path and creates one
 * action object that keeps a reference back to it.
 */
package com.solsanor.fake.call.message.data;

import com.solsanor.fake.call.message.R;
import com.solsanor.fake.call.message.inter.ADatabaseClass;
import com.solsanor.fake.call.message.utils.DatabaseHandler;
import com.solsanor.fake.call.message.utils.Util;

public class ViberDatabaseMessage extends ADatabaseClass {
	/**
	 * Left without an initializer so the assignment made during the base constructor is not
	 * overwritten.
	 */
	public MessageActionViber messageActionViber;

	@Override
	protected void setUpDatabase() {
		dataHandler = new DatabaseHandler(
				Util.getStringFromResource(R.string.DATABASE_VIBER_MESSAGE_DB),
				Util.getStringFromResource(R.string.PATH_VIBER));

		messageActionViber = new MessageActionViber(this);
	}
}
