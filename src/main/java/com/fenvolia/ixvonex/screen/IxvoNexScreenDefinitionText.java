/*
 * Screen definition holding a title plus text kept in a lazily created GestureCommands. The
 * annotation registers it as an embeddable "screen" object. Text access always goes through
 * getCommands, while the title is a plain field that stays null until it is set.
 */
package com.fenvolia.ixvonex.screen;

import android.content.Context;

import com.fenvolia.ixvonex.gestures.GestureCommands;

@IxvoNexMessageContainerObjectMetaData(Name = "Text Screen", MessageObjectType = "screen", CanBeEmbeddedInNotifications = true)
public class IxvoNexScreenDefinitionText extends IxvoNexScreenDefinition {
    private GestureCommands commands;
    private String title;

    public String getText() {
        return getCommands().getText();
    }
    public String getText(Context context) {
        return getCommands().getText(context);
    }

    /**
     * Lazy creation keeps getText and setText free of null checks; setCommands(null) resets to a
     * new empty instance on the next call.
     */
    public GestureCommands getCommands() {
        if (commands == null) commands = new GestureCommands();
        return commands;
    }

    @Override
    public String getNiceName() {
        return "IxvoNex Text Screen";
    }

    public String getTitle() {
        return title;
    }

    public void setCommands(GestureCommands commands) {
        this.commands = commands;
    }

    public void setText(String text) {
        getCommands().setText(text);
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
