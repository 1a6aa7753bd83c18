/*
 * Base for tags that become the literal text "on" or "off" from the subclass's isOn check.
 * getValue never returns null, so replaceIn replaces the tag whenever the context is non-null.
 */
package variables;

import android.content.Context;

public abstract class OnOffVariable extends VariableReplacer {

    protected OnOffVariable(String toReplace) {
        super(toReplace);
    }

    @Override
    public String getValue(Context context) {
        return isOn() ? "on" : "off";
    }

    protected abstract boolean isOn();
}
