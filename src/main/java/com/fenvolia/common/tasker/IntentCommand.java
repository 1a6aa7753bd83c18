/*
 * Tasker event condition that checks the last received command message against a configured
 * filter. addKeysToList registers the stored settings, and the getters and setters below read and
 * write them. isConditionSatisfied matches the message using the exact, case-insensitive and regex
 * flags. fillLocalVarsAndValues turns the same message and the command's value into Tasker
 * variables, and appendToStringBlurb builds the configuration summary.
 */
package com.fenvolia.common.tasker;

import helpers.TaskerHelper;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.common.PrefKeys;
import com.fenvolia.common.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class IntentCommand extends IntentTaskerConditionPlugin {
	@Override
	protected void addKeysToList() {
		// Parent keys are registered first, then this plugin's; each key added here is read back
		// through getTaskerValue below.
		super.addKeysToList();
		addStringKey(PrefKeys.key_command);
		addBooleanKey(PrefKeys.key_command_case_insensitive);
		addBooleanKey(PrefKeys.key_command_exact);
		addBooleanKey(PrefKeys.key_command_regex);
		addStringKey(PrefKeys.key_variable_names);
		addBooleanKey(PrefKeys.key_variable_array);
	}

	@Override
	protected void appendToStringBlurb(StringBuilder toString) {
		super.appendToStringBlurb(toString);
		appendIfNotNull(toString, "Command Filter", getCommand());
        appendIfNotNull(toString, context.getString(PrefKeys.caption_command_caseinsensitive), getCommandCaseInsensitive());
        appendIfNotNull(toString, context.getString(PrefKeys.caption_command_exact), getCommandExact());
        appendIfNotNull(toString, context.getString(PrefKeys.caption_command_regex), getCommandRegex());

		appendIfNotNull(toString, getString(PrefKeys.paramNameCsvVariableNames), getVariableNames());
		appendIfNotNull(toString, getString(PrefKeys.var_value_array), getVariableArray());
	}

	 public IntentCommand(Context context) {
	        super(context);
	    }

	    public IntentCommand(Context context, Intent intent) {
	        super(context, intent);
	    }
	    
	    @Override
	    public void fillLocalVarsAndValues(HashMap<String, String> varsToValues) {
	    	super.fillLocalVarsAndValues(varsToValues);
	    	// Reads the update through the same getter that isConditionSatisfied uses, so the
	    	// variables describe the same message.
	    	Command command = getUpdateFromLastReceivedUpdate();
	    	// Without a message there is nothing to match, so only the parent's variables are
	    	// added.
	    	if (command == null || command.getMessage() == null)
				return;
			String title = command.getMessage();
			// Adds variables describing the match, using the same filter arguments as
			// isConditionSatisfied.
			Util.fillFilterMatchVars(context, title, getCommand(), "5!#!NIDA", getCommandExact(), getCommandCaseInsensitive(), getCommandRegex(), varsToValues);
			// Variables from the command value are added only when names are set; the names come
			// from the comma-separated list, and getVariableArray is passed along as the array
			// flag.
			if (getVariableNames() != null) {
				IntentTaskerActionPlugin.setVarsAndValuesFromNamesAndValues(varsToValues, getVariableNameList(), command.getMessageAndCommand().getCommand(), getVariableArray());
	    	}
	    }
	    
	    @Override
	    protected boolean isEvent() {
	    	return true;
	    }
	    
	    @Override
	    protected Class<?> getConfigActivity() {
	       return ActivityConfigCommand.class; 
	    }

		@Override
		protected String getVarNamePrefix() {
			return getString(PrefKeys.var_name_prefix_command);
		}

		@Override
		protected boolean isTaskerEvent() {
			return true;
		}

		@Override
		protected Object getUpdateSpecific() {
			// Supplies the raw update that getUpdateFromLastReceivedUpdate casts to Command.
			return LastReceivedCommand.getLastReceivedCommand(this);
		}

		public Boolean getVariableArray() {
			// Flag getters default to false when unset; the string getters pass no default.
			return getTaskerValue(PrefKeys.key_variable_array, false);
		}

		public void setVariableArray(Boolean isVariableArray) {
			setTaskerValue(PrefKeys.key_variable_array, isVariableArray);
		}

		/**
		 * Splits the comma-separated names stored under the variable-names key.
		 */
		public ArrayList<String> getVariableNameList() {
			return Util.getArrayListFromCsv(getVariableNames());
		}
		public String getVariableNames() {
			return getTaskerValue(PrefKeys.key_variable_names);
		}

		public void setVariableNames(String variableNames) {
			setTaskerValue(PrefKeys.key_variable_names, variableNames);
		}
		public String getCommand() {
			return getTaskerValue(PrefKeys.key_command);
		}

		public void setCommand(String command) {
			setTaskerValue(PrefKeys.key_command, command);
		}

		public Boolean getCommandCaseInsensitive() {
			return getTaskerValue(PrefKeys.key_command_case_insensitive, false);
		}

		public void setCommandCaseInsensitive(Boolean commandCaseInsensitive) {
			setTaskerValue(PrefKeys.key_command_case_insensitive, commandCaseInsensitive);
		}

		public Boolean getCommandExact() {
			return getTaskerValue(PrefKeys.key_command_exact, false);
		}

		public void setCommandExact(Boolean commandExact) {
			setTaskerValue(PrefKeys.key_command_exact, commandExact);
		}

		public Boolean getCommandRegex() {
			return getTaskerValue(PrefKeys.key_command_regex, false);
		}

		public void setCommandRegex(Boolean commandRegex) {
			setTaskerValue(PrefKeys.key_command_regex, commandRegex);
		}

	@Override
	public Command getUpdateFromLastReceivedUpdate() {
		return (Command) super.getUpdateFromLastReceivedUpdate();
	}

	@Override
	public boolean isConditionSatisfied() {
		AutoCommand command = getUpdateFromLastReceivedUpdate();
		boolean isSatisfied = false;
		String title = null;
		// A missing update or message leaves the result false and the title null.
		if(command!= null && command.getMessage() != null) {
			title = command.getMessage();
			isSatisfied = Util.matchesFilter(context, title, getCommand(), "5!#!NIDA", getCommandExact(), getCommandCaseInsensitive(), getCommandRegex());
		}
		// Reports the message, the filter and the result on every check, including when there was
		// no message.
		TaskerHelper.showMessage(context, String.format("'%s' matches '%s': %s", title, getCommand(), isSatisfied), true, PrefKeys.command_match, "Command Match");
		return isSatisfied;
	}

    
   
}
