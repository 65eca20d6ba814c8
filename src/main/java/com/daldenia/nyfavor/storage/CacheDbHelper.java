/*
 * Creates the local cache database, with one table for areas and one for categories, each seeded
 * with a single row copied from a bundled asset file. The row stores the raw JSON bytes and a
 * last_time of 0, which CacheStore later overwrites with fresh data and a real timestamp.
 */
package com.daldenia.nyfavor.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;

public final class CacheDbHelper extends SQLiteOpenHelper {

    private final Context context;

    // Sqlite数据库 init
    public CacheDbHelper(Context context) {
        // Version 1 with an empty onUpgrade; raising the version would call onUpgrade and leave
        // the schema unchanged.
        super(context, "nyfavor", null, 1);
        this.context = context;
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public final void onCreate(final SQLiteDatabase db) {
        // If the asset cannot be opened, the table is still created but stays empty, and later
        // updates by CacheStore then find no row to change.
        db.execSQL("create table areas (_id integer primary key autoincrement, data blob, last_time integer)");
        try {
            InputStream inputStream = context.getResources().getAssets().open("areas.json");
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            inputStream.close();

            ContentValues values = new ContentValues();
            values.put("data", buffer);
            values.put("last_time", 0);
            db.insert("areas", null, values);
        } catch (IOException e) {
            e.printStackTrace();
        }

        db.execSQL("create table categories (_id integer primary key autoincrement, data blob, last_time integer)");
        try {
            InputStream inputStream = context.getResources().getAssets().open("categories.json");
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            inputStream.close();

            ContentValues values = new ContentValues();
            values.put("data", buffer);
            values.put("last_time", 0);
            db.insert("categories", null, values);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
