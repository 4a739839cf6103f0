/*
 * Binds one table wrapper to a database holder: the base constructor stores the shared holder,
 * then the table name is read from a string resource.
 */
package com.solsanor.fake.call.message.data;

import com.solsanor.fake.call.message.R;
import com.solsanor.fake.call.message.inter.ADatabaseClass;
import com.solsanor.fake.call.message.inter.ATableClass;
import com.solsanor.fake.call.message.utils.Util;

public class VBMessageTableGroup extends ATableClass{
	public VBMessageTableGroup(ADatabaseClass databaseInstant){
		super(databaseInstant);
		this.tableName = Util.getStringFromResource(R.string.TABLE_VIBER_MESSAGE_DB_GROUPS);
	}
}
