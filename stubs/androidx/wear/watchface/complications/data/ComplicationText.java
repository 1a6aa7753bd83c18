// Stand-in for androidx.wear.watchface.complications.data.ComplicationText (not served): a
// complication's text as the watch face shows it at a given time.
package androidx.wear.watchface.complications.data;

import android.content.res.Resources;

import java.time.Instant;

public interface ComplicationText {
    ComplicationText EMPTY = new PlainComplicationText.Builder("").build();

    CharSequence getTextAt(Resources resources, Instant instant);
}
