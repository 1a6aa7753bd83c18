package com.fenvolia.common.tasker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Message targets with their last status and the last message they were sent.
 */
public class TargetsDB extends SQLiteOpenHelper {
    private static final String TABLE = "targets";
    private static TargetsDB instance;

    private TargetsDB(Context context) {
        super(context, TABLE, null, 1);
    }

    public static synchronized TargetsDB getHelper(Context context) {
        if (instance == null)
            instance = new TargetsDB(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, laststatus INTEGER, lastmessage TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void updateLastMessages(String lastMessage) {
        ContentValues values = new ContentValues();
        values.put("lastmessage", lastMessage);
        getWritableDatabase().update(TABLE, values, null, null);
    }

    public void setCurrentStatus(Target target) {
        ContentValues values = new ContentValues();
        values.put("id", target.getId());
        values.put("laststatus", target.getLastStatus());
        SQLiteDatabase db = getWritableDatabase();
        if (db.update(TABLE, values, "id = ?", new String[]{String.valueOf(target.getId())}) == 0)
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Null when the target has no stored status.
     */
    public Target getLastStatus(String id) {
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"laststatus"}, "id = ?", new String[]{id}, null, null, null)) {
            if (!cursor.moveToFirst()) return null;
            Target target = new Target();
            target.setId(id);
            target.setLastStatus(cursor.getInt(0));
            return target;
        }
    }
}
