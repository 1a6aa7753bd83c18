// Stand-in for androidx.wear.watchface.complications.data.SmallImage (not served): a small image
// shown as it is, with its variant for ambient mode.
package androidx.wear.watchface.complications.data;

import android.graphics.drawable.Icon;

public final class SmallImage {
    private final Icon image;
    private final SmallImageType type;
    private final Icon ambientImage;

    SmallImage(Icon image, SmallImageType type, Icon ambientImage) {
        this.image = image;
        this.type = type;
        this.ambientImage = ambientImage;
    }

    public Icon getImage() {
        return image;
    }

    public SmallImageType getType() {
        return type;
    }

    public Icon getAmbientImage() {
        return ambientImage;
    }

    public static final class Builder {
        private final Icon image;
        private final SmallImageType type;
        private Icon ambientImage;

        public Builder(Icon image, SmallImageType type) {
            this.image = image;
            this.type = type;
        }

        public Builder setAmbientImage(Icon ambientImage) {
            this.ambientImage = ambientImage;
            return this;
        }

        public SmallImage build() {
            return new SmallImage(image, type, ambientImage);
        }
    }
}
