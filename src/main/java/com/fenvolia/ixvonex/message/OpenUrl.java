package com.fenvolia.ixvonex.message;

/**
 * Asks the other device to open a web page.
 */
public class OpenUrl extends MessageContainerObject {
    private String url;

    @Override
    public String getNiceName() {
        return "Open Url";
    }

    @Override
    public String getObjectType() {
        return "openurl";
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
