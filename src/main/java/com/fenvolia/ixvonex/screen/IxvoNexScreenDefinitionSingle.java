/*
 * Screen definition that keeps its text inside a lazily created GestureCommands, so text reads and
 * writes always go through one commands object. The annotation registers it as a "screen" object
 * that can be embedded in notifications.
 */
package com.fenvolia.ixvonex.screen;

import android.content.Context;

import com.fenvolia.ixvonex.gestures.GestureCommands;

@IxvoNexMessageContainerObjectMetaData(Name = "Single Screen", MessageObjectType = "screen", CanBeEmbeddedInNotifications = true)
public class IxvoNexScreenDefinitionSingle extends IxvoNexScreenDefinition {
    private GestureCommands commands;

    public String getText() {
        return getCommands().getText();
    }
    public String getText(Context context) {
        return getCommands().getText(context);
    }

    /**
     * Creates an empty GestureCommands on first use, so getText and setText never meet a null;
     * setCommands(null) just leads to a fresh one here.
     */
    public GestureCommands getCommands() {
        if (commands == null) commands = new GestureCommands();
        return commands;
    }

    @Override
    public String getNiceName() {
        return "IxvoNex Single Screen";
    }

    public void setCommands(GestureCommands commands) {
        this.commands = commands;
    }

    public void setText(String text) {
        getCommands().setText(text);
    }
}
