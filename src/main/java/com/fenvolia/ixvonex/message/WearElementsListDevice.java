/*
 * Handles a list of screen elements on the device. execute broadcasts the whole list as JSON, and
 * getElementsDevice turns each element into its device-side object. For each element, the last
 * four characters of its class name are replaced with Device, that class is loaded by name, and
 * the element's JSON is parsed into it with the shared Gson.
 */
package com.fenvolia.ixvonex.message;

import android.content.Context;
import android.os.Bundle;

import com.fenvolia.common.GsonHolder;
import com.fenvolia.common.Util;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public class WearElementsListDevice extends WearElementsList {
    @Override
    public void execute(Context c, boolean isWatch) {
        super.execute(c, isWatch);
        Bundle bundle = new Bundle();
        // The whole list travels as one JSON string extra.
        bundle.putString("com.fenvolia.ixvonex.EXTRA_SCREEN_LIST", this.toJson());
        Util.sendBroadcast(c, "com.fenvolia.ixvonex.ACTION_SCREEN_LIST", bundle);
    }

    public ArrayList<MessageContainerObject> getElementsDevice() throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
        ArrayList<MessageContainerObject> screens = new ArrayList<>();
        for (Element entry : getElements()) {
            String classNameWatch = entry.type;
            // For example, type a.b.MenuAbcd becomes a.b.MenuDevice; a type shorter than four
            // characters throws StringIndexOutOfBoundsException.
            String classNameDevice = classNameWatch.substring(0, classNameWatch.length() - 4) + "Device";
            // A class that cannot be found throws out of the method, so no list is returned for
            // any element.
            Class clazz = Class.forName(classNameDevice);
            MessageContainerObject screen = (MessageContainerObject) GsonHolder.getGson().fromJson(entry.json, clazz);
            // Parsed objects without an id are left out of the result.
            if (screen.getId() != null) {
                screens.add(screen);
            }
        }
        return screens;
    }
}
