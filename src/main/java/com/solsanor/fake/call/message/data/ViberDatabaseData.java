/*
 * Sets up a database holder whose handler is built from a database name and a directory path, both
 * from string resources, then creates three table objects that each keep a reference back to this
 * holder.
 */
package com.solsanor.fake.call.message.data;

import com.solsanor.fake.call.message.R;
import com.solsanor.fake.call.message.inter.ADatabaseClass;
import com.solsanor.fake.call.message.utils.DatabaseHandler;
import com.solsanor.fake.call.message.utils.Util;

public class ViberDatabaseData extends ADatabaseClass {
	/**
	 * These fields have no initializer, so the values set by setUpDatabase during the base
	 * constructor survive; adding "= null" here would wipe them after super() returns.
	 */
	public VBDataTableCall dataTableCall;
	public VBDataTablePhoneBookContact dataTablePhoneBookContact;
	public VBDataTablePhoneBookData dataTablePhoneBookData;

	@Override
	protected void setUpDatabase() {
		dataHandler = new DatabaseHandler(
				Util.getStringFromResource(R.string.DATABASE_VIBER_DATA_DB),
				Util.getStringFromResource(R.string.PATH_VIBER));

		// Each table receives this holder before its constructor has finished, which works because
		// the tables only store the reference.
		dataTableCall = new VBDataTableCall(this);
		dataTablePhoneBookContact = new VBDataTablePhoneBookContact(this);
		dataTablePhoneBookData = new VBDataTablePhoneBookData(this);
	}
}
