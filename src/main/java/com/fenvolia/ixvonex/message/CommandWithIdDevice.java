/*
 * After the inherited handling, sends the message's command through a new CommandSender bound to
 * this message.
 */
package com.fenvolia.ixvonex.message;

import android.content.Context;

public class CommandWithIdDevice extends CommandWithId {
    @Override
    public void execute(Context context, boolean wear) {
        super.execute(context, wear);
        new CommandSender(context, this).send(this.getCommand());
    }
}
