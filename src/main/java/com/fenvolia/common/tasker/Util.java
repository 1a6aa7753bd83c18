/*
 * Helpers for talking to Tasker. They turn free text into valid variable names and wrap them as
 * TaskerVariableClass entries, split plugin messages into command parameters and commands, open
 * Tasker with fallbacks ending in an install prompt, push global variables in one TaskerIntent
 * broadcast, and validate user-typed names with a toast on failure.
 */
package com.fenvolia.common.tasker;

import app.dialogs.ConfirmDialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.fenvolia.reactive.rx.util.DialogRx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

public class Util {

	private static final String commandSeparator = "=:=";
	/**
	 * Both are used with matches(), so the whole name must be letters of one case; digits or
	 * underscores fail.
	 */
	private static Pattern patternLocalVar = Pattern.compile("[a-z]+"),
			patternGlobalVar = Pattern.compile("[A-Z]+");

	/**
	 * Unlike addVariableCompatibleNames, the name is added as given, without normalizing, and null
	 * or empty names are skipped.
	 */
	public static void addVariableCompatibleName(String name,
			ArrayList<TaskerVariableClass> taskerVariables) {
		if (com.fenvolia.common.Util.isNotEmpty(name))
			taskerVariables.add(new TaskerVariableClass(name));
	}

	public static void addVariableCompatibleNames(final String names,
			ArrayList<TaskerVariableClass> taskerVariables) {
		ArrayList<String> formattedNames = new ArrayList<String>();
		for (String name : (ArrayList<String>) com.fenvolia.common.Util.splitToList(names)) {
			formattedNames.add(getVariableCompatibleName(name));
		}

		for (String name : formattedNames) {
			taskerVariables.add(new TaskerVariableClass(name));
		}
	}

	/**
	 * Text before the first separator is split on spaces into parameters, and each later segment
	 * is a command. "a b=:=go" gives parameters "a","b" and command "go"; "p=:=c1=:=c2" gives
	 * commands "c1" and "c2". The full message is always kept, and null input gives null.
	 */
	public static MessageAndCommand getMessageAndCommand(final String message) {
		if (message != null) {
			final MessageAndCommand messageAndCommand = new MessageAndCommand();
			messageAndCommand.setMessage(message);
			if (message.contains(commandSeparator)) {
				final String[] parts = message.split(commandSeparator);

				// split drops trailing empty strings, so a message that is just "=:=" yields an
				// empty array; this guard covers that.
				String commandsString = parts.length > 0 ? parts[0] : "";
				final String[] commandsStringsParts = commandsString.split(" ");
				for (String parameter : commandsStringsParts) {
					messageAndCommand.addCommandParam(parameter);
				}

				if (parts.length == 2) {
					messageAndCommand.setCommand(parts[1]);
				} else if (parts.length > 2) {
					for (int i = 1; i < parts.length; i++) {
						messageAndCommand.addCommand(parts[i]);
					}
				}
			}

			return messageAndCommand;
		}
		return null;

	}

	/**
	 * The alternate form adds "m" to the package name, and the launched class is that package plus
	 * ".Tasker".
	 */
	public static Intent getOpenTaskerIntent(boolean alternateClass) {
		try {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			String prefix = "net.dinglisch.android.tasker"
					+ (alternateClass ? "m" : "");
			intent.setClassName(prefix, prefix + ".Tasker");
			return intent;

		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Example: " My-Var.1 " is trimmed, loses spaces and "-", has "." turned into "_", and is
	 * lowercased to "myvar_1". Index suffixes such as "[2]" are dropped before the character
	 * filter below.
	 */
	public static String getVariableCompatibleName(String name) {
		if (name == null)
			return null;

		name = name.trim().replace(" ", "").replace("%", "").replace(".", "_")
				.replace("[]", "").replace("-", "").replace("'", "_")
				.replaceAll("\\[[0-9]+\\]", "").toLowerCase();

		MatchResult matchResult;

		Regex regex = new Regex("[^a-z0-9_()]");

		// Each match's text is removed from the whole string, which clears any remaining character
		// outside a-z, 0-9, "_" and parentheses.
		for (Iterator<MatchResult> it = regex.findAll(name, 0).iterator(); it.hasNext();) {
			matchResult = it.next();
			if (matchResult == null)
				break;

			if (com.fenvolia.common.Util.isEmpty(matchResult.getValue()))
				continue;

			name = name.replace(matchResult.getValue(), "");
		}
		// Names shorter than three characters are padded with "a" up to length three.
		if (name.length() < 3)
			return com.fenvolia.common.Util.pad(name, "a", 3, false);
		
		return name;
	}

	public static ArrayList<String> getVariableCompatibleNames(
			final String names) {
		ArrayList<String> formattedNames = new ArrayList<String>();
		for (String name : (ArrayList<String>) com.fenvolia.common.Util.splitToList(names)) {
			formattedNames.add(getVariableCompatibleName(name));
		}
		return formattedNames;
	}

	/**
	 * Tries the alternate package first, then the standard one, and only then offers to install
	 * Tasker; if nothing can handle the install intent, an error dialog is shown.
	 */
	public static void openTasker(final Activity activity) {
		try {
			activity.startActivity(getOpenTaskerIntent(true));
		} catch (ActivityNotFoundException | IllegalArgumentException e) {
			try {
				activity.startActivity(getOpenTaskerIntent(false));
			} catch (ActivityNotFoundException | IllegalArgumentException e2) {
				ConfirmDialog.show(activity, "Error",
						"Tasker doesn't seem to be installed. Get it now?",
						() -> {
							try {
								activity.startActivity(TaskerIntent
										.getTaskerInstallIntent(true));
							} catch (ActivityNotFoundException nope) {
								DialogRx.showYesNoDialog(activity,
										"Can't Install",
										"You don't seem to have Google Play installed.")
										.subscribe(DialogRx.errorBiConsumer());
							}
						});
			}
		}
	}

	public static void setLastPluginMessage(
			final Context c_,
			final String message,
			final Class<?> taskerActivity) {
		TaskerConditionIDsDB.getHelper(c_).setLastMessagesForAll(message,
				taskerActivity);
	}

	/**
	 * All pairs go into one intent, one set-variable action each. Null values become empty
	 * strings, and entries with a null or empty name are skipped.
	 */
	public static void updateGlobalVars(final Context c_,
			HashMap<String, String> globals) {
		TaskerIntent ti;

		ti = new TaskerIntent("SET_GLOBAL_VARS");

		boolean sendIntent = false;

		String globalName, globalValue;
		for (Map.Entry<String, String> vars : globals.entrySet()) {
			globalName = vars.getKey();
			globalValue = vars.getValue();

			if (globalValue == null)
				globalValue = "";

			if (globalName == null || globalName.equals(""))
				continue;

			sendIntent = true;
			// Tasker action code 547: set variable
			ti.addAction(547)
					.addArg("%" + globalName)
					.addArg(globalValue)
					.addArg(false)
					.addArg(false)
					.setTaskPriority(TaskerIntent.getMaxPriority());

		}

		// Broadcasts only if at least one action was added and some receiver can take the intent.
		if (sendIntent && ti.receiverExists(c_))
			c_.sendBroadcast(ti);
	}

	public static boolean validateGlobalVar(Context context, String name) {
		return validateVar(context, name, patternGlobalVar, "UPPERCASE");
	}

	public static boolean validateLocalVar(Context context, String name) {
		return validateVar(context, name, patternLocalVar, "lowercase");
	}

	/**
	 * Shows a short toast naming the required case when the name does not match, then returns the
	 * match result.
	 */
	private static boolean validateVar(Context context, String name,
			Pattern pattern, String description) {
		boolean result = pattern.matcher(name).matches();
		if (!result) {
			Toast.makeText(context,
					"Variable Name must be only " + description + " letters",
					Toast.LENGTH_SHORT).show();
		}
		return result;
	}

}
