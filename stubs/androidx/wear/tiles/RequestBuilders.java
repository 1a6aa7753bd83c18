// Stand-in for androidx.wear.tiles.RequestBuilders (Wear tiles, not served): the tile host's
// requests for a tile (with the screen's parameters and the id of the clickable last tapped) and
// for its resources.
package androidx.wear.tiles;

import androidx.wear.protolayout.DeviceParametersBuilders.DeviceParameters;
import androidx.wear.protolayout.StateBuilders.State;

public final class RequestBuilders {
    private RequestBuilders() {
    }

    public static final class TileRequest {
        private final DeviceParameters deviceConfiguration;
        private final State currentState;

        TileRequest(DeviceParameters deviceConfiguration, State currentState) {
            this.deviceConfiguration = deviceConfiguration;
            this.currentState = currentState;
        }

        public DeviceParameters getDeviceConfiguration() {
            return deviceConfiguration;
        }

        public State getCurrentState() {
            return currentState;
        }

        public static final class Builder {
            private DeviceParameters deviceConfiguration = new DeviceParameters.Builder().build();
            private State currentState = new State.Builder().build();

            public Builder setDeviceConfiguration(DeviceParameters deviceConfiguration) {
                this.deviceConfiguration = deviceConfiguration;
                return this;
            }

            public Builder setCurrentState(State currentState) {
                this.currentState = currentState;
                return this;
            }

            public TileRequest build() {
                return new TileRequest(deviceConfiguration, currentState);
            }
        }
    }

    public static final class ResourcesRequest {
        private final DeviceParameters deviceConfiguration;

        ResourcesRequest(DeviceParameters deviceConfiguration) {
            this.deviceConfiguration = deviceConfiguration;
        }

        public DeviceParameters getDeviceConfiguration() {
            return deviceConfiguration;
        }

        public static final class Builder {
            private DeviceParameters deviceConfiguration = new DeviceParameters.Builder().build();

            public Builder setDeviceConfiguration(DeviceParameters deviceConfiguration) {
                this.deviceConfiguration = deviceConfiguration;
                return this;
            }

            public ResourcesRequest build() {
                return new ResourcesRequest(deviceConfiguration);
            }
        }
    }
}
