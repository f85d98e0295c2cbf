/*
 * Wraps an SQLite database managed by MyDataBaseHelper and maps rows of its tss table to Book
 * objects. Callers must run createDatabase and then open before any query, because open is what
 * assigns mDb and every query method uses mDb. Reads fetch one row by id, every row, or the first
 * row whose Dangdoc is 1. Writes rewrite a whole row matched by id from a Book.
 */
package com.prineza.motivationstories.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

public class DacNhanTamDB<DataBaseHelper> {

    /**
     * Null until open runs; the query and update methods dereference it directly.
     */
    private SQLiteDatabase mDb;
    private MyDataBaseHelper mDbHelper;
    private final Context mContext;
    protected static final String TAG = "DataAdapter";

    public DacNhanTamDB(Context context) {
        this.mContext = context;
        mDbHelper = new MyDataBaseHelper(mContext);
    }

    /**
     * Delegates creation to the helper. An IOException is rethrown as an Error, which catch blocks
     * for Exception don't intercept.
     */
    public DacNhanTamDB createDatabase() throws SQLException {
        try {
            mDbHelper.createDataBase();
        } catch (IOException mIOException) {
            Log.e(TAG, mIOException.toString() + "  UnableToCreateDatabase");
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }

    /**
     * Opens and then closes through the helper, then takes a writable handle from it as mDb. An
     * SQLException is logged and rethrown unchanged.
     */
    public DacNhanTamDB open() throws SQLException {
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


    /**
     * Builds the SQL from the int id, so the query text always holds a plain number. If no row
     * matches, the cursor stays past the end and the column reads throw, so callers must pass an
     * existing id.
     */
    public Book getChapterID(int id) {
        if (!mDb.isOpen()) {
            mDb.beginTransaction();
        }
        Book resut = new Book();
        String sql = "select *from tss where id = " + id;
        Cursor mCur = mDb.rawQuery(sql, null);
        if (mCur != null) {
            mCur.moveToNext();
        }
        resut.setId(mCur.getInt(mCur.getColumnIndex("id")));
        resut.setTenchap(mCur.getString(mCur.getColumnIndex("Tenchap")));
        resut.setNoidung(mCur.getString(mCur.getColumnIndex("Noidung")));
        resut.setDoantrich(mCur.getString(mCur.getColumnIndex("Doantrich")));
        resut.setYeuthich(mCur.getInt(mCur.getColumnIndex("Yeuthich")));
        resut.setDangdoc(mCur.getInt(mCur.getColumnIndex("Dangdoc")));
        mCur.close();
        Log.d("Chapter", resut.toString());
        return resut;
    }

    /**
     * Copies every tss row, in the order the query returns them, into a new list; an empty table
     * gives an empty list. The finally block closes the cursor even when a column read throws.
     */
    public ArrayList<Book> getAllBook() {
        ArrayList<Book> list = new ArrayList<>();
        Log.wtf(TAG, "data stories : ");

        String selectQuery = "select *from tss";
        Cursor mCur = mDb.rawQuery(selectQuery, null);

        try {
            if (mCur.moveToFirst()) {
                do {
                    Book resut = new Book();
                    resut.setId(mCur.getInt(mCur.getColumnIndex("id")));
                    resut.setTenchap(mCur.getString(mCur.getColumnIndex("Tenchap")));
                    resut.setNoidung(mCur.getString(mCur.getColumnIndex("Noidung")));
                    resut.setDoantrich(mCur.getString(mCur.getColumnIndex("Doantrich")));
                    resut.setYeuthich(mCur.getInt(mCur.getColumnIndex("Yeuthich")));
                    resut.setDangdoc(mCur.getInt(mCur.getColumnIndex("Dangdoc")));
                    list.add(resut);


                } while (mCur.moveToNext());
            }
        } finally {
            try {
                mCur.close();
            } catch (Exception ignore) {
            }
        }
        return list;
    }

    /**
     * Rewrites the row whose id equals p's id using p's values, except that Yeuthich and Dangdoc
     * take the given arguments unless they are -1, which keeps p's own value. Example:
     * updateBookInfor(p, 1, -1) stores Yeuthich 1 and Dangdoc p.getDangdoc(). If no row has that
     * id, nothing changes.
     */
    public void updateBookInfor(Book p, int yeuthich, int dangdoc) {


        ContentValues values = new ContentValues();
        mDbHelper.getWritableDatabase();

        values.put("id", p.getId());
        values.put("Tenchap", p.getTenchap());
        values.put("Noidung", p.getNoidung());
        values.put("Doantrich", p.getDoantrich());
        if (yeuthich != -1) {
            values.put("Yeuthich", yeuthich);
        } else {
            values.put("Yeuthich", p.getYeuthich());
        }
        if (dangdoc != -1) {
            values.put("Dangdoc", dangdoc);
        } else {
            values.put("Dangdoc", p.getDangdoc());
        }

        mDb.update("tss", values, "id = " + p.getId(), null);
        Log.d("update", "update thanh cong" + p.getTenchap());
    }

    /**
     * Performs the same single-row read as getChapterID, with the same rule that the id must
     * exist.
     */
    public Book getChapterEnglishID(int id) {
        Book resut = new Book();
        String sql = "select *from tss where id = " + id;
        Cursor mCur = mDb.rawQuery(sql, null);
        if (mCur != null) {
            mCur.moveToNext();
        }
        resut.setId(mCur.getInt(mCur.getColumnIndex("id")));
        resut.setTenchap(mCur.getString(mCur.getColumnIndex("Tenchap")));
        resut.setNoidung(mCur.getString(mCur.getColumnIndex("Noidung")));
        resut.setDoantrich(mCur.getString(mCur.getColumnIndex("Doantrich")));
        resut.setYeuthich(mCur.getInt(mCur.getColumnIndex("Yeuthich")));
        resut.setDangdoc(mCur.getInt(mCur.getColumnIndex("Dangdoc")));
        mCur.close();
        Log.d("Chapter", resut.toString());
        return resut;
    }

    /**
     * Returns the first row with Dangdoc 1, or an empty Book (id 0, null strings) when none
     * exists. On an empty cursor, moveToNext leaves it past the end, and isAfterLast detects that.
     */
    public Book getvitriLuu() {
        Book resut = new Book();
        String sql = "select *from tss where Dangdoc = 1";
        Cursor mCur = mDb.rawQuery(sql, null);
        if (mCur != null) {
            mCur.moveToNext();
        }
        if (mCur.isAfterLast()) {
            mCur.close();
            return resut;
        }
        resut.setId(mCur.getInt(mCur.getColumnIndex("id")));
        resut.setTenchap(mCur.getString(mCur.getColumnIndex("Tenchap")));
        resut.setNoidung(mCur.getString(mCur.getColumnIndex("Noidung")));
        resut.setDoantrich(mCur.getString(mCur.getColumnIndex("Doantrich")));
        resut.setYeuthich(mCur.getInt(mCur.getColumnIndex("Yeuthich")));
        resut.setDangdoc(mCur.getInt(mCur.getColumnIndex("Dangdoc")));
        mCur.close();
        Log.d("GetCauhoi", resut.toString());
        return resut;
    }

    /**
     * Writes all six of p's column values to the row with p's id. Unlike updateBookInfor, it has
     * no -1 case, so p must already hold the wanted Yeuthich and Dangdoc.
     */
    public void updatetCauViTri(Book p) {


        ContentValues values = new ContentValues();
        mDbHelper.getWritableDatabase();

        values.put("id", p.getId());
        values.put("Noidung", p.getNoidung());
        values.put("Doantrich", p.getDoantrich());
        values.put("Tenchap", p.getTenchap());
        values.put("Dangdoc", p.getDangdoc());
        values.put("Yeuthich", p.getYeuthich());

        mDb.update("tss", values, "id = " + p.getId(), null);
        Log.d("update cau noi", "update thanh cong" + p.toString());
    }

}
