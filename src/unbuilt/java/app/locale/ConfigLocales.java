/*
 * Reads the locale list from a platform Configuration through a nested helper that calls
 * getLocales, and wraps the result as a LocaleListCompat.
 */
package app.locale;

import android.content.res.Configuration;
import android.os.LocaleList;

abstract public class ConfigLocales {
    public static LocaleListCompat fromConfiguration(Configuration cfg) {
        return LocaleListCompat.wrap(LocaleApi24.getLocales(cfg));
    }

    abstract static class LocaleApi24 {
        static LocaleList getLocales(Configuration cfg) {
            return cfg.getLocales();
        }
    }
}
