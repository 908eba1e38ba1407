/*
 * Shares one SQLite connection by reference counting: getInstance stores the application context
 * and helper from the first non-null context, openDatabase opens the writable database only when
 * the count rises from 0 to 1, and closeDatabase closes it when the count falls back to 0.
 * queryRecords pairs one open with one close and reads column __c from at most 50 rows of __lmst,
 * newest __ts first, inside a transaction.
 */
package com.umeng.umverify.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteOpenHelper;

import com.umeng.umverify.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class DBManager {

    private static SQLiteOpenHelper dbHelper;

    private AtomicInteger openCount = new AtomicInteger();
    public SQLiteDatabase database;

    private static Context appContext;

    private DBManager() {
    }

    public static DBManager getInstance(Context context) {
        // Later contexts are ignored; until a non-null one arrives, dbHelper stays null and
        // openDatabase cannot open anything.
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
            dbHelper = DBHelper.getInstance(appContext);
        }
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final DBManager INSTANCE = new DBManager();
    }

    public final synchronized SQLiteDatabase openDatabase() {
        // Example: three opens give counts 1, 2, 3, but only the first calls getWritableDatabase.
        if (openCount.incrementAndGet() == 1) {
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    /**
     * 引用计数归零时关闭数据库，加锁保证关闭前不会有新的打开操作
     */
    public final synchronized void closeDatabase() {
        try {
            if (openCount.decrementAndGet() == 0) {
                database.close();
            }
        } catch (Throwable e) {
        }
    }

    public final List<String> queryRecords() {
        LogUtils.d("DBManager.select --");
        Cursor cursor = null;
        List<String> results = new ArrayList<String>();
        try {
            this.openDatabase();
            this.database.beginTransaction();
            cursor = database.rawQuery("select *  from __lmst order by __ts desc LIMIT 50 ", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String content = cursor.getString(cursor.getColumnIndex("__c"));
                    results.add(content);
                }
            }
            this.database.setTransactionSuccessful();
        } catch (SQLiteDatabaseCorruptException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // 其他异常忽略，返回已读取的结果
        } finally {
            try {
                if (this.database != null) {
                    // Ends the transaction before closeDatabase, so the count drops only after
                    // this caller has stopped using the connection.
                    this.database.endTransaction();
                }
            } catch (Throwable e) {
            }
            this.closeDatabase();
        }
        return results;
    }
}
