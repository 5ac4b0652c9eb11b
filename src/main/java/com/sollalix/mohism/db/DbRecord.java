/*
 * Maps record objects to SQLite rows by reflection. db() creates a type's table from the fields of
 * its table class the first time that type is used. find() turns cursor rows back into new
 * instances. save() writes every column as text, updating the row with the same key and inserting
 * only when no row matched. Subclasses wrap the static helpers in typed lookups.
 */
package com.sollalix.mohism.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sollalix.mohism.MyApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Base of the records. A record type keeps one table named after its class (a subclass of a
 * record type shares its table), with one column for each of its fields: String as text; int,
 * long, boolean and Date (milliseconds) as integers. The key field names the row.
 */
public abstract class DbRecord {

    /**
     * Field, and column, that names a row; save() and delete() match on it.
     */
    private final String keyField;

    protected DbRecord(String keyField) {
        this.keyField = keyField;
    }

    /**
     * Walks up to the class that directly extends DbRecord, so a deeper subclass shares its
     * parent's table; type must be a DbRecord subclass.
     */
    private static Class<?> tableClass(Class<?> type) {
        while (type.getSuperclass() != DbRecord.class) {
            type = type.getSuperclass();
        }
        return type;
    }

    static String table(Class<?> type) {
        return tableClass(type).getSimpleName();
    }

    /**
     * Only fields declared on the table class become columns, so DbRecord's own keyField and any
     * field added by a further subclass are never stored.
     */
    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : tableClass(type).getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** The database, with the table of this type created on first use. */
    static SQLiteDatabase db(Class<?> type) {
        DbHelper helper = DbHelper.get(MyApplication.getInstance());
        SQLiteDatabase db = helper.getWritableDatabase();
        // Records are also read from task threads: a table is created once and before any use.
        synchronized (helper) {
            // add() is false once the name is in the set, so CREATE runs at most once per helper;
            // the lock makes other threads wait until the table exists.
            if (helper.tables.add(table(type))) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(type)).append(" (");
                for (Field field : columns(type)) {
                    sql.append(field.getName()).append(field.getType() == String.class ? " TEXT," : " INTEGER,");
                }
                // Example: BookTopicEnterRecord builds "CREATE TABLE IF NOT EXISTS
                // BookTopicEnterRecord (tag TEXT,visitCount INTEGER," and the trailing comma
                // becomes the closing parenthesis.
                sql.setCharAt(sql.length() - 1, ')');
                db.execSQL(sql.toString());
            }
        }
        return db;
    }

    /** The records matching where (null: all), in the given order (null: insertion order). */
    public static <T extends DbRecord> List<T> find(Class<T> type, String where, String[] args, String order) {
        List<T> records = new ArrayList<T>();
        // Ordering by rowid gives insertion order, because save() updates existing rows in place.
        Cursor cursor = db(type).query(table(type), null, where, args, null, null, order == null ? "rowid" : order);
        try {
            List<Field> fields = columns(type);
            while (cursor.moveToNext()) {
                // Requires a no-argument constructor; reflection failures are rethrown unchecked.
                T record = type.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    Class<?> fieldType = field.getType();
                    if (fieldType == String.class) {
                        field.set(record, cursor.getString(index));
                    } else if (fieldType == int.class) {
                        field.setInt(record, cursor.getInt(index));
                    } else if (fieldType == long.class) {
                        field.setLong(record, cursor.getLong(index));
                    } else if (fieldType == boolean.class) {
                        field.setBoolean(record, cursor.getInt(index) != 0);
                    } else {
                        field.set(record, new Date(cursor.getLong(index)));
                    }
                }
                records.add(record);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return records;
    }

    /** The record whose key column holds key, or null. */
    static <T extends DbRecord> T findOne(Class<T> type, String keyColumn, String key) {
        // The key is bound as text; if several rows match, the first by rowid wins.
        List<T> records = find(type, keyColumn + "=?", new String[] {key}, null);
        return records.isEmpty() ? null : records.get(0);
    }

    static void delete(Class<?> type, String where, String[] args) {
        db(type).delete(table(type), where, args);
    }

    /** Inserts the record or updates its row; returns the new row id, or 1 for an update. */
    public long save() {
        // Every column is written, nulls included, so an update overwrites all fields, not just
        // the changed ones.
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                if (value instanceof Date) {
                    value = ((Date)value).getTime();
                } else if (value instanceof Boolean) {
                    // Example: true is stored as 1 and a Date as its getTime() milliseconds, both
                    // then passed as text.
                    value = (Boolean)value ? 1 : 0;
                }
                // Numbers given as text are stored as integers by the columns' integer affinity.
                values.put(field.getName(), value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        SQLiteDatabase db = db(getClass());
        String[] key = {values.getAsString(keyField)};
        // An existing key keeps its row and rowid. Only when no row matched is a new row inserted,
        // and its id, or -1 on failure, is returned.
        if (db.update(table(getClass()), values, keyField + "=?", key) > 0) {
            return 1L;
        }
        return db.insert(table(getClass()), null, values);
    }

    public void delete() {
        delete(getClass(), keyField + "=?", new String[] {String.valueOf(getKey())});
    }

    private Object getKey() {
        try {
            // The key field must be declared on the table class, the same rule that decides the
            // columns.
            Field field = tableClass(getClass()).getDeclaredField(keyField);
            field.setAccessible(true);
            return field.get(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
