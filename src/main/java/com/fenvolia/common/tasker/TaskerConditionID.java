package com.fenvolia.common.tasker;

/**
 * One row of TaskerConditionIDsDB: a plug-in instance's last message under its config activity.
 */
public class TaskerConditionID {
    private final String id;
    private final String lastMessage;
    private final String configActivity;

    public TaskerConditionID(String id, String lastMessage, String configActivity) {
        this.id = id;
        this.lastMessage = lastMessage;
        this.configActivity = configActivity;
    }

    public TaskerConditionID(String id, String lastMessage, Class<?> configActivity) {
        this(id, lastMessage, configActivity.getName());
    }

    public String getId() {
        return id;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public String getConfigActivity() {
        return configActivity;
    }
}
