// Stands in for ActiveAndroid's com.activeandroid.query.Select (ActiveAndroid is not on Maven Central).
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Starts a SELECT of whole rows.
 */
public final class Select {
	public From from(Class<? extends Model> table) {
		return new From(table);
	}
}
