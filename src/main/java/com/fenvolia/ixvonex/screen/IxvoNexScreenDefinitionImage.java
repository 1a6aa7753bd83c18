package com.fenvolia.ixvonex.screen;

import com.fenvolia.common.Util;

/**
 * A screen that shows one image (its background attachment, sent at the given size) zoomed to the
 * given percentage.
 */
@IxvoNexMessageContainerObjectMetaData(MessageObjectType = "screen", Name = "Image Screen", CanBeEmbeddedInNotifications = false)
public class IxvoNexScreenDefinitionImage extends IxvoNexScreenDefinition {
    private String size;
    private Integer zoom;

    @Override
    public String getNiceName() {
        return "IxvoNex Image Screen";
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public Integer getZoom() {
        return zoom;
    }

    public void setZoom(Integer zoom) {
        this.zoom = zoom;
    }

    /**
     * A missing or non-numeric zoom is stored as null, which shows the image at 100%.
     */
    public void setZoom(String zoomString) {
        setZoom(Util.parseInt(zoomString, null));
    }
}
