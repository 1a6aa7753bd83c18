/*
 * Describes one variable that a plugin exposes to Tasker: its name, labels, API range, flags and a
 * reflected getter that reads the value from whatever object is passed in. The annotation-driven
 * constructor fixes the name once, and the value readers later call the stored Method on that
 * object, returning null when there is no method or the call fails. Equality and hashing both go
 * through getName(), so the multiple flag changes identity: "x" and "x()" are different variables.
 * Static helpers build the variable set for a regex's named groups.
 */
package com.fenvolia.common.tasker;

import android.content.Context;
import android.util.Log;

import com.fenvolia.common.tasker.dynamic.TaskerInput;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class TaskerVariableClass {
	private String label;
	private String htmlLabel;
	private int minApi;
	private int maxApi;
	private Method method;
	private TaskerVariable taskerVariable;
	private String name;
	private String originalName;
	private boolean isJson;
	private boolean multiple;

	public TaskerVariableClass(Context context, TaskerVariable taskerVariable,
			String eventPrefix, Method method, Object dynamicShitNetwork) {
		this.taskerVariable = taskerVariable;
		this.method = method;
		minApi = taskerVariable.MinApi();
		maxApi = taskerVariable.MaxApi();
		isJson = taskerVariable.IsJson();
		setMultiple(taskerVariable.Multiple());
		// The name is chosen in priority order: a name produced at run time by the object, then
		// the annotation's Name with the prefix, then one derived from the getter's own name.
		String dynamicVarName = getDynamicVarName(context, dynamicShitNetwork,
				taskerVariable.Dynamic());
		if (dynamicVarName != null) {
			name = dynamicVarName;
		} else if (taskerVariable.Name().equals("")) {
			name = getVarNameFromMethod(eventPrefix, method);
		} else {
			name = eventPrefix + taskerVariable.Name();
		}
		// Keeps the name as first computed, so it stays available after a later setName call.
		originalName = name;
		// Falls back to the computed name only when Label() yields null.
		label = taskerVariable.Label() != null ? taskerVariable.Label() : name;
		htmlLabel = taskerVariable.HtmlLabel();
	}

	public TaskerVariableClass(String name) {
		this(name, name);
	}

	public TaskerVariableClass(String name, String label) {
		this(name, label, label);
	}

	public TaskerVariableClass(String name, String label, String htmlLabel) {
		this.name = name;
		this.label = label;
		this.htmlLabel = htmlLabel;
	}

	/**
	 * Calls the public no-argument method named by the annotation on the passed object. If it
	 * returns an empty string and that method carries TaskerInput, the string resource in
	 * DefaultValue is used instead; otherwise the value is returned as is. Returns null when no
	 * method name or object is given, or when lookup or invocation throws, so the constructor
	 * moves on to the next naming rule.
	 */
	private String getDynamicVarName(Context context, Object dynamicShitNetwork,
			String dynamicMethodName) {
		if (!com.fenvolia.common.Util.isEmpty(dynamicMethodName) && dynamicShitNetwork != null) {
			Method method;
			try {
				method = dynamicShitNetwork.getClass().getMethod(
						dynamicMethodName);
				String value = (String) method.invoke(dynamicShitNetwork);

				if (com.fenvolia.common.Util.isEmpty(value)) {
					TaskerInput taskerInput = (TaskerInput) method
							.getAnnotation(TaskerInput.class);
					if (taskerInput != null) {
						return context
								.getString(taskerInput.DefaultValue());
					}
				}
				com.fenvolia.common.Util.isNotEmpty(value);
				return value;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return null;
	}

	/**
	 * Removes every "get", not just a leading one, then lowercases: prefix "sms" with getSender
	 * gives "smssender", and getTarget gives "tar".
	 */
	private static String getVarNameFromMethod(String eventPrefix, Method method) {
		return eventPrefix + method.getName().replace("get", "").toLowerCase();
	}

	@Override
	public boolean equals(Object o) {
		return ((TaskerVariableClass) o).getName().equals(this.getName());
	}

	public String getHtmlLabel() {
		return htmlLabel;
	}

	public String getLabel() {
		return label;
	}

	public int getMaxApi() {
		return maxApi;
	}

	public Method getMethod() {
		return method;
	}

	public int getMinApi() {
		return minApi;
	}

	/**
	 * A multiple variable is reported as an array name, e.g. "regexgroups" becomes
	 * "regexgroups()".
	 */
	public String getName() {
		if (isMultiple())
			return name + "()";
		else
			return name;
	}

	public String getOriginalName() {
		return originalName;
	}

	public TaskerVariable getTaskerVariable() {
		return taskerVariable;
	}

	/**
	 * Only String, String[] and Integer results are turned into text; String[] uses
	 * Arrays.toString, so {"a","b"} becomes "[a, b]". A null result, any other type or a failed
	 * call all give null, and failures are logged.
	 */
	public String getValue(Object dynamicShitNetwork) {
		if (method != null) {
			try {
				Object value = method.invoke(dynamicShitNetwork);
				if (value != null) {
					if (String.class
							.isAssignableFrom(value.getClass()))
						return value.toString();
					else if (String[].class
							.isAssignableFrom(value.getClass()))
						return Arrays.toString((String[]) value);
					else if (Integer.class
							.isAssignableFrom(value.getClass()))
						return value.toString();
				}
			} catch (IllegalArgumentException e) {
				Log.e("TaskerVariableClass", e.getMessage(), e);
			} catch (IllegalAccessException e) {
				Log.e("TaskerVariableClass", e.getMessage(), e);
			} catch (InvocationTargetException e) {
				Log.e("TaskerVariableClass", e.getMessage(), e);
			}
		}

		return null;

	}

	/**
	 * Invocation failures give null without logging; a result that is not a String[] makes the
	 * cast throw ClassCastException, which is not caught.
	 */
	public String[] getValueArray(Object dynamicShitNetwork) {
		if (method != null) {
			try {

				Object value = method.invoke(dynamicShitNetwork);
				return (String[]) value;
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		return null;
	}

	/**
	 * Same pattern as getValueArray, for getters whose declared return type isCalendar accepts.
	 */
	public Calendar getValueCalendar(Object dynamicShitNetwork) {
		if (method != null) {
			try {

				Object value = method.invoke(dynamicShitNetwork);
				return (Calendar) value;
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		return null;
	}

	@Override
	public int hashCode() {
		return getName().hashCode();
	}

	/**
	 * Decided from the getter's declared return type, so it works without invoking anything; a
	 * variable with no method is never a calendar.
	 */
	public boolean isCalendar() {
		if (method != null) {
			Class<?> returnType = method.getReturnType();
			return Calendar.class.isAssignableFrom(returnType);
		}
		return false;
	}

	public boolean isJson() {
		return isJson;
	}

	public boolean isMultiple() {
		return multiple;
	}

	public void setHtmlLabel(String htmlLabel) {
		this.htmlLabel = htmlLabel;
	}

	public void setJson(boolean isJson) {
		this.isJson = isJson;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setMaxApi(int maxApi) {
		this.maxApi = maxApi;
	}

	public void setMethod(Method method) {
		this.method = method;
	}

	public void setMinApi(int minApi) {
		this.minApi = minApi;
	}

	/**
	 * Returns this so a new instance can be flagged in one expression.
	 */
	public TaskerVariableClass setMultiple(boolean multiple) {
		this.multiple = multiple;
		return this;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTaskerVariable(TaskerVariable taskerVariable) {
		this.taskerVariable = taskerVariable;
	}

	@Override
	public String toString() {
		// Three lines: the Tasker-style "%name", then the label, then the HTML label.
		return "%" + getName() + "\n" + getLabel() + "\n" + getHtmlLabel();
	}

	public static void addTaskerVariablesFromRegex(
			ArrayList<TaskerVariableClass> regexVariables, String name,
			boolean includeGroups) {
		// The group names come from parsing the pattern text itself.
		addTaskerVariablesFromRegex(regexVariables, name, includeGroups,
				com.fenvolia.common.Util.getRegexGroupNames(name));
	}

	/**
	 * With includeGroups each group becomes an array variable labelled "All", otherwise a single
	 * one labelled "First". Both cases then add "regexgroups()" and a "regexmatch" that takes the
	 * same suffix. For groups {"user"} and includeGroups true the list gains "user()",
	 * "regexgroups()" and "regexmatch()".
	 */
	public static void addTaskerVariablesFromRegex(
			ArrayList<TaskerVariableClass> regexVariables, String name,
			boolean includeGroups, String[] groups) {
		String extraParens = "";
		if (includeGroups) {
			extraParens = "()";
		}
		for (String s : groups) {
			TaskerVariableClass groupVariable;
			if (includeGroups) {
				groupVariable = new TaskerVariableClass(s + extraParens,
						"All \"" + s + "\"", "All matches for group \"" + s
								+ "\"");
			} else {
				groupVariable = new TaskerVariableClass(s, "First \"" + s
						+ "\"", "First match for group \"" + s
						+ "\"");
			}
			regexVariables.add(groupVariable);
		}
		regexVariables.add(new TaskerVariableClass("regexgroups", "Regex Groups")
				.setMultiple(true));
		regexVariables.add(new TaskerVariableClass("regexmatch" + extraParens,
				"Regex Match"));
	}

}
