package com.fenvolia.common8;

import java.util.HashMap;

/**
 * Something that hands Tasker variables, named with the given prefix.
 */
public interface VariableSource {
    void addVariables(HashMap<String, String> values, String prefix);
}
