/*
 * Adapts the generic last-update factory to Command objects: the Object overloads cast and
 * delegate to the typed ones, which build a LastReceivedCommand and, outside the hub package,
 * forward the command's message to AutoApps before storing it through the superclass.
 */
package com.fenvolia.common.tasker;

import android.content.Context;

import com.fenvolia.autoapps.AutoApps;
import com.fenvolia.common8.AppContextProvider;
import com.fenvolia.common8.LastReceivedUpdateFactory;

public class LastReceivedCommandFactory extends LastReceivedUpdateFactory {

	@Override
	public AppContextProvider instantiateLastUpdate(Context context, Object command) {
		return instantiateLastUpdate(context, (Command) command);
	}

	@Override
	public void setLastUpdate(Context context, Object command) {
		setLastUpdate(context, (Command) command);
	}

	public LastReceivedCommand instantiateLastUpdate(Context context, Command command) {
		return new LastReceivedCommand(context, command, true);
	}
	public void setLastUpdate(Context context, Command command) {
		// The forward is skipped when this app's own package is the hub package, but the
		// superclass store below runs in both cases.
		if (!context.getPackageName().equals(AutoApps.AUTOAPPSHUB_PACKAGE)) {
			Command.sendCommandToAutoApps(context, command.getMessage());
		}
		super.setLastUpdate(context, command);
	}


}
