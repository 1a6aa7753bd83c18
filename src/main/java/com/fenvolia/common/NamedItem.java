/*
 * Mutable name and label pair whose string form is the name.
 */
package com.fenvolia.common;

import android.net.Uri;

public class NamedItem {

    private String name;
    private String label;

    public String getEncodedName() {
        // Uri.encode percent-escapes characters outside the unreserved set, so "a b" becomes
        // "a%20b".
        return Uri.encode(getName()).toString();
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

    public String toString() {
        return getName();
    }
}
