/*
 * A message with no fields of its own, sent under the type "screensupdated".
 */
package com.fenvolia.ixvonex.message;

public class ScreensUpdated extends MessageContainerObject {

    @Override
    public String getNiceName() {
        return "Screens Updated";
    }

    @Override
    public String getObjectType() {
        return "screensupdated";
    }
}
