// Stands in for ActiveAndroid's com.activeandroid.Model (ActiveAndroid is not on Maven Central).
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;

/**
 * Base of the mapped classes: one row of the @Table, one column per @Column field.
 */
public abstract class Model {
	/** Row id, kept after the first save so that the next save updates the same row. */
	Long id = null;

	/**
	 * Inserts the object as a new row, or updates its row once it has one; returns the row id.
	 */
	public final Long save() {
		SQLiteDatabase db = ActiveAndroid.getDatabase(getClass());
		ContentValues values = new ContentValues();
		try {
			for (Field field : ActiveAndroid.getColumns(getClass()))
				values.put(field.getAnnotation(Column.class).name(), (String) field.get(this));
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		if (id == null)
			id = db.insertOrThrow(ActiveAndroid.getTableName(getClass()), null, values);
		else
			db.update(ActiveAndroid.getTableName(getClass()), values, "Id=?", new String[] { String.valueOf(id) });
		return id;
	}
}
