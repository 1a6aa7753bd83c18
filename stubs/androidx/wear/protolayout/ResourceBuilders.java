// Stand-in for androidx.wear.protolayout.ResourceBuilders (Wear protolayout, not served): the images
// a tile's layout names by id, with the version the tile names.
package androidx.wear.protolayout;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ResourceBuilders {
    public static final int IMAGE_FORMAT_UNDEFINED = 0;
    public static final int IMAGE_FORMAT_RGB_565 = 1;
    public static final int IMAGE_FORMAT_ARGB_8888 = 2;

    private ResourceBuilders() {
    }

    public static final class InlineImageResource {
        private final byte[] data;
        private final int widthPx;
        private final int heightPx;
        private final int format;

        InlineImageResource(byte[] data, int widthPx, int heightPx, int format) {
            this.data = data;
            this.widthPx = widthPx;
            this.heightPx = heightPx;
            this.format = format;
        }

        public byte[] getData() {
            return data;
        }

        public int getWidthPx() {
            return widthPx;
        }

        public int getHeightPx() {
            return heightPx;
        }

        public int getFormat() {
            return format;
        }

        public static final class Builder {
            private byte[] data = new byte[0];
            private int widthPx;
            private int heightPx;
            private int format = IMAGE_FORMAT_UNDEFINED;

            public Builder setData(byte[] data) {
                this.data = data;
                return this;
            }

            public Builder setWidthPx(int widthPx) {
                this.widthPx = widthPx;
                return this;
            }

            public Builder setHeightPx(int heightPx) {
                this.heightPx = heightPx;
                return this;
            }

            public Builder setFormat(int format) {
                this.format = format;
                return this;
            }

            public InlineImageResource build() {
                return new InlineImageResource(data, widthPx, heightPx, format);
            }
        }
    }

    public static final class ImageResource {
        private final InlineImageResource inlineResource;

        ImageResource(InlineImageResource inlineResource) {
            this.inlineResource = inlineResource;
        }

        public InlineImageResource getInlineResource() {
            return inlineResource;
        }

        public static final class Builder {
            private InlineImageResource inlineResource;

            public Builder setInlineResource(InlineImageResource inlineResource) {
                this.inlineResource = inlineResource;
                return this;
            }

            public ImageResource build() {
                return new ImageResource(inlineResource);
            }
        }
    }

    public static final class Resources {
        private final String version;
        private final Map<String, ImageResource> idToImageMapping;

        Resources(String version, Map<String, ImageResource> idToImageMapping) {
            this.version = version;
            this.idToImageMapping = Collections.unmodifiableMap(idToImageMapping);
        }

        public String getVersion() {
            return version;
        }

        public Map<String, ImageResource> getIdToImageMapping() {
            return idToImageMapping;
        }

        public static final class Builder {
            private String version = "";
            private final Map<String, ImageResource> idToImageMapping = new LinkedHashMap<>();

            public Builder setVersion(String version) {
                this.version = version;
                return this;
            }

            public Builder addIdToImageMapping(String id, ImageResource image) {
                idToImageMapping.put(id, image);
                return this;
            }

            public Resources build() {
                return new Resources(version, new LinkedHashMap<>(idToImageMapping));
            }
        }
    }
}
