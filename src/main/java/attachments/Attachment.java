package attachments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenvolia.common.entities.ItemEntity;

/**
 * One stored asset of a message object: its id (the asset id, e.g. "picture0"), the id of the
 * message object it came with, and its bytes.
 */
public class Attachment extends ItemEntity {
    private String messageId;
    private byte[] data;

    /**
     * The id is the asset id the caller sets; it is not generated.
     */
    @Override
    protected boolean autoGenerateId() {
        return false;
    }

    public Attachment withMessageId(String messageId) {
        this.messageId = messageId;
        return this;
    }

    public Attachment withData(byte[] data) {
        this.data = data;
        return this;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public byte[] getByteArray() {
        return data;
    }

    public void setByteArray(byte[] data) {
        this.data = data;
    }

    /**
     * Null when there are no bytes or they are not an image.
     */
    public Bitmap getBitmap() {
        if (data == null) return null;
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
