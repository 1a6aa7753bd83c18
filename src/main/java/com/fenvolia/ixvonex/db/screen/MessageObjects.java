/*
 * Runs the show, hide and delete steps linked to a command over stored message objects, on a
 * background thread. startWithCommand asks MessageObjectDatabase for three sets: objects the
 * command opens, objects it hides and objects it deletes. Each set goes to runForCommand with the
 * matching MessageContainerObject method, and runForCommand forwards to doForCommand. doForCommand
 * unwraps each record, applies the callback, logs the object's class and pauses before the next
 * record. The three passes run in order on one thread, so every show finishes before any hide, and
 * every hide before any delete.
 */
package com.fenvolia.ixvonex.db.screen;

import callbacks.ValueCallback;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import app.messageobject.MessageObjectDatabase;
import app.messageobject.MessageObjectRecord;

import com.fenvolia.ixvonex.message.MessageContainerObject;

import java.util.ArrayList;
import java.util.List;

@Keep
public class MessageObjects extends ArrayList<MessageObjectRecord> {

    public MessageObjects(List<MessageObjectRecord> screens) {
        super();
        addAll(screens);
    }

    public MessageObjects() {
        super();
    }

    /**
     * Sleeps 250 ms after each object, so four objects hold the thread for about one second. An
     * interrupt is printed and the loop goes on.
     */
    private static void doForCommand(Context context, MessageObjects objects, ValueCallback<MessageContainerObject> callback) {
        for (MessageObjectRecord messageScreenRecord : objects) {
            MessageContainerObject messageScreen = messageScreenRecord.getObject();
            callback.run(messageScreen);
            Log.v("COMMANDPROCESSING", "Doing for message object " + messageScreen.getClass().getName());
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    static void runForCommand(Context context, MessageObjects objects, ValueCallback<MessageContainerObject> callback) {
        doForCommand(context, objects, callback);
    }

    /**
     * Returns at once, because the queries and the per-object pauses run on a new thread and not
     * on the caller's thread.
     */
    public static void startWithCommand(Context applicationContext, final String command) {
        Thread thread = new Thread(){
            @Override
            public void run() {
                runForCommand(applicationContext, MessageObjectDatabase.getInstance(applicationContext).findByCommand(command), MessageContainerObject::show);
                runForCommand(applicationContext, MessageObjectDatabase.getInstance(applicationContext).findByCommandToHide(command), MessageContainerObject::hide);
                runForCommand(applicationContext, MessageObjectDatabase.getInstance(applicationContext).findByCommandToDelete(command), MessageContainerObject::delete);
            }
        };
        thread.start();
    }

    private static final long serialVersionUID = 6486065849420620924L;
}
