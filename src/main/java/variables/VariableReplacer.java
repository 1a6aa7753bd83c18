/*
 * Base of the tag replacers. Each instance owns one literal tag, and replaceIn swaps every
 * occurrence of that tag in an action for getValue's result.
 */
package variables;

import android.content.Context;

public abstract class VariableReplacer {
    private String tag;

    protected VariableReplacer(String toReplace) {
        this.tag = toReplace;
    }

    public abstract String getValue(Context context);

    public String getTag() {
        return this.tag;
    }

    /**
     * Defaults to false. A subclass returns true when its lookup may block.
     */
    public boolean isSlow() {
        return false;
    }

    public String replaceIn(Context context, String action) {
        String tag = getTag();
        // A null context or action, or an action without the tag, returns the action as it is
        // without calling getValue.
        if (context == null || action == null || !matchesTag(action)) return action;
        String value = getValue(context);
        // A null value leaves the action unchanged rather than inserting "null".
        if (value == null) return action;
        return action.replace(tag, value);
    }

    public boolean matchesTag(String action) {
        return action.contains(getTag());
    }
}
