/*
 * Property delegate for one boolean bit inside an integer flags property of another object. The
 * flag word is reached through the flags property reference. The constructor accepts only a
 * BitField of width 1 and value 1 and precomputes a one-bit mask. getValue tests the bit with
 * BitField.matches. setValue reads the current word, sets or clears the masked bit, and writes the
 * word back, leaving all other bits unchanged.
 */
package app.flags;

import kotlinjvm.NullChecks;

import kotlinreflection.KMutablePropertyInfo;
import kotlinreflection.KPropertyInfo;

public final class BooleanFlagDelegate {

    private final KMutablePropertyInfo flags;

    private final BitField flag;

    private final int mask;

    public BooleanFlagDelegate(KMutablePropertyInfo flags, BitField flag) {
        NullChecks.checkParameter(flags, "flags");
        NullChecks.checkParameter(flag, "flag");
        this.flags = flags;
        this.flag = flag;
        if (flag.getBitWidth() == 1 && flag.getValue() == 1) {
            // For example, offset 3 gives mask 8 (0b1000).
            this.mask = 1 << flag.getOffset();
            return;
        }
        // Wider fields, or a width-1 field that expects 0, are rejected because a single mask
        // can't represent them.
        throw new IllegalArgumentException(("BooleanFlagDelegate can work only with boolean flags (bitWidth = 1 and value = 1), but " + flag + " was passed").toString());
    }

    public final boolean getValue(Object obj, KPropertyInfo property) {
        NullChecks.checkParameter(property, "property");
        return this.flag.matches(((Number) this.flags.get(obj)).intValue());
    }

    public final void setValue(Object obj, KPropertyInfo property, boolean value) {
        NullChecks.checkParameter(property, "property");
        int intValue = ((Number) this.flags.get(obj)).intValue();
        // For example, word 0b0101 with mask 0b1000 set to true becomes 0b1101; with mask 0b0100
        // set to false it becomes 0b0001.
        this.flags.set(obj, value ? intValue | this.mask : intValue & (~this.mask));
    }
}
