// Stand-in for androidx.wear.watchface.complications.data.ComplicationData (watch-face
// complications, not served): what a data source answers with: its type, its content description
// the action a tap runs and the title and images the text and ranged types may add; the typed
// subclasses hold the rest.
package androidx.wear.watchface.complications.data;

import android.app.PendingIntent;

public abstract class ComplicationData {
    private final ComplicationType type;
    private final ComplicationText contentDescription;
    private final PendingIntent tapAction;
    private final ComplicationText title;
    private final MonochromaticImage monochromaticImage;
    private final SmallImage smallImage;

    ComplicationData(ComplicationType type, BaseBuilder<?> builder) {
        this.type = type;
        this.contentDescription = builder.contentDescription;
        this.tapAction = builder.tapAction;
        this.title = builder.title;
        this.monochromaticImage = builder.monochromaticImage;
        this.smallImage = builder.smallImage;
    }

    public ComplicationText getTitle() {
        return title;
    }

    public MonochromaticImage getMonochromaticImage() {
        return monochromaticImage;
    }

    public SmallImage getSmallImage() {
        return smallImage;
    }

    public ComplicationType getType() {
        return type;
    }

    public ComplicationText getContentDescription() {
        return contentDescription;
    }

    public PendingIntent getTapAction() {
        return tapAction;
    }

    /** The parts every typed builder sets. */
    public abstract static class BaseBuilder<B extends BaseBuilder<B>> {
        final ComplicationText contentDescription;
        PendingIntent tapAction;
        ComplicationText title;
        MonochromaticImage monochromaticImage;
        SmallImage smallImage;

        BaseBuilder(ComplicationText contentDescription) {
            this.contentDescription = contentDescription;
        }

        @SuppressWarnings("unchecked")
        public B setTapAction(PendingIntent tapAction) {
            this.tapAction = tapAction;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setTitle(ComplicationText title) {
            this.title = title;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setMonochromaticImage(MonochromaticImage monochromaticImage) {
            this.monochromaticImage = monochromaticImage;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setSmallImage(SmallImage smallImage) {
            this.smallImage = smallImage;
            return (B) this;
        }
    }
}
