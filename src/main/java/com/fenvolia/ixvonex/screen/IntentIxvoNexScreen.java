/*
 * Wraps screen launching in an Intent that works in two modes: built from a handler on the sending
 * side, or built around a received intent on the activity side. On the sending side,
 * setIntentProperties fills in the target component, the screen JSON extra and the launch flags.
 * startActivity then fires the intent. On the receiving side, only the wrapped intent and its
 * embedded flag are kept. getScreenDefinitionString prefers the handler's live container JSON and
 * otherwise reads the extra. getScreenDefinition turns that JSON back into the requested
 * definition class.
 */
package com.fenvolia.ixvonex.screen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fenvolia.common.GsonHolder;

public class IntentIxvoNexScreen extends Intent {
    private IxvoNexScreenHandlerWear handler;
    private Context context;
    private Intent intent;
    private boolean isEmbedded;
    /**
     * Sending-side constructor; the intent carries no component or extras until
     * setIntentProperties runs.
     */
    public IntentIxvoNexScreen(Context context, IxvoNexScreenHandlerWear handler) {
        this.handler = handler;
        this.context = context;
    }

    public void setIntentProperties() {
        setIntentProperties(false);
    }
    public void setIntentProperties(boolean isEmbedded) {
        // The target activity class comes from the handler, so each Wear definition subclass picks
        // the screen activity through its getActivity override.
        setComponent(new ComponentName(context, handler.getActivity()));
        setEmbedded(isEmbedded);
        putExtra("com.fenvolia.ixvonex.EXTRA_SCREEN_DEFINITION", getScreenDefinitionString());
        // The extra is written only when true; the receiving constructor reads a missing extra as
        // false.
        if (isEmbedded) putExtra("com.fenvolia.ixvonex.EXTRA_IS_EMBEDDED",true);
        // setFlags replaces any earlier flags; MULTIPLE_TASK starts another task each time, while
        // SINGLE_TOP reuses an instance already on top.
        if (handler.alwaysLaunchNewTask())
            setFlags(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_MULTIPLE_TASK);
        else
            setFlags(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Receiving-side constructor; handler stays null, so getScreenDefinitionString reads the extra
     * from this wrapped intent.
     */
    public IntentIxvoNexScreen(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
        isEmbedded = intent.getBooleanExtra("com.fenvolia.ixvonex.EXTRA_IS_EMBEDDED",false);
    }

    /**
     * Returns null when no definition string is found; otherwise Gson parses the JSON into clazz.
     */
    public <T extends IxvoNexScreenDefinition> T getScreenDefinition(Class<T> clazz) {
        String screenString = getScreenDefinitionString();
        if (screenString != null)
            return GsonHolder.getGson().fromJson(screenString,clazz);
        else
            return null;
    }

    public String getScreenDefinitionString() {
        if (handler != null)
            return handler.getContainerObject().toJson();
        else
            return intent.getStringExtra("com.fenvolia.ixvonex.EXTRA_SCREEN_DEFINITION");
    }

    public boolean isEmbedded() {
        return isEmbedded;
    }

    public void setEmbedded(boolean embedded) {
        isEmbedded = embedded;
    }

    /**
     * Calls the no-argument setIntentProperties, which passes false, so every launch through this
     * method is not embedded.
     */
    public void startActivity() {
        setIntentProperties();
        context.startActivity(this);
    }
}
