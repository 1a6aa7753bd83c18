package com.fenvolia.ixvonex.message;

import android.content.Context;
import android.os.Bundle;

import com.fenvolia.common.Util;

/**
 * Hands a reply from the watch to the request waiting for it on this device: a broadcast with the
 * reply's text and the command id of the request it answers (see SendCommandTask.ResponseWaitTask).
 */
public class CommandSender {
    private final Context context;
    private final MessageContainerObject reply;

    public CommandSender(Context context, MessageContainerObject reply) {
        this.context = context;
        this.reply = reply;
    }

    public void send(String command) {
        Bundle extras = new Bundle();
        extras.putString("com.fenvolia.ixvonex.EXTRA_SYNC_COMMAND", command);
        extras.putString("com.fenvolia.ixvonex.EXTRA_SYNC_COMMAND_ID", reply.getCommandId());
        extras.putString("com.fenvolia.ixvonex.EXTRA_AUDIO_RECORDING", reply.getAudioRecording());
        Util.sendBroadcast(context, "com.fenvolia.ixvonex.ACTION_SYNC_COMMAND", extras);
    }
}
