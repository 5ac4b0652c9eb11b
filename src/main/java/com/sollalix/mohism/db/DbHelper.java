/*
 * Opens one SQLite file at schema version 1 and hands it to DbRecord, which creates each table
 * when its type is first used and notes it in the shared tables set.
 */
package com.sollalix.mohism.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's one database. Each record type keeps its own table, which DbRecord creates the first
 * time the type is used, so this helper creates nothing itself.
 */
public class DbHelper extends SQLiteOpenHelper {

    /**
     * Replaced whenever get() receives a different application context.
     */
    private static DbHelper instance;

    private final Context context;
    /** Tables already made sure of in this database. */
    final Set<String> tables = new HashSet<String>();

    private DbHelper(Context context) {
        super(context, "mohism.db", null, 1);
        this.context = context;
    }

    /** The helper of the application context; a new application (as in tests) gets a new helper. */
    public static synchronized DbHelper get(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new DbHelper(application);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Nothing is migrated: CREATE TABLE IF NOT EXISTS leaves an existing table's columns as they
     * are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
