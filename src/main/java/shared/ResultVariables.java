package shared;

import android.content.Context;

import com.fenvolia.common.tasker.IntentTaskerPlugin;
import com.fenvolia.common8.VariableSource;

import java.util.HashMap;

/**
 * The variables an action's result gives Tasker: the fields of the result object, named with
 * the prefix (e.g. prefix "aw" and field text give %awtext).
 */
public class ResultVariables implements VariableSource {
    protected final Context context;
    protected final Object result;

    public ResultVariables(Context context, Object result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public void addVariables(HashMap<String, String> values, String prefix) {
        if (result != null) values.putAll(IntentTaskerPlugin.getLocalVarAndValues(context, prefix, result));
    }
}
