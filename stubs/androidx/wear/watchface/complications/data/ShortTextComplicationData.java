// Stand-in for androidx.wear.watchface.complications.data.ShortTextComplicationData (not served): a
// short text with an optional title, icon and image.
package androidx.wear.watchface.complications.data;

public final class ShortTextComplicationData extends ComplicationData {
    private final ComplicationText text;

    ShortTextComplicationData(Builder builder) {
        super(ComplicationType.SHORT_TEXT, builder);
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

        public ShortTextComplicationData build() {
            return new ShortTextComplicationData(this);
        }
    }
}
