/*
 * Holds either a successful reply, as JSON with a type string, or a failure result built from an
 * exception or from a given ActionFireResult. toContainerObject parses the JSON and returns null
 * when no JSON was set, which is the case for both failure constructors.
 */
package com.fenvolia.ixvonex.message;

import com.fenvolia.common.tasker.ActionFireResult;

public class MessageResult {
    public MessageResult(String json, String type) {
        this.json = json;
        this.type = type;
        result = new ActionFireResult(true);
    }

    public MessageContainerObject toContainerObject(boolean localOnly) {
        if (json == null) return null;
        return new MessageContainer<MessageContainerObject>(json, localOnly).getContainerObject();
    }

    public MessageResult(Exception ex) {
        result = new ActionFireResult(ex);
    }

    public MessageResult(ActionFireResult result) {
        this.result = result;
    }

    public String json;
    public String type;
    public ActionFireResult result;
}
