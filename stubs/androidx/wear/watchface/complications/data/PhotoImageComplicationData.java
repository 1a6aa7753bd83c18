// Stand-in for androidx.wear.watchface.complications.data.PhotoImageComplicationData (not served): a
// photo filling the complication.
package androidx.wear.watchface.complications.data;

import android.graphics.drawable.Icon;

public final class PhotoImageComplicationData extends ComplicationData {
    private final Icon photoImage;

    PhotoImageComplicationData(Builder builder) {
        super(ComplicationType.PHOTO_IMAGE, builder);
        photoImage = builder.photoImage;
    }

    public Icon getPhotoImage() {
        return photoImage;
    }

    public static final class Builder extends BaseBuilder<Builder> {
        private final Icon photoImage;

        public Builder(Icon photoImage, ComplicationText contentDescription) {
            super(contentDescription);
            this.photoImage = photoImage;
        }

        public PhotoImageComplicationData build() {
            return new PhotoImageComplicationData(this);
        }
    }
}
