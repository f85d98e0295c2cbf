/*
 * Builds an SQLite database from an SQL script in the app's assets. createDataBase() runs the
 * script once, when the database file is absent, and openDataBase() returns the database after
 * that. The SQLiteOpenHelper hooks are empty, so schema and data come only from the script.
 */
package com.prineza.motivationstories.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

// Runs the SQL script of its asset once, when its database does not exist yet.
public class MyDataBaseHelper extends SQLiteOpenHelper {

    private final Context mContext;
    private final String mDbName;
    private final String mScript;

    public MyDataBaseHelper(Context context) {
        this(context, "stories.db", "stories.sql");
    }

    protected MyDataBaseHelper(Context context, String dbName, String script) {
        super(context, dbName, null, 1);
        this.mContext = context;
        this.mDbName = dbName;
        this.mScript = script;
    }

    public void createDataBase() throws IOException {
        // getWritableDatabase() below creates the file, so every later call returns here.
        if (mContext.getDatabasePath(mDbName).exists()) {
            return;
        }
        InputStream in = mContext.getAssets().open(mScript);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int length;
        while ((length = in.read(buffer)) > 0) {
            out.write(buffer, 0, length);
        }
        in.close();
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Statements are split on a semicolon followed by a line feed, so a script with CRLF
            // endings stays in one piece; blank pieces are skipped.
            for (String statement : out.toString("UTF-8").split(";\n")) {
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
            // All statements share one transaction: if any statement throws, none of them are
            // kept.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public SQLiteDatabase openDataBase() {
        return getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
