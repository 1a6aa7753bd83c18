/*
 * Keeps the last message per Tasker condition in one SQLite table, reached through a single shared
 * helper. Rows are keyed by the pair of condition id and config activity class name.
 * setLastMessage reads that pair first to choose between insert and update, getLastMessage returns
 * at most one row, and setLastMessagesForAll overwrites the message of every row for one config
 * activity.
 */
package com.fenvolia.common.tasker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class TaskerConditionIDsDB extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "targetsTasker";
    /**
     * Raising this makes onUpgrade drop the table, losing all stored messages.
     */
    private static final int DATABASE_VERSION = 5;
    private static final String DICTIONARY_TABLE_NAME = "targetsTasker";
    private static final String ID = "id";
    private static final String LAST_MESSAGE = "lastmessage";
    private static final String CONFIG_ACTIVITY = "configactivity";
    /**
     * The table has no key or unique constraint; one row per id and config activity holds only
     * because setLastMessage checks before inserting.
     */
    private static final String DICTIONARY_TABLE_CREATE =
                "CREATE TABLE " + DICTIONARY_TABLE_NAME + " ("+
                ID + " TEXT,  " +
                LAST_MESSAGE + " TEXT,  " +
                CONFIG_ACTIVITY + " TEXT);";
        
    private TaskerConditionIDsDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }
    
    private Context context;
    private static TaskerConditionIDsDB instance;
    
    public static synchronized TaskerConditionIDsDB getHelper(Context context)
    {
        // Only the first caller's context is used; later contexts are ignored for the helper's
        // lifetime.
        if (instance == null)
            instance = new TaskerConditionIDsDB(context);
        
        return instance;
    }    
		
	public void clear() {
		 getWritableDatabase().delete(DICTIONARY_TABLE_NAME, null, null);
	}
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DICTIONARY_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        
            // Any version change drops all rows and recreates the table; nothing is migrated.
            db.execSQL("DROP TABLE " + DICTIONARY_TABLE_NAME);
            onCreate(db);
        
    }


	public void setLastMessage(TaskerConditionID id) {
		// The lookup decides between inserting a new row and updating the existing one for this id
		// and config activity.
		TaskerConditionID lastMessage = getLastMessage(id.getId(), id.getConfigActivity());
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(LAST_MESSAGE, id.getLastMessage());
		values.put(CONFIG_ACTIVITY, id.getConfigActivity());
		if (lastMessage == null) {
			values.put(ID, id.getId());		
			// The id is written only on insert; an update matches it through the where clause
			// instead.
			db.insert("targetsTasker", null, values);
		} else {
			db.update("targetsTasker", values, "id = ? AND " + CONFIG_ACTIVITY + " = ?", new String[] { id.getId(), id.getConfigActivity() });
		}
	}

	public TaskerConditionID getLastMessage(String id, Class<?> configActivity) {
		return getLastMessage(id, configActivity.getName());
	}
	public void setLastMessagesForAll(String lastMessage, Class<?> configActivity) {
		setLastMessagesForAll(lastMessage, configActivity.getName());
	}

	public TaskerConditionID getLastMessage(String id, String configActivity) {
		Cursor cursor = null;
		TaskerConditionID toReturn = null;
		try {						
		    // Null columns select all, in table order id, lastmessage, configactivity, which the
		    // getString(0..2) calls rely on; the limit of "1" means the loop below runs at most
		    // once.
		    cursor = getReadableDatabase().query("targetsTasker", null, "id = ? AND " + CONFIG_ACTIVITY + " = ?", new String[]{id, configActivity},null, null, null, "1");
		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		    	toReturn = new TaskerConditionID(cursor.getString(0), cursor.getString(1), cursor.getString(2));
		    	cursor.moveToNext();
		    }		
		    cursor.close();
		}
		catch(SQLiteException ee) {
			if (cursor!=null)			
				cursor.close();
		}
		finally {
			if (cursor!=null)
				cursor.close();
		}
		return toReturn;
	}

	public void setLastMessagesForAll(String lastMessage, String configActivity) {
		try {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(LAST_MESSAGE, lastMessage);
			// Every row with this config activity gets the message; any exception is caught and
			// ignored.
			db.update("targetsTasker", values, CONFIG_ACTIVITY + " = ?", new String[] { configActivity });
		} catch (Exception ex) {
		}

	}
}
