// Stands in for ActiveAndroid's com.activeandroid.query.Set (ActiveAndroid is not on Maven Central).
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

/**
 * UPDATE a model's table SET ... with an optional WHERE; values are bound as parameters.
 */
public final class Set {
	private final Class<? extends Model> type;
	private final String set;
	private final Object[] setArgs;
	private String where = null;
	private Object[] whereArgs = new Object[0];

	Set(Class<? extends Model> type, String set, Object[] setArgs) {
		this.type = type;
		this.set = set;
		this.setArgs = setArgs;
	}

	public Set where(String clause, Object... args) {
		where = clause;
		whereArgs = args;
		return this;
	}

	public String toSql() {
		return "UPDATE " + ActiveAndroid.getTableName(type) + " SET " + set + (where == null ? "" : " WHERE " + where);
	}

	public void execute() {
		Object[] args = new Object[setArgs.length + whereArgs.length];
		System.arraycopy(setArgs, 0, args, 0, setArgs.length);
		System.arraycopy(whereArgs, 0, args, setArgs.length, whereArgs.length);
		ActiveAndroid.getDatabase(type).execSQL(toSql(), args);
	}
}
