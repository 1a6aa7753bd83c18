/*
 * A string list that a subclass's separator both splits from and joins into text. toString adds
 * the separator after every element, so "a,b" parses to two items and prints back as "a,b,", which
 * split reads back as the same two items.
 */
package com.fenvolia.common.entities;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public abstract class StringList extends ArrayList<String> {

	private static final long serialVersionUID = -1088615661447726635L;
	
	public StringList(){
		
	}
	
	public StringList(String commaSeperatedValues){
		// Without this check, an empty string would split into one empty element.
		if (commaSeperatedValues.isEmpty()) {
			return;
		}
		for (String stringValue: commaSeperatedValues.split(getSeperator())){
    		this.add(stringValue);
    	}
	}
	
	protected abstract String getSeperator();

	@Override
	public String toString() {
		StringBuilder toString = new StringBuilder();
		for (String string : this) {
			toString.append(string);
			toString.append(getSeperator());
		}
		return toString.toString();
	}
}
