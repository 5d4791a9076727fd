// Stands in for ActiveAndroid's com.activeandroid.query.Update (ActiveAndroid is not on Maven Central).
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Starts an UPDATE of a model's table.
 */
public final class Update {
	private final Class<? extends Model> type;

	public Update(Class<? extends Model> table) {
		type = table;
	}

	public Set set(String set, Object... args) {
		return new Set(type, set, args);
	}
}
