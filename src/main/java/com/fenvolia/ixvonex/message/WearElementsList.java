/*
 * A message object of type "elementlist" that bundles other message objects as JSON strings, each
 * paired with a type string. Elements come either from serializing a screen, which records its
 * runtime class name, or from raw json and type pairs. The list is created on first use.
 */
package com.fenvolia.ixvonex.message;

import java.util.ArrayList;

public class WearElementsList extends MessageContainerObject {
    @Override
    public String getObjectType() {
        return "elementlist";
    }

    @Override
    public String getNiceName() {
        return "Wear Screens List";
    }

    public void addElement(MessageContainerObject screen) {
        // Records the fully qualified runtime class name; for example, a VoiceResults screen is
        // stored with type "com.fenvolia.ixvonex.message.VoiceResults".
        getElements().add(new Element(screen.toJson(), screen.getClass().getName()));
    }

    public class Element  {
        private Element(String json, String type) {
            this.json = json;
            this.type = type;
        }

        public String json;
        public String type;
    }

    ArrayList<Element> elements;

    /**
     * Creates the list on demand, so callers never get null, even after setScreens(null).
     */
    public ArrayList<Element> getElements() {
        if (elements == null) {
            elements = new ArrayList<>();
        }
        return elements;
    }

    public void addElement(String json, String type) {
        getElements().add(new Element(json, type));
    }

    public void setScreens(ArrayList<Element> screens) {
        this.elements = screens;
    }
}
