// Stand-in for androidx.wear.watchface.complications.data.ComplicationType (watch-face
// complications, not served): the kinds of data a complication shows.
package androidx.wear.watchface.complications.data;

public enum ComplicationType {
    NO_DATA, SHORT_TEXT, LONG_TEXT, RANGED_VALUE, MONOCHROMATIC_IMAGE, SMALL_IMAGE, PHOTO_IMAGE
}
