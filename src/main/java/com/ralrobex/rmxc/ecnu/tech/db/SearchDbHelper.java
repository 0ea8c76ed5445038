/*
 * Single SQLiteOpenHelper for the file petch.db at schema version 1. It creates the search table
 * that SearchDao reads and writes, and exposes the static lock that SearchDao synchronizes on.
 */
package com.ralrobex.rmxc.ecnu.tech.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 类描述：搜索
 */

public class SearchDbHelper extends SQLiteOpenHelper {
    /**
     * A zero-length array used only as a monitor object.
     */
    public static final byte[] lock = new byte[0];
    private static com.ralrobex.rmxc.ecnu.tech.db.SearchDbHelper instance;

    private SearchDbHelper(Context context) {
        super(context, "petch.db", null, 1);
    }

    /**
     * Synchronized, so concurrent first calls create one helper; the contexts passed in later
     * calls are ignored.
     */
    public static synchronized com.ralrobex.rmxc.ecnu.tech.db.SearchDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new com.ralrobex.rmxc.ecnu.tech.db.SearchDbHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A UNIQUE content column makes a duplicate insert fail, and the AUTOINCREMENT id records
        // insertion order for newest-first reads.
        db.execSQL("create table if not exists " + "search (" +
                "id integer PRIMARY KEY AUTOINCREMENT, " +
                "content varchar(20) UNIQUE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
