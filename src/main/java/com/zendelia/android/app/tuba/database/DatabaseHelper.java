/*
 * Keeps saved pictures in a singleton SQLite store: one table, one row per saved PicModel, each
 * model field in its own column. saveItem inserts a row, or updates the row whose _id equals the
 * model's local flag. loadAll reads every row back newest first and copies _id into that flag.
 * findIdByPicId tells whether a picture id is stored, and deleteByPicId removes it. The writes and
 * loadAll close the database they opened once done.
 */
package com.zendelia.android.app.tuba.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zendelia.android.app.tuba.util.Md5Util;
import com.zendelia.android.app.tuba.model.PicModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * The sixteen placeholders are filled in order: the table name, the _id key, then fifteen data
     * columns. Each field's column letter must match between saveItem and loadAll; for example m
     * holds the picture id and o the size.
     */
    private static final String createTableSql = String.format(Locale.US, "create table %s (%s integer primary key autoincrement, %s integer, %s varchar(125), %s varchar(256), %s varchar(256), %s integer, %s varchar(125), %s integer, %s integer, %s integer, %s integer, %s integer, %s integer, %s integer, %s varchar(125), %s BIGINT)", "a", "_id", "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o");
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        // Raising this version number triggers onUpgrade, which discards all saved rows.
        super(context, buildDatabaseName(context), null, 1);
    }

    /**
     * Only the first call's context builds the helper; contexts passed on later calls are ignored.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    // database file name is a hash derived from the package name
    private static String buildDatabaseName(Context context) {
        // The package name is wrapped and hashed, then wrapped again and hashed, giving the same
        // file name each run. Changing any piece would point the helper at a new, empty database.
        return Md5Util.md5("and" + Md5Util.md5("roid" + context.getPackageName() + "db") + "1");
    }

    /**
     * Returns the _id of the first row whose m column equals picId, or 0 when none matches or the
     * database is not open. Autoincrement ids start at 1, so picId 42 stored as row 3 gives 3,
     * meaning saved.
     */
    public int findIdByPicId(int picId) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        if (readableDatabase != null) {
            if (!readableDatabase.isOpen()) {
                return 0;
            }
            Cursor query = readableDatabase.query("a", new String[]{"_id"}, "m=? ", new String[]{picId + ""}, null, null, null);
            int id = query.moveToNext() ? query.getInt(0) : 0;
            query.close();
            return id;
        }
        return 0;
    }

    /**
     * Returns null if the database cannot be opened and an empty list if the table has no rows.
     * Otherwise rows come back highest _id first.
     */
    public List loadAll() {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        if (readableDatabase == null || !readableDatabase.isOpen()) {
            return null;
        }
        List arrayList = new ArrayList();
        Cursor rawQuery = readableDatabase.rawQuery("select * from a order by _id desc ", null);
        while (rawQuery.moveToNext()) {
            PicModel picModel = new PicModel();
            // Storing _id as the local flag is what makes a later saveItem of this model update
            // its row rather than insert a copy.
            picModel.setLocalFlag(rawQuery.getInt(rawQuery.getColumnIndex("_id")));
            picModel.setLikeCount(rawQuery.getInt(rawQuery.getColumnIndex("a")));
            picModel.setTitle(rawQuery.getString(rawQuery.getColumnIndex("b")));
            picModel.setUrl(rawQuery.getString(rawQuery.getColumnIndex("c")));
            picModel.setShareUrl(rawQuery.getString(rawQuery.getColumnIndex("d")));
            picModel.setChannelId(rawQuery.getInt(rawQuery.getColumnIndex("e")));
            picModel.setCreateTime(rawQuery.getString(rawQuery.getColumnIndex("f")));
            picModel.setHeight(rawQuery.getInt(rawQuery.getColumnIndex("g")));
            picModel.setChosen(rawQuery.getInt(rawQuery.getColumnIndex("h")));
            picModel.setWidth(rawQuery.getInt(rawQuery.getColumnIndex("i")));
            picModel.setRealLikeCount(rawQuery.getInt(rawQuery.getColumnIndex("j")));
            picModel.setSharedCount(rawQuery.getInt(rawQuery.getColumnIndex("k")));
            picModel.setRealSharedCount(rawQuery.getInt(rawQuery.getColumnIndex("l")));
            picModel.setPicId(rawQuery.getInt(rawQuery.getColumnIndex("m")));
            picModel.setTags(rawQuery.getString(rawQuery.getColumnIndex("n")));
            picModel.setSize(rawQuery.getInt(rawQuery.getColumnIndex("o")));
            arrayList.add(picModel);
        }
        rawQuery.close();
        readableDatabase.close();
        return arrayList;
    }

    /**
     * Deletes every row whose m column equals the model's picture id, so repeated rows for one
     * picture go together. Returns true only if at least one row was removed; a null model or
     * closed database gives false.
     */
    public boolean deleteByPicId(PicModel picModel) {
        boolean done = false;
        if (picModel != null) {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            if (writableDatabase != null && writableDatabase.isOpen()) {
                int deleted = writableDatabase.delete("a", "m=? ", new String[]{picModel.getPicId() + ""});
                writableDatabase.close();
                done = deleted > 0;
            }
        }
        return done;
    }

    /**
     * A local flag above 0 updates that _id row; otherwise a new row is inserted without checking
     * whether the picture id is already stored. Returns true once the write is issued, whatever
     * update or insert reported.
     */
    public boolean saveItem(PicModel picModel) {
        boolean done = false;
        if (picModel != null) {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            if (writableDatabase != null && writableDatabase.isOpen()) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("a", picModel.getLikeCount());
                contentValues.put("b", picModel.getTitle());
                contentValues.put("c", picModel.getUrl());
                contentValues.put("d", picModel.getShareUrl());
                contentValues.put("e", picModel.getChannelId());
                contentValues.put("f", picModel.getCreateTime());
                contentValues.put("g", picModel.getHeight());
                contentValues.put("i", picModel.getWidth());
                contentValues.put("h", picModel.getChosen());
                contentValues.put("j", picModel.getRealLikeCount());
                contentValues.put("k", picModel.getSharedCount());
                contentValues.put("l", picModel.getRealSharedCount());
                contentValues.put("m", picModel.getPicId());
                contentValues.put("n", picModel.getTags());
                contentValues.put("o", picModel.getSize());
                if (picModel.getLocalFlag() > 0) {
                    writableDatabase.update("a", contentValues, "_id=? ", new String[]{picModel.getLocalFlag() + ""});
                } else {
                    writableDatabase.insert("a", null, contentValues);
                }
                writableDatabase.close();
                done = true;
            }
        }
        return done;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping and recreating the table leaves it empty, so an upgrade erases every saved
        // picture.
        db.execSQL(" drop table if exists a");
        onCreate(db);
    }
}
