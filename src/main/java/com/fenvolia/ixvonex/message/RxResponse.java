/*
 * Carries the outcome of an Rx command back to the sender, matched by the commandId inherited from
 * MessageContainerObject. The no-argument constructor gives a default result; the string
 * constructor is used by executeRxIfNeeded to report an exception text. Extra values go into
 * payload, which stays null until the first value is added.
 */
package com.fenvolia.ixvonex.message;

import com.fenvolia.common.tasker.ActionFireResult;

import java.util.HashMap;

public class RxResponse extends MessageContainerObject {
    public ActionFireResult result;
    private HashMap<String, String> payload;

    public RxResponse(String message) {
        this.result = new ActionFireResult(message);
    }

    public RxResponse() {
        this.result = new ActionFireResult();
    }

    @Override
    public String getNiceName() {
        return "Response";
    }

    @Override
    public String getObjectType() {
        return "RxResponse";
    }

    public HashMap<String, String> getPayload() {
        return payload;
    }

    public void addResultToPayload(String resultKey, String resultValue) {
        if (payload == null) payload = new HashMap<>();
        // A repeated key replaces the earlier value.
        payload.put(resultKey, resultValue);
    }
}
