/*
 * Stores MessageObjectRecord rows in the SQLite table MessageObject through the BaseSqliteHelper
 * template hooks. appendColumns defines the schema, fillValues and putValues write a record, and
 * readFields and readCursor fill one from a cursor. createEntity and createList supply the empty
 * record and the result list. Each public finder returns rows where one column equals the given
 * value and disabled is 0, ordered by time ascending. One shared instance is handed out by
 * getInstance.
 */
package app.messageobject;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.Pair;

import com.fenvolia.ixvonex.db.screen.MessageObjects;
import com.fenvolia.common.entities.ItemEntity;

import storage.sqlite.BaseSqliteHelper;

import java.util.HashMap;

public class MessageObjectDatabase extends BaseSqliteHelper
{
    /**
     * Created lazily on the first getInstance call. That method is synchronized, so concurrent
     * first calls still create only one instance.
     */
    private static MessageObjectDatabase instance;

    private MessageObjectDatabase(Context context) {
        // Opens the database file at schema version 3. onUpgrade tags each column it adds with
        // version 2 or 3.
        super(context,"messageobject.db", 3);
    }

    public static synchronized MessageObjectDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new MessageObjectDatabase(context);
        }
        return instance;
    }

    /**
     * The value comes first and the column name second, the reverse of the order the callers read
     * in. Rows are limited to disabled = 0 and sorted by time ascending.
     */
    private MessageObjects queryByColumn(String columnValue, String colum){
        HashMap<String,Object> orders8 = new HashMap<>();
        orders8.put("time","ASC");
        return (MessageObjects) queryInternal(true, false, orders8, new Pair[]{new Pair<>("disabled", 0)}, new Pair(colum, columnValue));
    }

    /**
     * The columns written here must match those declared in appendColumns and read back in
     * readCursor. The definition column holds the record's JSON.
     */
    protected void putValues(ContentValues values, MessageObjectRecord task) {
        values.put("time", task.getTime2());
        values.put("definition", task.getJson());
        values.put("class", task.getClassName());
        values.put("command", task.getCommand());
        values.put("commandtohide", task.getCommandToHide());
        values.put("commandtodelete", task.getCommandToDelete());
        values.put("type", task.getType());
        // A Boolean placed in ContentValues is stored as 1 or 0, which is what the disabled = 0
        // filter in the finders matches.
        values.put("disabled", task.isDisabled());
    }

    @Override
    protected void readFields(ItemEntity item, Cursor cursor) {
        readCursor((MessageObjectRecord) item,cursor);
    }

    @Override
    protected void fillValues(ContentValues values, ItemEntity item) {
        putValues(values, (MessageObjectRecord) item);
    }

    @Override
    public void deleteById(String id) {
        super.deleteById(id);
    }

    /**
     * Columns are looked up by name. setJson also clears the record's cached object, so a record
     * read from the database rebuilds its object from the JSON on first use.
     */
    protected void readCursor(MessageObjectRecord task, Cursor cursor){
        task.setTime(cursor.getLong(cursor.getColumnIndex("time")));
        task.setJson(cursor.getString(cursor.getColumnIndex("definition")));
        task.setClassName(cursor.getString(cursor.getColumnIndex("class")));
        task.setCommand(cursor.getString(cursor.getColumnIndex("command")));
        task.setCommandToHide(cursor.getString(cursor.getColumnIndex("commandtohide")));
        task.setCommandToDelete(cursor.getString(cursor.getColumnIndex("commandtodelete")));
        task.setType(cursor.getString(cursor.getColumnIndex("type")));
        task.setDisabled(getBoolean(cursor, "disabled"));
    }

    @Override
    protected MessageObjectRecord createEntity() {
        return new MessageObjectRecord();
    }

    @Override
    protected MessageObjects createList() {
        return new MessageObjects();
    }

    /**
     * Runs the same query as queryByColumn, but against the type column.
     */
    public MessageObjects findByType(String type){
        HashMap<String,Object> orders8 = new HashMap<>();
        orders8.put("time","ASC");
        return (MessageObjects) queryInternal(true, false, orders8, new Pair[]{new Pair<>("disabled", 0)}, new Pair("type", type));
    }

    public MessageObjects findByCommandToDelete(String command) {
        return queryByColumn(command, "commandtodelete");
    }

    public MessageObjects findByCommandToHide(String command) {
        return queryByColumn(command, "commandtohide");
    }

    public MessageObjects findByCommand(String command) {
        return queryByColumn(command, "command");
    }

    @Override
    protected String getTableName() {
        return "MessageObject";
    }

    @Override
    protected boolean hasNameColumn() {
        return true;
    }

    /**
     * Column names and kinds here must stay in step with putValues and readCursor. time is a
     * number column and disabled an integer column.
     */
    @Override
    protected void appendColumns(StringBuilder builder) {
        appendNumberColumn(builder,"time");
        appendTextColumn(builder,"definition");
        appendTextColumn(builder,"class");
        appendTextColumn(builder,"command");
        appendTextColumn(builder,"commandtohide");
        appendTextColumn(builder,"commandtodelete");
        appendTextColumn(builder,"type");
        appendIntegerColumn(builder,"disabled");
    }

    /**
     * Query errors are only logged, at verbose level under the EXCEPTION tag.
     */
    @Override
    protected void onQueryError(Context contxt, Throwable e) {
        Log.v("EXCEPTION",e.toString());
    }

    /**
     * commandtohide and commandtodelete are tagged with version 2 and disabled with version 3.
     * Each tag is passed to the base-class helper together with oldVersion.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
        addTextColumn(db, "commandtohide",2,oldVersion);
        addTextColumn(db, "commandtodelete",2,oldVersion);
        addIntegerColumn(db, "disabled",3,oldVersion);
    }
}
