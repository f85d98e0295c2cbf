/*
 * Wraps a second local SQLite database, managed by DatabasePersonal, that holds user drafts and
 * favorites. As with DacNhanTamDB, createDatabase and then open must run first, because open
 * assigns mDb. Drafts are listed, inserted, updated and deleted by their row id. Favorites are
 * listed in reversed order, inserted, and checked and deleted by their story id rather than their
 * row id.
 */
package com.prineza.motivationstories.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.prineza.motivationstories.models.DraftContent;
import com.prineza.motivationstories.models.Favorites;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class PersonalDB<DataBaseHelper> {

    private SQLiteDatabase mDb;
    private DatabasePersonal mDbHelper;
    private final Context mContext;
    protected static final String TAG = "PersonalDB";

    public PersonalDB(Context context) {
        this.mContext = context;
        mDbHelper = new DatabasePersonal(mContext);
    }

    public PersonalDB createDatabase() throws SQLException {
        try {
            mDbHelper.createDataBase();
        } catch (IOException mIOException) {
            Log.e(TAG, mIOException.toString() + "  UnableToCreateDatabase");
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }

    public PersonalDB open() throws SQLException {
        try {

            mDbHelper.openDataBase();
            mDbHelper.close();
            mDb = mDbHelper.getWritableDatabase();
        } catch (SQLException mSQLException) {
            Log.e(TAG, "open >>" + mSQLException.toString());
            throw mSQLException;
        }
        return this;
    }

    public void close() {
        mDbHelper.close();
    }

    //DraftContent

    public ArrayList<DraftContent> getAllDraft() {
        // Reads the draft columns by position (id, title, content, date, type), so the mapping
        // follows the table's column order rather than column names.
        ArrayList<DraftContent> list = new ArrayList<>();
        String selectQuery = "SELECT  * FROM draft";
        Cursor cursor = mDb.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        try {
            if (cursor.moveToFirst()) {
                do {
                    DraftContent obj = new DraftContent();
                    obj.setId(cursor.getInt(0));
                    obj.setTitle(cursor.getString(1));
                    obj.setContent(cursor.getString(2));
                    obj.setDate(cursor.getString(3));
                    obj.setType(cursor.getString(4));
                    Log.wtf(TAG, "data draft : " + obj.toString());
                    list.add(obj);
                } while (cursor.moveToNext());
            }

        } finally {
            try {
                cursor.close();
            } catch (Exception ignore) {
            }
        }
        return list;
    }

    /**
     * Omits id so the database assigns it. Like SQLiteDatabase.insert, it returns the new row id,
     * or -1 on failure.
     */
    public long insertDraft(DraftContent draftContent) {
        ContentValues insertValues = new ContentValues();
        insertValues.put("title", draftContent.getTitle());
        insertValues.put("content", draftContent.getContent());
        insertValues.put("date", draftContent.getDate());
        insertValues.put("type", draftContent.getType());
        Log.wtf(TAG, "insert draft : " + draftContent.toString());
        return mDb.insert("draft", null, insertValues);
    }

    /**
     * Replaces title, content, date and type on the row with the draft's id. It returns the number
     * of rows changed, which is 0 when that id doesn't exist.
     */
    public long updateDraft(DraftContent draftContent) {
        ContentValues insertValues = new ContentValues();
        insertValues.put("title", draftContent.getTitle());
        insertValues.put("content", draftContent.getContent());
        insertValues.put("date", draftContent.getDate());
        insertValues.put("type", draftContent.getType());
        Log.wtf(TAG, "update draft : " + draftContent.toString() + " id = " + draftContent.getId());
        return mDb.update("draft", insertValues, "id=" + draftContent.getId(), null);
    }

    //Favorites

    public ArrayList<Favorites> getAllFavorites() {
        // Maps columns by position 0 to 8, then reverses the list: rows the query returns as A, B,
        // C come back as C, B, A.
        ArrayList<Favorites> list = new ArrayList<>();
        String selectQuery = "SELECT  * FROM favorites";

        Cursor cursor = mDb.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        try {
            if (cursor.moveToFirst()) {
                do {
                    Favorites obj = new Favorites();
                    obj.setId(cursor.getInt(0));
                    obj.setTitle(cursor.getString(1));
                    obj.setContent(cursor.getString(2));
                    obj.setUser_name(cursor.getString(3));
                    obj.setUser_id(cursor.getString(4));
                    obj.setUser_avatar(cursor.getString(5));
                    obj.setDate(cursor.getString(6));
                    obj.setStore_id(cursor.getString(7));
                    obj.setType(cursor.getInt(8));
                    Log.wtf(TAG, "favorites : " + obj.getTitle());
                    list.add(obj);
                } while (cursor.moveToNext());
            }
        } finally {
            try {
                cursor.close();
            } catch (Exception ignore) {
            }
        }
        Collections.reverse(list);
        return list;
    }

    public long insertFavorites(Favorites fa) {
        ContentValues insertValues = new ContentValues();
        insertValues.put("title", fa.getTitle());
        insertValues.put("content", fa.getContent());
        // The story id goes into the storie_id column, which deleteFavorites and
        // checkListFavorites match on.
        insertValues.put("storie_id", fa.getStore_id());
        insertValues.put("user_name", fa.getUser_name());
        insertValues.put("user_id", fa.getUser_id());
        insertValues.put("user_avatar", fa.getUser_avatar());
        insertValues.put("date", fa.getDate());
        insertValues.put("type", fa.getType());
        Log.wtf(TAG, "insert favorites : " + fa.toString());
        return mDb.insert("favorites", null, insertValues);
    }

    /**
     * Deletes every favorite with that story id and returns true when at least one row was
     * removed. String.valueOf turns a null argument into the text "null".
     */
    public boolean deleteFavorites(String store_id) {

        return mDb.delete("favorites", "storie_id=?", new String[]{String.valueOf(store_id)}) > 0;
    }
    /**
     * Counts the matching rows and returns true for one or more, so a story stored several times
     * still reads as a favorite.
     */
    public boolean checkListFavorites(String store_id) {

        String selectQuery = "SELECT  * FROM favorites where storie_id=?";

        Cursor cursor = mDb.rawQuery(selectQuery, new String[]{String.valueOf(store_id)});
        int count = cursor.getCount();
        cursor.close();
        if (count >= 1) {
            return true;
        }
        return false;
    }

    /**
     * Deletes drafts whose id matches the given text and returns true when at least one row was
     * removed.
     */
    public boolean deleteDraft(String draftId) {

        return mDb.delete("draft", "id=?", new String[]{String.valueOf(draftId)}) > 0;
    }
}
