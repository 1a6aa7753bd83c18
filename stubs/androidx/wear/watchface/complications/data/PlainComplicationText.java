// Stand-in for androidx.wear.watchface.complications.data.PlainComplicationText (not served): a
// text that is the same at every time.
package androidx.wear.watchface.complications.data;

import android.content.res.Resources;

import java.time.Instant;

public final class PlainComplicationText implements ComplicationText {
    private final CharSequence text;

    PlainComplicationText(CharSequence text) {
        this.text = text;
    }

    @Override
    public CharSequence getTextAt(Resources resources, Instant instant) {
        return text;
    }

    public static final class Builder {
        private final CharSequence text;

        public Builder(CharSequence text) {
            this.text = text;
        }

        public PlainComplicationText build() {
            return new PlainComplicationText(text);
        }
    }
}
