/*
 * Binds the phonebookdata table name, read from a string resource, to the given database through
 * ATableClass, and adds no queries of its own.
 */
package com.solsanor.fake.call.message.data;

import com.solsanor.fake.call.message.R;
import com.solsanor.fake.call.message.inter.ADatabaseClass;
import com.solsanor.fake.call.message.inter.ATableClass;
import com.solsanor.fake.call.message.utils.Util;

public class VBDataTablePhoneBookData extends ATableClass{

	public VBDataTablePhoneBookData(ADatabaseClass database) {
		super(database);
		tableName = Util.getStringFromResource(R.string.TABLE_VIBER_DATA_DB_PHONE_BOOK_DATA);
	}

}
