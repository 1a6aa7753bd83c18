// Stand-in for androidx.wear.protolayout.DimensionBuilders (Wear protolayout, not served): sizes in
// dp, font sizes in sp and arc lengths in degrees.
package androidx.wear.protolayout;

public final class DimensionBuilders {
    private DimensionBuilders() {
    }

    public static DpProp dp(float value) {
        return new DpProp.Builder(value).build();
    }

    public static final class DpProp {
        private final float value;

        DpProp(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }

        public static final class Builder {
            private final float value;

            public Builder(float value) {
                this.value = value;
            }

            public DpProp build() {
                return new DpProp(value);
            }
        }
    }

    public static final class DegreesProp {
        private final float value;

        DegreesProp(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }

        public static final class Builder {
            private final float value;

            public Builder(float value) {
                this.value = value;
            }

            public DegreesProp build() {
                return new DegreesProp(value);
            }
        }
    }

    public static final class SpProp {
        private final float value;

        SpProp(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }

        public static final class Builder {
            private float value;

            public Builder setValue(float value) {
                this.value = value;
                return this;
            }

            public SpProp build() {
                return new SpProp(value);
            }
        }
    }
}
