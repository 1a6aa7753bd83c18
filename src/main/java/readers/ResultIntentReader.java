package readers;

import android.content.Context;

import com.fenvolia.common.tasker.IntentTaskerPlugin;

import factory.IntentFactory;

/**
 * Reads the action an edit screen gave back: its result intent's bundle names the action's class.
 */
public class ResultIntentReader extends IntentFactory<IntentTaskerPlugin> {
    public ResultIntentReader(Context context) {
        super(context);
    }
}
