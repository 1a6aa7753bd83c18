// Stand-in for androidx.wear.watchface.complications.data.MonochromaticImage (not served): an icon
// the watch face tints, with its variant for ambient mode.
package androidx.wear.watchface.complications.data;

import android.graphics.drawable.Icon;

public final class MonochromaticImage {
    private final Icon image;
    private final Icon ambientImage;

    MonochromaticImage(Icon image, Icon ambientImage) {
        this.image = image;
        this.ambientImage = ambientImage;
    }

    public Icon getImage() {
        return image;
    }

    public Icon getAmbientImage() {
        return ambientImage;
    }

    public static final class Builder {
        private final Icon image;
        private Icon ambientImage;

        public Builder(Icon image) {
            this.image = image;
        }

        public Builder setAmbientImage(Icon ambientImage) {
            this.ambientImage = ambientImage;
            return this;
        }

        public MonochromaticImage build() {
            return new MonochromaticImage(image, ambientImage);
        }
    }
}
