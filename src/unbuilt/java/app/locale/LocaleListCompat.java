/*
 * Wraps a platform LocaleList behind LocaleListCompat, which forwards index, size, emptiness, tag,
 * equality, hash and string queries to its impl field. The factories build the platform list from
 * a Locale array or from a comma-separated tag string, and all of them end in wrap. A single
 * shared empty instance is built once, when the class loads.
 */
package app.locale;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {

    /**
     * Built by forLocales with no arguments, so it wraps an empty platform list; getEmpty hands
     * back this same object on each call.
     */
    private static final LocaleListCompat EMPTY = LocaleListCompat.forLocales();

    private final LocaleListInterface impl;

    private LocaleListCompat(LocaleListInterface impl) {
        this.impl = impl;
    }

    public static LocaleListCompat forLocales(Locale... locales) {
        return wrap(LocaleListHelper.createLocaleList(locales));
    }

    public static LocaleListCompat forLanguageTags(String languageTags){
        Locale[] locales;
        if (languageTags == null || languageTags.isEmpty()){
            return LocaleListCompat.getEmpty();
        } else {
            // The limit of -1 keeps trailing empty fields, so "en,fr," yields three entries, and
            // the last, an empty tag, goes to Locale.forLanguageTag like the others.
            String[] languageTagsList = languageTags.split(",", -1);
            locales = new Locale[languageTagsList.length];
            for (int i = 0; i < locales.length; i++) {
                locales[i] = PseudoLocales.forLanguageTag(languageTagsList[i]);
            }
            return LocaleListCompat.forLocales(locales);
        }

    }

    public static LocaleListCompat getEmpty() {
        return EMPTY;
    }

    public static LocaleListCompat wrap(LocaleList localeList) {
        return new LocaleListCompat(new LocaleListPlatform(localeList));
    }

    public Locale getLocale(int index) {
        return this.impl.get(index);
    }

    public boolean isEmpty() {
        return this.impl.isEmpty();
    }

    public int size() {
        return this.impl.size();
    }

    public String toLanguageTags() {
        return this.impl.toLanguageTags();
    }

    /**
     * Only the wrapped impls are compared, so two wrappers of equal lists are equal, while null or
     * any other type gives false.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof LocaleListCompat) {
            return this.impl.equals(((LocaleListCompat)other).impl);
        }
        else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.impl.hashCode();
    }

    @Override
    public String toString() {
        return this.impl.toString();
    }

    abstract static class LocaleListHelper {
        static LocaleList createLocaleList(Locale... locales) {
            return new LocaleList(locales);
        }
    }

    abstract static class PseudoLocales {
        private static final Locale[] pseudoLocales;

        static {
            pseudoLocales = new Locale[] { new Locale("en", "XA"), new Locale("ar", "XB") };
        }

        static Locale forLanguageTag(String languageTag) {
            return Locale.forLanguageTag(languageTag);
        }
    }
}
