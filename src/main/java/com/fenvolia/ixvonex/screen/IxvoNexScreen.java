/*
 * Pairs a screen instance with its definition; fromDefinition finds the screen class by naming
 * convention and creates it by reflection. The definition is set after construction, so a screen
 * constructor cannot read it.
 */
package com.fenvolia.ixvonex.screen;

import java.lang.reflect.InvocationTargetException;

public abstract class IxvoNexScreen<TDefinition extends IxvoNexScreenDefinition> {
	private TDefinition screenDefinition;

	public TDefinition getScreenDefinition() {
		return screenDefinition;
	}


	public void setScreenDefinition(TDefinition screenDefinition) {
		this.screenDefinition = screenDefinition;
	}

	public static IxvoNexScreen fromDefinition(
			IxvoNexScreenDefinition definition) throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
		// replace removes every "Definition", e.g. ...screen.IxvoNexScreenDefinitionButtons
		// becomes ...screen.IxvoNexScreenButtons.
		String definitionName = definition.getClass().getName();
		// The screen class is named like its definition class without "Definition"
		Class<?> screenClass = Class.forName(definitionName.replace("Definition", ""));
		// Requires a public no-argument constructor, otherwise getConstructor throws
		// NoSuchMethodException. A class that is not an IxvoNexScreen fails the cast with
		// ClassCastException.
		IxvoNexScreen screen =  (IxvoNexScreen) screenClass.getConstructor().newInstance();
		screen.setScreenDefinition(definition);
		return screen;
	}
}
