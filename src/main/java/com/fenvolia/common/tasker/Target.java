package com.fenvolia.common.tasker;

/**
 * A message target and its last status (1 matched, 0 not), kept in TargetsDB.
 */
public class Target {
    private String id;
    private int lastStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLastStatus() {
        return lastStatus;
    }

    public void setLastStatus(int lastStatus) {
        this.lastStatus = lastStatus;
    }
}
