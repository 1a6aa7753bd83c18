package com.fenvolia.ixvonex.message;

/**
 * Asks the watch for its stored elements of one type (the type stored with each record, e.g.
 * "notification"); the watch answers with a WearElementsList.
 */
public class RequestWearElements extends MessageContainerObject {
    private String elementType;

    public RequestWearElements(String elementType) {
        this.elementType = elementType;
    }

    public String getElementType() {
        return elementType;
    }

    @Override
    public String getNiceName() {
        return "Request Wear Elements";
    }

    @Override
    public String getObjectType() {
        return "requestwearelements";
    }
}
