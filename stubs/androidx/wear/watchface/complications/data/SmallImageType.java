// Stand-in for androidx.wear.watchface.complications.data.SmallImageType (not served).
package androidx.wear.watchface.complications.data;

public enum SmallImageType {
    ICON, PHOTO
}
