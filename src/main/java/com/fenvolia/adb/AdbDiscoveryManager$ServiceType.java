/*
 * Lists the two ADB-over-TLS mDNS service types, pairing and connect, each carrying the
 * service-type string it is looked up by; getEntries returns the entry list built once from
 * values().
 */
package com.fenvolia.adb;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum AdbDiscoveryManager$ServiceType {
    PAIRING("_adb-tls-pairing._tcp"),
    CONNECT("_adb-tls-connect._tcp");

    private static final EnumEntries<AdbDiscoveryManager$ServiceType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    AdbDiscoveryManager$ServiceType(String str) {
        this.value = str;
    }

    public static EnumEntries<AdbDiscoveryManager$ServiceType> getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
