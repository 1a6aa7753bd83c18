package helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.fenvolia.ixvonex.activity.TaskerIntentCallback;
import com.fenvolia.ixvonex.intent.IntentSendMessageBase;
import com.fenvolia.ixvonex.message.MessageContainerObject;
import com.fenvolia.ixvonex.screen.IxvoNexMessageContainerObjectMetaData;
import com.fenvolia.common.Util;

import java.util.ArrayList;

import functions.Func;

/**
 * Offers the kinds of objects whose metadata the filter accepts; the one picked opens in its own
 * edit screen, whose result comes back to the activity under the request code given.
 */
public abstract class ScreenPicker {
    /**
     * Called with the picked kind's action just before its edit screen opens.
     */
    public abstract void onIntentPicked(TaskerIntentCallback callback, Intent details);

    public void pick(final Activity activity, final TaskerIntentCallback callback, final int requestCode, String noun, Func<IxvoNexMessageContainerObjectMetaData, Boolean> filter) {
        final ArrayList<Class<? extends MessageContainerObject>> kinds = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (Class<? extends MessageContainerObject> kind : MessageContainerObject.getMessageObjectTypes()) {
            IxvoNexMessageContainerObjectMetaData metaData = kind.getAnnotation(IxvoNexMessageContainerObjectMetaData.class);
            if (metaData == null || !filter.call(metaData)) continue;
            kinds.add(kind);
            names.add(metaData.Name());
        }
        new AlertDialog.Builder(activity).setTitle("Add " + noun)
                .setItems(names.toArray(new String[0]), (dialog, which) -> {
                    try {
                        // the phone's twin of the kind builds its action
                        MessageContainerObject object = (MessageContainerObject) Class.forName(kinds.get(which).getName() + "Device").newInstance();
                        IntentSendMessageBase intent = AppHelper.createIntent(activity, object);
                        onIntentPicked(callback, intent);
                        activity.startActivityForResult(intent, requestCode);
                    } catch (Exception e) {
                        Util.handleException(activity, e);
                    }
                }).show();
    }
}
