/*
 * Keeps a search history in the SQLite table that SearchDbHelper creates. insertSearch adds a
 * term, clearSearches deletes every row, and getSearchHistory reads the terms back newest first.
 * Each method holds the helper's static lock for its whole body, so calls on the single shared
 * helper never overlap. Each closes the database it opened before the lock is released.
 */
package com.ralrobex.rmxc.ecnu.tech.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：搜索
 */

public class SearchDao{
    /**
     * Process-wide helper from SearchDbHelper.getInstance, shared by every SearchDao.
     */
    private SearchDbHelper dbHelper;

    public SearchDao(Context context) {
        dbHelper = SearchDbHelper.getInstance(context);
    }

    public void insertSearch(String content) {
        // Any error is caught and printed, including the constraint failure when the UNIQUE
        // content column already holds the term. A repeated search therefore keeps its older row
        // and its older place in the history.
        synchronized (SearchDbHelper.lock) {
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                if (db != null) {
                    String insert = "insert into search (content) values (?)";
                    db.execSQL(insert, new Object[]{content});
                    db.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void clearSearches() {
        // Unlike the other two methods, there is no try block here, so a failure to open the
        // database or to delete propagates to the caller.
        synchronized (SearchDbHelper.lock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null) {
                db.execSQL("delete from search");
                db.close();
            }
        }
    }

    public List<String> getSearchHistory() {
        synchronized (SearchDbHelper.lock) {
            List<String> list = new ArrayList<>();
            if (dbHelper != null) {
                SQLiteDatabase db;
                try {
                    db = dbHelper.getReadableDatabase();
                    if (db != null) {
                        Cursor cursor = null;
                        try {
                            // Sorting by the autoincrement id in descending order puts the most
                            // recently inserted term first.
                            String sql = "select content from search order by id desc";
                            cursor = db.rawQuery(sql, new String[0]);
                            if (cursor != null) {
                                while (cursor.moveToNext()) {
                                    String content = cursor.getString(cursor.getColumnIndex("content"));
                                    list.add(content);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        db.close();
                    }
                    return list;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // With a null helper or a failure opening the database, the list comes back empty, not
            // null.
            return list;
        }
    }
}
