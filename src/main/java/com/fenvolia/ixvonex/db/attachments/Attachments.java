/*
 * Keeps a list of attachments that can be searched by id. Static helpers fetch one attachment from
 * the shared AttachmentStore by screen id and attachment id, and return it as a Bitmap, as raw
 * bytes or as a BitmapDrawable. The drawable helper is built on the bitmap helper. Each helper
 * returns null when the store finds no match.
 */
package com.fenvolia.ixvonex.db.attachments;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.Keep;

import attachments.Attachment;
import attachments.AttachmentStore;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Attachments extends ArrayList<Attachment> {

    /**
     * Copies the given list's elements in their order; a null list makes addAll throw.
     */
    public Attachments(List<Attachment> albums) {
        super();
        addAll(albums);
    }

    public Attachments() {
        super();
    }

    private static final long serialVersionUID = 6486065849420620924L;

    /**
     * Scans the list in order and returns the first attachment whose id equals the argument, or
     * null when none matches.
     */
    public Attachment getById(String id) {
        for (Attachment attachment : this) {
            String attachmentId = attachment.getId();
            if (attachmentId.equals(id)) {
                return attachment;
            }
        }
        return null;
    }

    /**
     * The store is a per-context singleton, and a null lookup result becomes a null bitmap instead
     * of an exception.
     */
    public static Bitmap getBitmapByScreenAndAttachmentId(Context context, String screenId, String attachmentId) {
        AttachmentStore store = AttachmentStore.getInstance(context);
        Attachment attachment = store.findByScreenAndAttachmentId(screenId, attachmentId);
        return attachment != null ? attachment.getBitmap() : null;
    }

    public static byte[] getByteArrayByScreenAndAttachmentId(Context context, String screenId, String attachmentId) {
        AttachmentStore store = AttachmentStore.getInstance(context);
        Attachment attachment = store.findByScreenAndAttachmentId(screenId, attachmentId);
        return attachment != null ? attachment.getByteArray() : null;
    }

    /**
     * Wraps the bitmap with the context's resources so the drawable takes its density from them.
     */
    public static BitmapDrawable getDrawableByScreenAndAttachmentId(Context context, String screenId, String attachmentId) {
        Bitmap bitmap = getBitmapByScreenAndAttachmentId(context, screenId, attachmentId);
        if(bitmap != null) {
            Resources resources = context.getResources();
            return new BitmapDrawable(resources, bitmap);
        }
        return null;
    }

}
