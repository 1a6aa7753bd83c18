/*
 * Fluent holder for a label, a tag and a callback. Each setter returns the same builder so calls
 * can chain, and static getters let code in this package read the fields.
 */
package ads.support;

import com.google.android.gms.internal.ads.zzbyy;

public final class RequestBuilder {
    private String label;
    private String tag;
    private zzbyy callback;

    public RequestBuilder() {
        // Setting tag to null here matches the fields' default, so any field left unset reads back
        // as null.
        this.tag = null;
    }

    static zzbyy getCallback(RequestBuilder builder) {
        return builder.callback;
    }

    static String getLabel(RequestBuilder builder) {
        return builder.label;
    }

    static String getTag(RequestBuilder builder) {
        return builder.tag;
    }

    public final RequestBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    public final RequestBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public final RequestBuilder setCallback(zzbyy callback) {
        this.callback = callback;
        return this;
    }
}
