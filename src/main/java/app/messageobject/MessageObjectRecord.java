/*
 * Represents a stored message object as plain fields: its JSON, its class name, three commands,
 * its type, a timestamp and a disabled flag. populateFrom copies these fields from a live
 * MessageContainerObject and keeps that object in a cache. getObject rebuilds the object from the
 * JSON when the cache is empty, using Gson and the stored class name. Calling setJson empties the
 * cache.
 */
package app.messageobject;

import com.fenvolia.ixvonex.message.MessageContainerObject;
import com.fenvolia.common.GsonHolder;
import com.fenvolia.common.entities.ItemEntity;

import java.util.Date;

public class MessageObjectRecord extends ItemEntity {
    private long timestamp;
    private String json;
    private String className;
    private String command;
    private String commandToHide;
    private String commandToDelete;
    private String type;
    /**
     * populateFrom sets this, setJson clears it, and getObject fills it lazily.
     */
    private MessageContainerObject cachedObject;
    private boolean disabled;

    public MessageObjectRecord(MessageContainerObject object){
        populateFrom(object);
    }

    public MessageObjectRecord(){
    }

    public String getClassName() {
        return className;
    }

    public String getCommand() {
        return command;
    }

    public String getCommandToDelete() {
        return commandToDelete;
    }

    public String getCommandToHide() {
        return commandToHide;
    }

    /**
     * If the class cannot be found, the stack trace is printed and null is returned. The cache
     * stays empty, so the next call tries again.
     */
    public MessageContainerObject getObject() {
        if (cachedObject == null) {
            try {
                Class theClass = Class.forName(getClassName());
                cachedObject = (MessageContainerObject) GsonHolder.getGson().fromJson(getJson(), theClass);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return cachedObject;
    }

    public String getJson() {
        return json;
    }

    public long getTime2() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setCommandToDelete(String commandToDelete) {
        this.commandToDelete = commandToDelete;
    }

    public void setCommandToHide(String commandToHide) {
        this.commandToHide = commandToHide;
    }

    public void populateFrom(MessageContainerObject object){
        // The timestamp is the current wall-clock time in milliseconds at the moment of copying.
        timestamp = new Date().getTime();
        setId(object.getId());
        // setJson clears cachedObject, so the live object has to be cached last, at the end of
        // this method.
        setJson(object.toJson());
        setClassName(object.getClass().getName());
        setCommand(object.getCommandToOpen());
        setCommandToHide(object.getCommandToHide());
        // The delete command is taken from the object's close command.
        setCommandToDelete(object.getCommandToClose());
        setType(object.getObjectType());
        cachedObject = object;
    }

    public void setJson(String json) {
        this.json = json;
        cachedObject = null;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setTime(long time) {
        this.timestamp = time;
    }

    public void setType(String type) {
        this.type = type;
    }

}
