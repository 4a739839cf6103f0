/*
 * Base for action objects: keeps the database holder it was given and a name that subclasses set.
 */
package com.solsanor.fake.call.message.inter;

public class AActionClass {
	protected String actionName;

	public String getActionName() {
		return actionName;
	}

	public ADatabaseClass databaseInstant;

	public AActionClass(ADatabaseClass databaseInstant) {
		this.databaseInstant = databaseInstant;
	}
}
