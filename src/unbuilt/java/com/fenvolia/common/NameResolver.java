package com.fenvolia.common;

import g7.DefaultConstructorMarker;
import g7.Intrinsics;

import n7.KProperty;

public abstract class NameResolver {

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}

        /**
         * A non-null explicitName always wins, including "". Otherwise the suffix is appended,
         * e.g. "color" plus "_pref" gives "color_pref".
         */
        public final String resolveName(String propertyName, String nameSuffix, String explicitName) {
            Intrinsics.f(propertyName, "name");
            Intrinsics.f(nameSuffix, "suffix");
            return explicitName == null ? propertyName + nameSuffix : explicitName;
        }

        /**
         * Uses the property's own name as the base.
         */
        public final String resolveName(KProperty property, String nameSuffix, String explicitName) {
            Intrinsics.f(property, "property");
            Intrinsics.f(nameSuffix, "suffix");
            return resolveName(property.getName(), nameSuffix, explicitName);
        }
    }

    /**
     * Shared instance; the marker argument is ignored.
     */
    public static final Companion Companion = new Companion(null);
}
