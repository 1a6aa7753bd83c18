/*
 * Message object holding the list of commands to listen for, sent on the data path
 * /listenedcommands. Both sendAsync variants pass false as the last argument of the superclass
 * sendAsync. getId returns one fixed id for every instance, so all instances share one identity.
 * An incoming command is checked through Commands.contains, which tests enabled entries with
 * Util.matches.
 */
package com.fenvolia.ixvonex.message;

import android.content.Context;

import androidx.annotation.Keep;

import callbacks.ValueCallback;

import com.fenvolia.common.tasker.ActionFireResult;

import java.util.ArrayList;

import com.google.android.gms.wearable.PutDataMapRequest;
import com.fenvolia.common.Util;

public class ListenedCommands extends MessageContainerObject {
    public static final String AUTO_WEAR_LISTENED_COMMANDS_ID = "IxvoNexListenedCommands";

    /**
     * Created lazily by getCommands, so getCommands and contains never see null. setCommands may
     * still store null, and the next getCommands replaces it with an empty list.
     */
    private Commands commands;

    @Override
    public void sendAsync(Context context, PutDataMapRequest messageTarget, ValueCallback<ActionFireResult> callback) {
        super.sendAsync(context, messageTarget, callback, false);
    }

    public void sendAsync(Context context) {
        // The callback is empty, so the result of this send is discarded.
        super.sendAsync(context, PutDataMapRequest.create("/listenedcommands"), new ValueCallback<ActionFireResult>() {
            @Override
            public void run(ActionFireResult actionFireResult) {

            }
        }, false);
    }

    public boolean contains(Context context, String command) {
        return getCommands().contains(context, command);
    }

    @Override
    public String getId() {
        // ListenedCommandsWear looks up the stored record by this same constant.
        return AUTO_WEAR_LISTENED_COMMANDS_ID;
    }

    public Commands getCommands() {
        if (commands == null) commands = new Commands();
        return commands;
    }

    public void setCommands(Commands commands) {
        this.commands = commands;
    }

    @Override
    public String getNiceName() {
        return "Listened Commands";
    }

    @Override
    public String getObjectType() {
        return "listenedcommands";
    }

    @Keep
    public static class Commands extends ArrayList<ListenedCommandEntry> {
        private static final long serialVersionUID = 8035458890834662306L;

        // Adds the command only if it is not already in the list.
        @Override
        public boolean add(ListenedCommandEntry object) {
            if (!contains(object)) {
                return super.add(object);
            }
            return false;
        }

        // True when an enabled entry's command matches; an empty list never matches.
        public boolean contains(Context context, String command){
            for (ListenedCommandEntry listenedCommand : this) {
                // The incoming command goes first and the stored entry's command second; the loop
                // returns at the first enabled match.
                if (listenedCommand.enabled && Util.matches(context, command, listenedCommand.command))
                    return true;
            }
            return false;
        }
    }

    public static abstract class ListenedCommand {
    }
}
