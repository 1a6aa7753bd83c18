package factory;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.common.tasker.IntentTaskerConditionPlugin;
import com.fenvolia.common.tasker.IntentTaskerConditionPluginFactory;

/**
 * The condition and event plug-ins of QUERY_CONDITION intents (see IntentFactory).
 */
public class IntentFactoryQuery extends IntentTaskerConditionPluginFactory {
    public IntentFactoryQuery(Context context) {
        super(context);
    }

    @Override
    public IntentTaskerConditionPlugin get(Intent intent) {
        return IntentFactory.create(context, intent);
    }
}
