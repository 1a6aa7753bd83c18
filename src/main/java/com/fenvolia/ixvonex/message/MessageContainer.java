/*
 * Wraps a message object together with its class name so it can be carried as JSON through Gson.
 * The JSON constructor reads objectClass and object and swaps a Wear or Device suffix for the one
 * that matches the running side. It then deserializes the object as that class. On bad JSON, an
 * unknown class or a class outside MessageContainerObject, the object and the objectClass field
 * stay null. Both executeObject variants forward to the object's execute only when an object is
 * present.
 */
package com.fenvolia.ixvonex.message;

import android.content.Context;
import android.util.Log;

import com.fenvolia.common.GsonHolder;

import com.google.android.gms.wearable.DataMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageContainer<T extends MessageContainerObject> {
    private String objectClass;

    private T object;

    public MessageContainer(T object) {
        this.object = object;
        // Records the concrete runtime class name, which toJson writes out as objectClass.
        objectClass = object.getClass().getName();
    }

    public void executeObject(Context context, boolean isWear) {
        if (object != null)
            object.execute(context, isWear);
    }

    public void executeObject(Context context, DataMap executionExtras, boolean isWear) {
        // Logs before the null check, so a null object still produces a log line.
        log("Executing object " + object);
        if (object != null)
            object.execute(context, executionExtras, isWear);
    }

    public MessageContainer(String jsonString, boolean isWear) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String objectClassName = jsonObject.getString("objectClass");
            // Strip the platform suffix and pick the class for the side this runs on
            if (objectClassName.endsWith("Wear"))
                objectClassName = objectClassName.substring(0, objectClassName.length() - "Wear".length());
            else if (objectClassName.endsWith("Device"))
                objectClassName = objectClassName.substring(0, objectClassName.length() - "Device".length());
            // For example, ListenedCommandsWear read with isWear false resolves to
            // ListenedCommandsDevice. Passing false for initialize means the class is loaded here
            // without being initialized.
            Class<?> objectClass = Class.forName(isWear ? objectClassName + "Wear" : objectClassName + "Device", false, MessageContainer.class.getClassLoader());
            if (!MessageContainerObject.class.isAssignableFrom(objectClass)) {
                log("Not a message object class: " + objectClass.getName());
                return;
            }
            // The object value is turned back into a JSON string so Gson can bind it to the
            // resolved class.
            String objectJson = jsonObject.get("object").toString();
            this.object = (T) GsonHolder.getGson().fromJson(objectJson, objectClass);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void log(String s) {
        Log.d("MessageContainer", s);
    }

    public T getContainerObject() {
        return object;
    }

    public String getObjectClass() {
        return objectClass;
    }

    public MessageContainer<T> setObject(T object) {
        this.object = object;
        return this;
    }

    public MessageContainer<T> setObjectClass(String objectClass) {
        this.objectClass = objectClass;
        return this;
    }

    /**
     * Serializes the whole container, giving the objectClass and object fields that the JSON
     * constructor reads.
     */
    public String toJson() {
        return GsonHolder.getGson().toJson(this);
    }

    @Override
    public String toString() {
        return GsonHolder.getGson().toJson(this);
    }
}
