/*
 * Builds intents from message definitions on the device side; the display, lifecycle and execution
 * callbacks do nothing here. Each subclass names an intent class through getIntentType, and
 * getIntent instantiates that class, fills it from the wrapped definition and targets it at the
 * activity the intent reports.
 */
package com.fenvolia.ixvonex.screen;

import android.content.ComponentName;
import android.content.Context;

import com.fenvolia.ixvonex.intent.IntentSendMessageBase;
import com.fenvolia.ixvonex.message.MessageContainerObject;
import com.fenvolia.ixvonex.message.ScreenHandler;

import com.google.android.gms.wearable.DataMap;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public abstract class MessageContainerObjectHandlerDevice<TDefinition extends MessageContainerObject>  extends ScreenHandler {
    public MessageContainerObjectHandlerDevice(MessageContainerObject containerObject) {
        super(containerObject);
    }



    @Override
    public void hide() {
    }

    @Override
    public void delete() {

    }

    @Override
    public void show() {

    }

    @Override
    public void execute(Context context, MessageContainerObject containerObject, DataMap executionExtras, boolean inBackground) {
    }

    @Override
    public void onCreated(Context context, MessageContainerObject containerObject, DataMap assets) {
    }

    public abstract Class<? extends IntentSendMessageBase<TDefinition>> getIntentType();

    @SuppressWarnings("unchecked")
    public IntentSendMessageBase<TDefinition> getIntent(Context context) throws NoSuchMethodException, InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // The intent class needs a public constructor taking a Context; if it has none,
        // NoSuchMethodException reaches the caller.
        Constructor<? extends IntentSendMessageBase<TDefinition>> definitionConstructor = getIntentType().getConstructor(Context.class);
        IntentSendMessageBase<TDefinition> intent = definitionConstructor.newInstance(context);
        // The cast is unchecked, so the wrapped container object is assumed to be the definition
        // type this intent expects.
        intent.fillFromObject((TDefinition) getContainerObject());
        // Makes the intent explicit, aimed at whatever activity class the intent itself returns
        // from getConfigActivityClass.
        intent.setComponent(new ComponentName(context, intent.getConfigActivityClass()));
        return intent;
    }


}
