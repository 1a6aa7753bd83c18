// Stand-in for androidx.wear.protolayout.ColorBuilders (Wear protolayout, not served): an ARGB colour.
package androidx.wear.protolayout;

public final class ColorBuilders {
    private ColorBuilders() {
    }

    public static final class ColorProp {
        private final int argb;

        ColorProp(int argb) {
            this.argb = argb;
        }

        public int getArgb() {
            return argb;
        }

        public static final class Builder {
            private final int argb;

            public Builder(int argb) {
                this.argb = argb;
            }

            public ColorProp build() {
                return new ColorProp(argb);
            }
        }
    }
}
