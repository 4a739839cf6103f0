/*
 * Base for table objects: keeps the database holder it was given and a name that subclasses set.
 */
package com.solsanor.fake.call.message.inter;

public class ATableClass {
	protected String tableName;

	public String getTableName() {
		return tableName;
	}

	public ADatabaseClass databaseInstant;

	public ATableClass(ADatabaseClass databaseInstant) {
		this.databaseInstant = databaseInstant;
	}
}
