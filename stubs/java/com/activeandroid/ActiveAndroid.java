// Stands in for ActiveAndroid's com.activeandroid.ActiveAndroid (ActiveAndroid is not on Maven Central):
// a small replacement over Android's own SQLite with only the members the base library calls.
package com.activeandroid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds the one open database; Model and the query classes reach their tables through it.
 */
public final class ActiveAndroid {
	private static SQLiteDatabase database = null;
	/** Model classes whose table exists in the open database. */
	private static final Set<Class<?>> tables = new HashSet<Class<?>>();

	private ActiveAndroid() {
	}

	/**
	 * Opens the application's database; tables are created when a model is first used.
	 */
	public static synchronized void initialize(Context context) {
		// The file name is fixed as Application.db at version 1 here; ActiveAndroid reads them
		// from the manifest.
		database = new SQLiteOpenHelper(context, "Application.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
		tables.clear();
	}

	/**
	 * The open database, with the table of the model class created on first use.
	 */
	public static synchronized SQLiteDatabase getDatabase(Class<? extends Model> type) {
		// Tables are created on a model's first use here; ActiveAndroid creates all of them when
		// the database is created.
		if (!tables.contains(type)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
					.append(getTableName(type)).append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field field : getColumns(type))
				sql.append(", ").append(field.getAnnotation(Column.class).name()).append(" TEXT");
			database.execSQL(sql.append(")").toString());
			tables.add(type);
		}
		return database;
	}

	/**
	 * The @Table name of a model class.
	 */
	public static String getTableName(Class<?> type) {
		return type.getAnnotation(Table.class).name();
	}

	/**
	 * The @Column fields of a model class and its superclasses; all are String fields.
	 */
	public static List<Field> getColumns(Class<?> type) {
		List<Field> columns = new ArrayList<Field>();
		for (Class<?> c = type; c != Model.class; c = c.getSuperclass())
			for (Field field : c.getDeclaredFields())
				if (field.isAnnotationPresent(Column.class)) {
					field.setAccessible(true);
					columns.add(field);
				}
		return columns;
	}

	/**
	 * Reads every row of the cursor into a new object of the model class and closes the cursor.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Model> List<T> load(Class<? extends Model> type, Cursor cursor) {
		List<T> rows = new ArrayList<T>();
		try {
			Constructor<? extends Model> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			List<Field> columns = getColumns(type);
			while (cursor.moveToNext()) {
				T row = (T) constructor.newInstance();
				row.id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
				for (Field field : columns)
					field.set(row, cursor.getString(cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name())));
				rows.add(row);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return rows;
	}
}
