/*
 * A field inside an integer flag word, described by a bit offset, a bit width and an expected
 * value. matches extracts the field and compares it with that value. The secondary constructors
 * take the offset and width from a metadata flag spec; a boolean spec gets value 1.
 */
package app.flags;

import kotlinjvm.NullChecks;

import metadata.MetadataFlags;

public final class BitField {

    private final int offset;

    private final int bitWidth;

    private final int value;

    public BitField(int offset, int bitWidth, int value) {
        this.offset = offset;
        this.bitWidth = bitWidth;
        this.value = value;
    }

    public final int getBitWidth() {
        return this.bitWidth;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final int getValue() {
        return this.value;
    }

    // Takes bitWidth bits starting at offset and compares them with value
    public final boolean matches(int flags) {
        // For example, offset 2, width 3 and value 5 with flags 180 (0b10110100): the shift gives
        // 45 (0b101101), the mask 7 leaves 5, so the result is true.
        return ((flags >>> this.offset) & ((1 << this.bitWidth) - 1)) == this.value;
    }

    public BitField(MetadataFlags.FlagSpec field, int value) {
        // The spec is null-checked before its offset is read; the bit width also comes from the
        // spec.
        this(checkedField(field).offset, field.bitWidth, value);
    }

    private static <T> T checkedField(T field) {
        NullChecks.checkParameter(field, "field");
        return field;
    }

    public BitField(MetadataFlags.BooleanFlagSpec field) {
        // The bit width still comes from the spec; only the expected value is fixed at 1.
        this(checkedField(field), 1);
    }
}
