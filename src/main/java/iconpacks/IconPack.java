package iconpacks;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import io.reactivex.rxjava3.core.Observable;

/**
 * An installed icon pack app: its label and package, and the icons it lists in its
 * res/xml/drawable.xml (entries &lt;item drawable="name"/&gt;).
 */
public class IconPack {
    public final String label;
    public final String packageName;
    private final Context context;

    public IconPack(Context context, String label, String packageName) {
        this.context = context;
        this.label = label;
        this.packageName = packageName;
    }

    public static class Icon {
        private final String name;

        public Icon(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /** The pack's icons, read when subscribed to. */
    public Observable<Icon> loadIcons() {
        return Observable.create(emitter -> {
            Resources resources = context.getPackageManager().getResourcesForApplication(packageName);
            int xmlId = resources.getIdentifier("drawable", "xml", packageName);
            if (xmlId != 0) {
                XmlResourceParser parser = resources.getXml(xmlId);
                try {
                    int event = parser.getEventType();
                    while (event != XmlPullParser.END_DOCUMENT && !emitter.isDisposed()) {
                        if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                            String drawable = parser.getAttributeValue(null, "drawable");
                            if (drawable != null) {
                                emitter.onNext(new Icon(drawable));
                            }
                        }
                        event = parser.next();
                    }
                } finally {
                    parser.close();
                }
            }
            emitter.onComplete();
        });
    }
}
