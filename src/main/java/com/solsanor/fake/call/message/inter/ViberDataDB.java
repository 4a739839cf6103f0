/*
 * Database holder whose handler receives the database name plus, as second argument, the resource
 * directory joined to that name with a slash, so directory "d" and name "n" give "d/n".
 */
package com.solsanor.fake.call.message.inter;

import com.solsanor.fake.call.message.R;
import com.solsanor.fake.call.message.utils.DatabaseHandler;
import com.solsanor.fake.call.message.utils.Util;

public class ViberDataDB extends ADatabaseClass {

	@Override
	protected void setUpDatabase() {
		String nameData = Util
				.getStringFromResource(R.string.DATABASE_VIBER_DATA_DB);
		String pathData = Util.getStringFromResource(R.string.PATH_VIBER);

		dataHandler = new DatabaseHandler(nameData, pathData + "/" + nameData);
	}
}
