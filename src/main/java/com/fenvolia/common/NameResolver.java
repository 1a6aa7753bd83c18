/*
 * The Companion resolves a name. It returns the explicit name when one is given, and otherwise the
 * property name followed by the suffix. The KProperty overload forwards the property's name.
 */
package com.fenvolia.common;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

public abstract class NameResolver {

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}

        public final String resolveName(String propertyName, String nameSuffix, String explicitName) {
            Intrinsics.checkNotNullParameter(propertyName, "name");
            Intrinsics.checkNotNullParameter(nameSuffix, "suffix");
            // For example, ("count", "Key", null) gives "countKey", while an explicit "x" gives
            // "x" and ignores the suffix.
            return explicitName == null ? propertyName + nameSuffix : explicitName;
        }

        public final String resolveName(KProperty property, String nameSuffix, String explicitName) {
            Intrinsics.checkNotNullParameter(property, "property");
            Intrinsics.checkNotNullParameter(nameSuffix, "suffix");
            return resolveName(property.getName(), nameSuffix, explicitName);
        }
    }

    /**
     * The single shared Companion, built through the marker constructor.
     */
    public static final Companion Companion = new Companion(null);
}
