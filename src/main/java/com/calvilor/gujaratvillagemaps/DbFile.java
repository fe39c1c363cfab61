/*
 * Records the names of viewed maps in a one-column SQLite table and answers whether a name is
 * there. Map_Webview adds names through adddownloaded, and checkdownloaded looks one up by its
 * primary key.
 */
package com.calvilor.gujaratvillagemaps;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbFile extends SQLiteOpenHelper {

    public DbFile(Context context) {
        super(context, "maps.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE downloaded (name TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean checkdownloaded(String name) {
        Cursor c = getReadableDatabase().query("downloaded", null, "name = ?", new String[]{name}, null, null, null);
        boolean b = c.moveToFirst();
        c.close();
        return b;
    }

    public void adddownloaded(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // CONFLICT_IGNORE makes adding a name that is already stored a no-op instead of a
        // constraint error.
        getWritableDatabase().insertWithOnConflict("downloaded", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }
}
