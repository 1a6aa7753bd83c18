// Stand-in for androidx.wear.watchface.complications.data.LongTextComplicationData (not served): a
// long text with an optional title, icon and image.
package androidx.wear.watchface.complications.data;

public final class LongTextComplicationData extends ComplicationData {
    private final ComplicationText text;

    LongTextComplicationData(Builder builder) {
        super(ComplicationType.LONG_TEXT, builder);
        text = builder.text;
    }

    public ComplicationText getText() {
        return text;
    }

    public static final class Builder extends BaseBuilder<Builder> {
        private final ComplicationText text;

        public Builder(ComplicationText text, ComplicationText contentDescription) {
            super(contentDescription);
            this.text = text;
        }

        public LongTextComplicationData build() {
            return new LongTextComplicationData(this);
        }
    }
}
