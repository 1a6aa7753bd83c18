/*
 * Message object wrapping a Logs instance so that the logs can travel under the object type
 * autowearlogs.
 */
package com.fenvolia.ixvonex.message;

import com.fenvolia.log.Logs;

public class IxvoNexLogs extends MessageContainerObject {
    private Logs logs;

    @Override
    public String getNiceName() {
        return "IxvoNex Logs";
    }

    @Override
    public String getObjectType() {
        return "autowearlogs";
    }

    public Logs getLogs() {
        return logs;
    }

    public void setLogs(Logs logs) {
        this.logs = logs;
    }
}
