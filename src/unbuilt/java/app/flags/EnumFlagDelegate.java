/*
 * Property delegate that turns an integer flags property of another object into an enum constant.
 * getValue reads the flag word through the flags property reference and decodes it with the
 * FlagSpec into a protobuf EnumLite. It then uses that enum's number as a position in entries. The
 * flags reference, spec, entries and value list are all null-checked on construction.
 */
package app.flags;

import enumentries.EntryList;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.Internal;

import kotlinjvm.NullChecks;

import kotlinreflection.KMutablePropertyInfo;
import kotlinreflection.KPropertyInfo;

import metadata.MetadataFlags;

public final class EnumFlagDelegate {

    private final MetadataFlags.FlagSpec protoSet;

    private final EntryList entries;

    private final KMutablePropertyInfo flags;

    private final List flagValues;

    public EnumFlagDelegate(KMutablePropertyInfo flags, MetadataFlags.FlagSpec protoSet, EntryList entries, List flagValues) {
        NullChecks.checkParameter(flags, "flags");
        NullChecks.checkParameter(protoSet, "protoSet");
        NullChecks.checkParameter(entries, "entries");
        NullChecks.checkParameter(flagValues, "flagValues");
        this.protoSet = protoSet;
        this.entries = entries;
        this.flags = flags;
        this.flagValues = flagValues;
    }

    public final Enum getValue(Object obj, KPropertyInfo property) {
        NullChecks.checkParameter(property, "property");
        // The decoded number is used directly as an index, so the entry at position n must be the
        // constant whose number is n.
        return (Enum) this.entries.get(((Internal.EnumLite) this.protoSet.decode(((Number) this.flags.get(obj)).intValue())).getNumber());
    }
}
