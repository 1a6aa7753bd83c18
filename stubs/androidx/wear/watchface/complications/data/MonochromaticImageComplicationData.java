// Stand-in for androidx.wear.watchface.complications.data.MonochromaticImageComplicationData (not
// served): an icon alone.
package androidx.wear.watchface.complications.data;

public final class MonochromaticImageComplicationData extends ComplicationData {
    MonochromaticImageComplicationData(Builder builder) {
        super(ComplicationType.MONOCHROMATIC_IMAGE, builder);
    }

    public static final class Builder extends BaseBuilder<Builder> {
        public Builder(MonochromaticImage monochromaticImage, ComplicationText contentDescription) {
            super(contentDescription);
            this.monochromaticImage = monochromaticImage;
        }

        public MonochromaticImageComplicationData build() {
            return new MonochromaticImageComplicationData(this);
        }
    }
}
