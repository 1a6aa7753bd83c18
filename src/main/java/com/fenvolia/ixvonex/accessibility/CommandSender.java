package com.fenvolia.ixvonex.accessibility;

import android.content.Context;

import com.fenvolia.ixvonex.message.CommandWithId;
import com.fenvolia.ixvonex.message.MessageContainerObject;
import com.fenvolia.common.tasker.ActionFireResult;

import kotlin.jvm.functions.Function1;

public abstract class CommandSender {
    public static final void send(MessageContainerObject messageContainerObject, Context context, MessageContainerObject command, Function1 prepare) {
        sendCommand(messageContainerObject, context, command, prepare);
    }

    /**
     * prepare runs on the command before it is turned into JSON, so any changes it makes are sent.
     */
    private static final void sendCommand(MessageContainerObject messageContainerObject, Context context, MessageContainerObject command, Function1 prepare) {
        prepare.invoke(command);
        new CommandWithId(command.toMessageJson(), messageContainerObject)
                .sendAsync(context, result -> onSent((ActionFireResult) result));
    }

    // The result of sending is not used.
    private static final void onSent(ActionFireResult result) {
    }
}
