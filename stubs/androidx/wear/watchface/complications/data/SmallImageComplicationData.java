// Stand-in for androidx.wear.watchface.complications.data.SmallImageComplicationData (not
// served): a small image alone.
package androidx.wear.watchface.complications.data;

public final class SmallImageComplicationData extends ComplicationData {
    SmallImageComplicationData(Builder builder) {
        super(ComplicationType.SMALL_IMAGE, builder);
    }

    public static final class Builder extends BaseBuilder<Builder> {
        public Builder(SmallImage smallImage, ComplicationText contentDescription) {
            super(contentDescription);
            this.smallImage = smallImage;
        }

        public SmallImageComplicationData build() {
            return new SmallImageComplicationData(this);
        }
    }
}
