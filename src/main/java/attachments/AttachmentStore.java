package attachments;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.Pair;

import com.fenvolia.common.entities.ItemEntity;
import com.fenvolia.ixvonex.db.attachments.Attachments;

import java.util.ArrayList;

import storage.sqlite.BaseSqliteHelper;

/**
 * The assets that came with message objects (images of notifications, screens, tiles …), kept in
 * attachments.db. An attachment is found by the id of its message object and its asset id.
 */
public class AttachmentStore extends BaseSqliteHelper {
    private static AttachmentStore instance;

    private AttachmentStore(Context context) {
        super(context, "attachments.db", 1);
    }

    /**
     * The application context is kept, whatever context the first caller passes.
     */
    public static synchronized AttachmentStore getInstance(Context context) {
        if (instance == null) {
            instance = new AttachmentStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Stores the attachment, replacing one with the same message and asset id.
     */
    public void save(ItemEntity entity) {
        Attachment attachment = (Attachment) entity;
        delete(attachment.getMessageId(), attachment.getId());
        insertEntity(attachment);
    }

    public Attachment findByScreenAndAttachmentId(String messageId, String attachmentId) {
        ArrayList found = queryBy(new Pair<>("messageid", messageId), new Pair<>("id", attachmentId));
        return found.isEmpty() ? null : (Attachment) found.get(0);
    }

    public Attachments getForScreen(String messageId) {
        return (Attachments) queryBy(new Pair<>("messageid", messageId));
    }

    public int delete(String messageId, String attachmentId) {
        return deleteWhere(new Pair<>("messageid", messageId), new Pair<>("id", attachmentId));
    }

    public int deleteAttachment(String messageId, String attachmentId) {
        return delete(messageId, attachmentId);
    }

    public int deleteAllForObject(String messageId) {
        return deleteWhere(new Pair<>("messageid", messageId));
    }

    /**
     * Deletes every attachment of the message object; a null id deletes those stored without one.
     */
    public int clearAttachment(String messageId) {
        return deleteAllForObject(messageId);
    }

    @Override
    protected boolean hasNameColumn() {
        return false;
    }

    @Override
    protected void appendColumns(StringBuilder builder) {
        appendTextColumn(builder, "messageid");
        appendBlobColumn(builder, "data");
    }

    @Override
    protected ItemEntity createEntity() {
        return new Attachment();
    }

    @Override
    protected void readFields(ItemEntity entity, Cursor cursor) {
        Attachment attachment = (Attachment) entity;
        attachment.setMessageId(cursor.getString(cursor.getColumnIndex("messageid")));
        attachment.setByteArray(cursor.getBlob(cursor.getColumnIndex("data")));
    }

    @Override
    protected void fillValues(ContentValues values, ItemEntity entity) {
        Attachment attachment = (Attachment) entity;
        values.put("messageid", attachment.getMessageId());
        values.put("data", attachment.getByteArray());
    }

    @Override
    protected void onQueryError(Context context, Throwable t) {
        Log.v("EXCEPTION", t.toString());
    }

    @Override
    protected ArrayList createList() {
        return new Attachments();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    protected String getTableName() {
        return "Attachment";
    }
}
