package factory;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.common.tasker.IntentTaskerPlugin;
import com.fenvolia.common.tasker.IntentTaskerPluginFactory;

/**
 * Builds the plug-in an intent from the host is for: the class named by the pluginTypeId its
 * bundle holds, made with its (Context, Intent) constructor. Null when the bundle names no class,
 * or one that isn't such a plug-in.
 */
public class IntentFactory<TIntent extends IntentTaskerPlugin> extends IntentTaskerPluginFactory<TIntent> {
    public IntentFactory(Context context) {
        super(context);
    }

    public static <T extends IntentTaskerPlugin> T create(Context context, Intent intent) {
        String type = IntentTaskerPlugin.getTaskerIntentType(context, intent);
        if (type == null) return null;
        try {
            Class<?> pluginClass = Class.forName(type);
            if (!IntentTaskerPlugin.class.isAssignableFrom(pluginClass)) return null;
            return (T) pluginClass.getConstructor(Context.class, Intent.class).newInstance(context, intent);
        } catch (ReflectiveOperationException | ClassCastException e) {
            com.fenvolia.common.Util.logException(e);
            return null;
        }
    }

    @Override
    public TIntent get(Intent intent) {
        return create(context, intent);
    }

    @Override
    public TIntent getFromRegularIntent(Intent intent) {
        return create(context, intent);
    }
}
