/*
 * Asks for the logs; when clear is set, the receiving side clears them instead, and the message
 * travels under the type "autowearrequestlogs".
 */
package com.fenvolia.ixvonex.message;

public class RequestLogs extends MessageContainerObject {

    private boolean clear;

    @Override
    public String getNiceName() {
        return "IxvoNex Request Logs";
    }

    @Override
    public String getObjectType() {
        return "autowearrequestlogs";
    }

    public boolean isClear() {
        return clear;
    }

    public void setClear(boolean clear) {
        this.clear = clear;
    }
}
