// Stand-in for androidx.wear.watchface.complications.data.RangedValueComplicationData (not served):
// a value within a range, with its kind, its colour ramp and an optional text, title, icon and image.
package androidx.wear.watchface.complications.data;

public final class RangedValueComplicationData extends ComplicationData {
    public static final int TYPE_UNDEFINED = 0;
    public static final int TYPE_RATING = 1;
    public static final int TYPE_PERCENTAGE = 2;
    private final float value;
    private final float min;
    private final float max;
    private final ComplicationText text;
    private final int valueType;
    private final ColorRamp colorRamp;

    RangedValueComplicationData(Builder builder) {
        super(ComplicationType.RANGED_VALUE, builder);
        value = builder.value;
        min = builder.min;
        max = builder.max;
        text = builder.text;
        valueType = builder.valueType;
        colorRamp = builder.colorRamp;
    }

    public float getValue() {
        return value;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public ComplicationText getText() {
        return text;
    }

    public int getValueType() {
        return valueType;
    }

    public ColorRamp getColorRamp() {
        return colorRamp;
    }

    public static final class Builder extends BaseBuilder<Builder> {
        private final float value;
        private final float min;
        private final float max;
        private ComplicationText text;
        private int valueType = TYPE_UNDEFINED;
        private ColorRamp colorRamp;

        public Builder(float value, float min, float max, ComplicationText contentDescription) {
            super(contentDescription);
            this.value = value;
            this.min = min;
            this.max = max;
        }

        public Builder setText(ComplicationText text) {
            this.text = text;
            return this;
        }

        public Builder setValueType(int valueType) {
            this.valueType = valueType;
            return this;
        }

        public Builder setColorRamp(ColorRamp colorRamp) {
            this.colorRamp = colorRamp;
            return this;
        }

        public RangedValueComplicationData build() {
            return new RangedValueComplicationData(this);
        }
    }
}
