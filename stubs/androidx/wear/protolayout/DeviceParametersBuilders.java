// Stand-in for androidx.wear.protolayout.DeviceParametersBuilders (Wear protolayout, not served):
// the screen the tile host renders on.
package androidx.wear.protolayout;

public final class DeviceParametersBuilders {
    private DeviceParametersBuilders() {
    }

    public static final class DeviceParameters {
        private final int screenWidthDp;
        private final int screenHeightDp;

        DeviceParameters(int screenWidthDp, int screenHeightDp) {
            this.screenWidthDp = screenWidthDp;
            this.screenHeightDp = screenHeightDp;
        }

        public int getScreenWidthDp() {
            return screenWidthDp;
        }

        public int getScreenHeightDp() {
            return screenHeightDp;
        }

        public static final class Builder {
            private int screenWidthDp = 192;
            private int screenHeightDp = 192;

            public Builder setScreenWidthDp(int screenWidthDp) {
                this.screenWidthDp = screenWidthDp;
                return this;
            }

            public Builder setScreenHeightDp(int screenHeightDp) {
                this.screenHeightDp = screenHeightDp;
                return this;
            }

            public DeviceParameters build() {
                return new DeviceParameters(screenWidthDp, screenHeightDp);
            }
        }
    }
}
