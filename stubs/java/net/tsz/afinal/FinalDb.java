/*
 * Stand-in for the afinal library's FinalDb (not the library's code): a small SQLite store over
 * android.database.sqlite, with only what the app calls.
 *
 * - One database file per name (Context.getDatabasePath(dbName)), opened through an SQLiteOpenHelper
 *   with the given version; on upgrade the caller's DbUpdateListener.onUpgrade runs.
 * - Table rule: one table per class, named after the class's full name with '.' replaced by '_'
 *   (e.g. com_obneBex_activity_bean_SysSxDictionaryEntity). It is created if missing, with one
 *   column per declared non-static, non-transient field of the class, named like the field: int,
 *   long and boolean (as 0/1) are INTEGER, double REAL, String TEXT; fields of other types get no
 *   column.
 * - findAllByWhere(cls, where) runs "SELECT * FROM <table> WHERE <where>" with the caller's text as
 *   given (null or empty selects all) and maps each row back to a new instance (no-arg constructor)
 *   by column name.
 * Nothing in the app saves rows, so there is no save(): a test fills a table with plain SQL on the
 * same database name.
 */
package net.tsz.afinal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class FinalDb {

	public interface DbUpdateListener {
		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	private final SQLiteOpenHelper helper;

	private FinalDb(Context context, String dbName, int dbVersion, final DbUpdateListener listener) {
		helper = new SQLiteOpenHelper(context.getApplicationContext() != null
				? context.getApplicationContext() : context, dbName, null, dbVersion) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// tables are created per class when first used
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				if (listener != null) {
					listener.onUpgrade(db, oldVersion, newVersion);
				}
			}
		};
	}

	public static FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion,
			DbUpdateListener dbUpdateListener) {
		return new FinalDb(context, dbName, dbVersion, dbUpdateListener);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		List<Field> fields = columnFields(clazz);
		String table = tableName(clazz);
		List<T> result = new ArrayList<T>();
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			createTableIfMissing(db, table, fields);
			String sql = "SELECT * FROM \"" + table + "\"";
			if (strWhere != null && strWhere.trim().length() > 0) {
				sql += " WHERE " + strWhere;
			}
			Cursor c = db.rawQuery(sql, null);
			try {
				Constructor<T> ctor = clazz.getDeclaredConstructor();
				ctor.setAccessible(true);
				while (c.moveToNext()) {
					T row = ctor.newInstance();
					for (Field f : fields) {
						int i = c.getColumnIndex(f.getName());
						if (i >= 0 && !c.isNull(i)) {
							f.set(row, read(c, i, f.getType()));
						}
					}
					result.add(row);
				}
			} finally {
				c.close();
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("cannot map rows to " + clazz.getName(), e);
		} finally {
			helper.close();
		}
		return result;
	}

	private static String tableName(Class<?> clazz) {
		return clazz.getName().replace('.', '_');
	}

	private static List<Field> columnFields(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Field f : clazz.getDeclaredFields()) {
			int m = f.getModifiers();
			if (Modifier.isStatic(m) || Modifier.isTransient(m) || sqlType(f.getType()) == null) {
				continue;
			}
			f.setAccessible(true);
			fields.add(f);
		}
		return fields;
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class) return "TEXT";
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class
				|| t == boolean.class || t == Boolean.class) return "INTEGER";
		if (t == double.class || t == Double.class) return "REAL";
		return null;
	}

	private static void createTableIfMissing(SQLiteDatabase db, String table, List<Field> fields) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table).append("\" (");
		for (int i = 0; i < fields.size(); i++) {
			Field f = fields.get(i);
			sql.append(i == 0 ? "" : ", ").append('"').append(f.getName()).append("\" ")
					.append(sqlType(f.getType()));
		}
		db.execSQL(sql.append(')').toString());
	}

	private static Object read(Cursor c, int i, Class<?> t) {
		if (t == String.class) return c.getString(i);
		if (t == int.class || t == Integer.class) return c.getInt(i);
		if (t == long.class || t == Long.class) return c.getLong(i);
		if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
		return c.getDouble(i);
	}
}
