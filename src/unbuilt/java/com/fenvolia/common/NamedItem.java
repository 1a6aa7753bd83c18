package com.fenvolia.common;

import H5.b_2;

public class NamedItem {

    private String name;
    private String label;

    public String getEncodedName() {
        return b_2.j(getName()).toString();
    }

    public String getLabel() {
        return this.label;
    }

    public String getName() {
        return this.name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the name, which is null until setName() is called.
     */
    public String toString() {
        return getName();
    }
}
