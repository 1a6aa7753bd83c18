package factory;

import android.content.Context;

import com.fenvolia.common.tasker.IntentTaskerActionPlugin;

/**
 * The action plug-ins of FIRE_SETTING intents (see IntentFactory).
 */
public class IntentFactoryFire extends IntentFactory<IntentTaskerActionPlugin> {
    public IntentFactoryFire(Context context) {
        super(context);
    }
}
