// Stands in for ActiveAndroid's com.activeandroid.query.From (ActiveAndroid is not on Maven Central).
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.List;

/**
 * SELECT * FROM a model's table, with an optional WHERE (values bound as parameters) and ORDER BY.
 */
public final class From {
	/**
	 * This offers only where and orderBy; ActiveAndroid's From also has joins, groupBy and limit.
	 */
	private final Class<? extends Model> type;
	private String where = null;
	private Object[] whereArgs = new Object[0];
	private String orderBy = null;

	From(Class<? extends Model> type) {
		this.type = type;
	}

	public From where(String clause, Object... args) {
		where = clause;
		whereArgs = args;
		return this;
	}

	public From orderBy(String orderBy) {
		this.orderBy = orderBy;
		return this;
	}

	public String toSql() {
		return "SELECT * FROM " + ActiveAndroid.getTableName(type) + (where == null ? "" : " WHERE " + where)
				+ (orderBy == null ? "" : " ORDER BY " + orderBy);
	}

	/**
	 * Runs the query and returns its rows as objects of the model class.
	 */
	public <T extends Model> List<T> execute() {
		String[] args = new String[whereArgs.length];
		for (int i = 0; i < args.length; i++)
			args[i] = whereArgs[i] == null ? null : whereArgs[i].toString();
		return ActiveAndroid.load(type, ActiveAndroid.getDatabase(type).rawQuery(toSql(), args));
	}
}
