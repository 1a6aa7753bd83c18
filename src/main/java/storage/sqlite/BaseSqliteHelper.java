/*
 * Maps ItemEntity objects to rows of one SQLite table keyed by a text "id" column. Subclasses
 * supply the table name, the column definitions, an entity factory and hooks for reading and
 * writing fields. getCreateTableSql and onCreate build the schema from those hooks, populateValues
 * turns an entity into ContentValues, and readEntity turns a cursor row back into an entity.
 * Static builders produce a WHERE clause and its matching argument array from name/value pairs,
 * and the filtered queries all go through queryInternal. Reads close their cursor but leave the
 * database open, and only findById is serialised on the lock.
 */
package storage.sqlite;

import callbacks.ValueCallback;

import com.fenvolia.common.entities.ItemEntity;
import com.fenvolia.common8.AndroidVersion;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public abstract class BaseSqliteHelper extends SQLiteOpenHelper {
    private String databaseName;

    protected Context context;
    /**
     * Monitor used by findById alone; the other read and write methods do not synchronise on it.
     */
    private Object lock = new Object();

    protected BaseSqliteHelper(Context context, String databaseName, int version) {
        super(context, databaseName, null, version);
        this.context = context;
        this.databaseName = databaseName;
    }

    /**
     * Always opens with the "id TEXT" column, so every column helper prefixes its definition with
     * a comma; e.g. table "t" with a name column and addColumns appending ",age INTEGER" gives
     * "CREATE TABLE t (id TEXT,name TEXT,age INTEGER);". onBeforeClosingFields may be null and, if
     * given, appends its text after all columns.
     */
    protected static String buildCreateTable(String tableName, ValueCallback<StringBuilder> addColumns, ValueCallback<StringBuilder> onBeforeClosingFields, boolean includeNameColumn) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ");
        sql.append(tableName);
        sql.append(" (");
        sql.append("id").append(" TEXT");
        if (includeNameColumn) {
            appendTextColumn(sql, "name");
        }
        addColumns.run(sql);
        if (onBeforeClosingFields!=null) {
            onBeforeClosingFields.run(sql);
        }
        sql.append(");");
        return sql.toString();
    }

    protected static String buildCreateTableSimple(String tableName, ValueCallback<StringBuilder> addColumns, boolean includeNameColumn) {
        return buildCreateTable(tableName, addColumns, null, includeNameColumn);
    }

    /**
     * Renders each map entry as "key value", comma separated, which queryInternal uses as the
     * ORDER BY text; e.g. {name=ASC} gives "name ASC". HashMap iteration order is unspecified, so
     * with several keys the sort priority is not fixed. Returns null for a null map, and an empty
     * string for an empty one.
     */
    public static String joinColumnDefinitions(HashMap sorder) {
        if (sorder==null) return null;

        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (String key: (Set<String>) sorder.keySet()) {
            if (i>0) {
                sb.append(",");
            }
            sb.append(key).append(" ").append((String) sorder.get(key));
            i++;
        }
        return sb.toString();
    }

    /**
     * Pairs whose value is null are skipped, because buildSelection renders them as "IS NULL" with
     * no placeholder, so the arguments stay aligned with the "?" marks. With useLike each value is
     * wrapped for a substring match, e.g. "bob" becomes "%bob%".
     */
    public static String[] toSelectionArgs(boolean useLike, Pair<String,Object>... selectionArray) {
        ArrayList<String> strings = new ArrayList<>();
        if (selectionArray!=null) {
            for (Pair<String,Object> pair : selectionArray) {
                String value = (String) pair.second;
                if (value ==null) {
                    continue;
                }

                if (!useLike) {
                    strings.add(value);
                } else {
                    strings.add("%" + value + "%");
                }
            }
        }
        return strings.toArray(new String[strings.size()]);
    }

    public static String[] toArgs(Pair<String,Object>... selection) {
        return toSelectionArgs(false, selection);
    }


    public static String buildWhereClause(boolean useLike, boolean noCase, Pair<String,Object>... selection) {
        return buildSelection(useLike, noCase, null, selection);
    }

    protected static void appendBlobColumn(StringBuilder sb, String columnName) {
        sb.append("," + columnName + " BLOB");
    }

    /**
     * Joins the selection pairs with AND; e.g. (name,"bob") and (age,null) give "name = ? AND age
     * IS NULL", and toSelectionArgs for the same pairs gives ["bob"]. With useLike, "= ?" becomes
     * "LIKE ?". A null or empty selection yields an empty string.
     */
    public static String buildSelection(boolean useLike, boolean noCase, Pair<String,Object> notNullSelection[], Pair<String,Object>... selection) {
        StringBuilder sb = new StringBuilder();
        int selectionCount = 0;
        if (selection!=null) {
            for (Pair<String,Object> pair : selection) {
                if (selectionCount > 0) {
                    sb.append(" AND ");
                }
                selectionCount++;
                sb.append(pair.first);
                if (pair.second!=null) {
                    if (!useLike) {
                        sb.append(" = ?");
                    } else {
                        sb.append(" LIKE ?");
                    }
                } else {
                    sb.append(" IS NULL");
                }
            }
        }
        // Pairs in notNullSelection with a null value are dropped entirely, and the others write
        // their value into the clause itself rather than as a "?" placeholder, so they add nothing
        // to the argument array.
        if (notNullSelection!=null) {
            for (Pair<String,Object> pair : notNullSelection) {
                if (pair.second==null) {
                    continue;
                }
                if (selectionCount > 0) {
                    sb.append(" AND ");
                }
                selectionCount++;
                sb.append(pair.first + " = " + pair.second);
            }
        }

        // The collation text goes once at the very end of the assembled clause, after the last
        // term.
        if (noCase) {
            sb.append("  COLLATE NOCASE");
        }

        return sb.toString();
    }

    protected static void appendIntegerColumn(StringBuilder sb, String columnName) {
        sb.append("," + columnName + " INTEGER");
    }

    public static String buildWhere(Pair<String,Object>... selection) {
        return buildWhereClause(false, false, selection);
    }

    protected static void appendNumberColumn(StringBuilder sb, String columnName) {
        sb.append("," + columnName + " NUMBER");
    }

    protected static void appendTextColumn(StringBuilder sb, String columnName) {
        sb.append("," + columnName + " TEXT");
    }

    public static void addColumn(SQLiteDatabase db, String columnName, String tableName, String datatype) {
        db.execSQL(
                "ALTER TABLE "
                        + tableName + " ADD COLUMN "
                        + columnName +" "+ datatype + ";");
    }

    private void closeResources(Cursor c, SQLiteDatabase db) {
        closeCursorAndDatabase(c, db, false);
    }

    /**
     * Close failures are swallowed so cleanup in a finally block never throws; the database is
     * closed only when closeDatabase is true, which closeResources never passes.
     */
    private void closeCursorAndDatabase(Cursor c, SQLiteDatabase db, boolean closeDatabase) {
        if (c != null) {
            try{
                c.close();
            }catch (Throwable t){
            }
        }
        if (db != null && closeDatabase) {
            try{
                db.close();
            }catch (Throwable t){
            }
        }
    }

    public static void addColumnIfUpgrading(SQLiteDatabase db, String columnName, String tableName, int oldVersion, int newVersion, String datatype){
        if (newVersion>=oldVersion) {
            return;
        }
        addColumn(db, columnName, tableName, datatype);
    }

    /**
     * Only a stored 1 reads as true; 0, any other number, or an SQL NULL (read by getInt as 0)
     * reads as false.
     */
    protected boolean getBoolean(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        int intValue = cursor.getInt(columnIndex);
        return intValue==1;
    }

    /**
     * Builds the single-table schema from the subclass's appendColumns and hasNameColumn, with no
     * trailing constraint text.
     */
    protected String getCreateTableSql() {
        return buildCreateTableSimple(getTableName(), new ValueCallback<StringBuilder>() {
            @Override
            public void run(StringBuilder column) {
                appendColumns(column);
            }
        }, hasNameColumn());
    }

    protected abstract boolean hasNameColumn();

    protected abstract void appendColumns(StringBuilder column);

    /**
     * Reads id, the optional name, then the subclass fields from the cursor's current row, and
     * advances the cursor; the while loops in queryInternal, findById and queryAllEntities stop
     * only because of that advance.
     */
    public ItemEntity readEntity(Cursor c) {
        ItemEntity entity = createEntity();
        entity.setId(c.getString(c.getColumnIndex("id")));
        if (hasNameColumn()) {
            entity.setName(c.getString(c.getColumnIndex("name")));
        }
        readFields(entity, c);
        c.moveToNext();
        return entity;
    }

    protected abstract ItemEntity createEntity();

    protected abstract void readFields(ItemEntity entity, Cursor c);

    protected abstract void onQueryError(Context context, Throwable t) ;

    protected abstract ArrayList createList();

    protected ArrayList queryWithOrder(boolean like, boolean orWhere, HashMap orderBy, Pair<String,Object>... selection) {
        return queryInternal(like, orWhere, orderBy, null, selection);
    }

    /**
     * Builds the clause and its arguments from the same pairs, runs a DISTINCT query over all
     * columns, and collects one entity per row into the subclass's list. An SQLiteException goes
     * to onQueryError and the method returns whatever was collected before it, possibly empty. The
     * orWhere flag is passed on as buildSelection's noCase argument.
     */
    protected ArrayList queryInternal(boolean like, boolean orWhere, HashMap orderBy, Pair<String,Object>[] notNullSelection, Pair<String,Object>... selection) {
        ArrayList ret = createList();
        SQLiteDatabase readableDatabase = null;
        Cursor c = null;
        try {
            String selectionUnderscore = buildSelection(like, orWhere, notNullSelection, selection);
            String[] selectionArgs = toSelectionArgs(like, selection);
            String orderByString = joinColumnDefinitions(orderBy);
            try {
                readableDatabase = getReadableDatabase();
                c = readableDatabase.query(true, getTableName(), null, selectionUnderscore, selectionArgs, null, null, orderByString, null);
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    ItemEntity itemEntity = readEntity(c);
                    ret.add(itemEntity);
                }
            } catch (SQLiteException t) {
                onQueryError(context, t);
            }
        } finally {
            // Closes only the cursor; the helper keeps its database open for later calls.
            closeResources(c, readableDatabase);
        }
        return ret;
    }

    protected ArrayList queryFiltered(boolean like, boolean orWhere, Pair<String,Object>... selection) {
        return queryWithOrder(like, orWhere, null, selection);
    }


    protected ArrayList queryBy(Pair<String,Object>... selection) {
        return queryFiltered(false, false, selection);
    }


    protected abstract String getTableName();

    /**
     * Writes name and subclass fields, but not id, to the row matching the entity's id; if no row
     * matches, nothing is written.
     */
    public void updateEntity(ItemEntity entity) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        populateValues(entity, values);
        db.update(getTableName(), values, "id = ?", new String[]{entity.getAdapterItemId().toString()});
    }

    protected ArrayList getCreateStatements() {
        ArrayList<String> ret = new ArrayList<String>();
        ret.add(getCreateTableSql());
        return ret;
    }

    /**
     * Unlike updateEntity, puts the id column explicitly, since a new row needs its key.
     */
    public void insertEntity(ItemEntity entity) {
        SQLiteDatabase db_w = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", entity.getAdapterItemId().toString());
        populateValues(entity, values);
        db_w.insert(getTableName(), null, values);
    }

    /**
     * Looks the id up with findById first, then inserts or updates; the two steps run as separate
     * calls.
     */
    public void saveEntity(ItemEntity entity) {
        ItemEntity existingEntity = findById(entity.getAdapterItemId().toString());
        if (existingEntity==null) {
            insertEntity(entity);
        } else {
            updateEntity(entity);
        }
    }

    public int deleteAll() {
        SQLiteDatabase db = getWritableDatabase();
        return db.delete(getTableName(), null, null);
    }

    public void deleteEntity(ItemEntity entity) {
        deleteById(entity.getAdapterItemId().toString());
    }


    protected void addColumnOfType(SQLiteDatabase db, String columnName, int oldVersion, int newVersion, String type) {
        addColumnIfUpgrading(db, columnName, getTableName(), oldVersion, newVersion, type);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // Turns off write-ahead logging on SDK 16 and above, so the database uses the default
        // rollback journal.
        if (AndroidVersion.isSdkAtLeast(16)) {
            db.disableWriteAheadLogging();
        }
    }

    /**
     * Runs every statement from getCreateStatements in list order; subclasses can override that
     * method to add tables or indexes after the main table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String createStatement: (ArrayList<String>)getCreateStatements()) {
            db.execSQL(createStatement);
        }
    }


    protected void addIntegerColumn(SQLiteDatabase db, String columnName, int oldVersion, int newVersion) {
        addColumnOfType(db, columnName, oldVersion, newVersion, "INTEGER");
    }

    protected void addTextColumn(SQLiteDatabase db, String columnName, int oldVersion, int newVersion) {
        addColumnOfType(db, columnName, oldVersion, newVersion, "TEXT");
    }

    public void deleteById(String id) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(getTableName(), "id = ?", new String[]{id});
    }

    /**
     * Uses exact "=" matching without LIKE or collation; a pair with a null value matches rows
     * where that column IS NULL. An empty selection yields an empty clause, which deletes all
     * rows.
     */
    public int deleteWhere(Pair<String,Object>... selection) {
        String where_clause = buildWhere(selection);
        String args[] = toArgs(selection);
        SQLiteDatabase db = getWritableDatabase();
        return db.delete(getTableName(), where_clause, args);
    }

    protected abstract void fillValues(ContentValues values, ItemEntity entity);

    /**
     * The name column is written only when the subclass declares it, keeping the values in line
     * with the schema built by getCreateTableSql.
     */
    public void populateValues(ItemEntity entity, ContentValues values) {
        if (hasNameColumn()) {
            values.put("name", entity.getName());
        }
        fillValues(values, entity);
    }

    /**
     * Returns null for a null id or when no row matches. SQLiteException is not caught here, so it
     * reaches the caller, including saveEntity.
     */
    public ItemEntity findById(String id) {
        if (id == null) return null;
        ItemEntity ret = null;
        synchronized (lock) {
            Cursor c = null;
            try {
                SQLiteDatabase readableDatabase = getReadableDatabase();
                c = readableDatabase.query(getTableName(), null, "id = ?", new String[]{id}, null, null, null, null);
                c.moveToFirst();
                // If several rows share the id, each is read and the last one is returned.
                while (!c.isAfterLast()) {
                    ret = readEntity(c);
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return ret;
    }


    /**
     * Same DISTINCT full-column read as queryInternal but with no WHERE or ORDER BY clause, so row
     * order is whatever SQLite returns.
     */
    public ArrayList queryAllEntities() {
        ArrayList<ItemEntity> ret = createList();
        Cursor c = null;

        try {
            SQLiteDatabase readableDatabase = getReadableDatabase();
            c = readableDatabase.query(true, getTableName(), null, null, null, null, null, null, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                ItemEntity itemEntity = readEntity(c);
                ret.add(itemEntity);
            }
        } catch (SQLiteException t) {
            onQueryError(context, t);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return ret;
    }
}
