/*
 * Waits for a sensor reading as a callback task. On start, the listener gets the SensorManager,
 * finds the default sensor of the requested type and registers on a dedicated HandlerThread.
 * Events arrive on that thread and are wrapped in SensorReading. An optional callback filters them
 * before one is set as the task's result. The later hooks unregister the listener and then quit
 * the thread's looper. SensorOperationArgs carries the context, sensor type, manager, callback and
 * executor that these steps share.
 */
package com.fenvolia.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;

import callbacks.AppFilter;

import java.util.concurrent.ExecutorService;

/**
 * Wraps a SensorListenerOperation so that callers can wait for its reading.
 */
public class SensorOperation extends CallbackFutureTask {

    public SensorOperation(SensorListenerOperation taskToObserve) {
        super(taskToObserve);
    }

    @Override
    public SensorReading getNoExceptions() {
        // Narrows the inherited result to the SensorReading set by the listener, or null.
        return (SensorReading) super.getNoExceptions();
    }

    public static class SensorReading {
        public float[] values;
        public int accuracy;
        /**
         * Keeps a copy of the event's values array and its accuracy.
         */
        public SensorReading(SensorEvent event) {
            // The copy keeps the numbers stable even if the framework reuses the event's array for
            // later events.
            this.values=event.values.clone();
            this.accuracy=event.accuracy;
        }
    }
    /**
     * Shared state for one sensor wait. The manager is filled in lazily by registerSensor.
     */
    public static class SensorOperationArgs extends TaskArgs {
        private Context context;
        private int sensorType;
        /**
         * Only read in this class, so it stays 0, which registerListener takes as
         * SENSOR_DELAY_FASTEST.
         */
        private int delay;
        private SensorManager sensorManager;
        private AppFilter callback;
        private ExecutorService executor;

        public SensorOperationArgs(Context context, int sensorType) {
            this.context = context;
            this.sensorType = sensorType;
        }

        /**
         * Static package-level accessors let the listener reach the private fields without
         * instance getters.
         */
        static Context getContext(SensorOperationArgs arg) {
            return arg.context;
        }
        static int getSensorType(SensorOperationArgs arg) {
            return arg.sensorType;
        }
        static int getDelay(SensorOperationArgs arg) {
            return arg.delay;
        }
        static SensorManager getSensorManager(SensorOperationArgs arg) {
            return arg.sensorManager;
        }
        static void setSensorManager(SensorOperationArgs arg, SensorManager value) {
            arg.sensorManager = value;
        }
        static AppFilter getCallback(SensorOperationArgs arg) {
            return arg.callback;
        }

        /**
         * Returns this, so the callback can be chained onto the constructor.
         */
        public SensorOperationArgs withCallback(AppFilter callback) {
            this.callback = callback;
            return this;
        }

        @Override
        public ExecutorService getExecutorService() {
            return executor;
        }

        @Override
        public void setExecutorService(ExecutorService value) {
            executor = value;
        }
    }

    /**
     * Receives sensor events on its own thread and turns the first accepted event into the task
     * result.
     */
    public static class SensorListenerOperation extends CallbackTask implements SensorEventListener {

        private Sensor sensor;
        private Handler handler;
        private HandlerThread handlerThread;
        /**
         * Guards unregistering and thread shutdown, so nothing is undone when registration never
         * happened.
         */
        boolean registered = false;

        public SensorListenerOperation(SensorOperationArgs args) {
            super(args);
        }

        private void dispatchEvent(SensorEvent event, SensorOperationArgs args) {
            deliverResult(args, new SensorReading(event));
        }

        protected void unregisterSensor(SensorOperationArgs arguments) {
            if (registered)
                if (SensorOperationArgs.getSensorManager(arguments) != null)
                    SensorOperationArgs.getSensorManager(arguments).unregisterListener(this);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Runs on the handler thread created in registerSensor, not on the main thread.
            SensorOperationArgs arguments = (SensorOperationArgs) getArgs();
            dispatchEvent(event, arguments);
        }

        protected void stopHandlerThread(SensorOperationArgs arguments) {
            if (registered) {
                if ((handlerThread != null) && handlerThread.isAlive()) {
                    if (handlerThread.getLooper() != null) {
                        // quitSafely lets messages already due be handled before the looper stops.
                        handlerThread.getLooper().quitSafely();
                    }
                }
            }
        }

        /**
         * Returns false, without starting a thread, when the device has no default sensor of the
         * requested type.
         */
        protected boolean registerSensor(SensorOperationArgs arguments) {
            // The manager is fetched only once and stored on the args, so a later unregister uses
            // the same instance.
            if (SensorOperationArgs.getSensorManager(arguments) == null)
                SensorOperationArgs.setSensorManager(arguments, (SensorManager)SensorOperationArgs.getContext(arguments).
                        getSystemService(Context.SENSOR_SERVICE));
            sensor = SensorOperationArgs.getSensorManager(arguments).getDefaultSensor(SensorOperationArgs.getSensorType(arguments));


            if (sensor != null) {
                registered = true;

                // The thread must be started before getLooper, or no looper would exist for the
                // handler.
                handlerThread = new HandlerThread("Sensor: " + sensor.getName());
                //Starts the thread
                handlerThread.start();

                // Initializes the handler for this thread.
                handler = new Handler(handlerThread.getLooper());

                // Passing the handler makes events arrive on the new thread.
                SensorOperationArgs.getSensorManager(arguments).registerListener(this, sensor,
                        SensorOperationArgs.getDelay(arguments), handler);
            }
            return registered;
        }

        /**
         * Unregisters once waiting is over; the thread is stopped separately in doOnEnd.
         */
        @Override
        protected void doAfterWait(TaskArgs args) {
            unregisterSensor((SensorOperationArgs) args);
        }

        @Override
        protected void doOnEnd(TaskArgs args) {
            stopHandlerThread((SensorOperationArgs) args);
        }

        /**
         * Start fails when no sensor was found, since registerSensor then returns false.
         */
        @Override
        protected boolean doOnStart(TaskArgs args) {
            return registerSensor((SensorOperationArgs) args);
        }

        /**
         * Sets the reading as the result unless the callback rejects it. A rejected reading sets
         * nothing, so a later event can supply the result.
         */
        public void deliverResult(SensorOperationArgs args, SensorReading result) {
            try {
                // A callback that returns null also ends in setResult(null), because the unboxing
                // throws inside the try.
                if (SensorOperationArgs.getCallback(args) != null && !(Boolean) SensorOperationArgs.getCallback(args).call(result)) return;
                setResult(result);
            } catch (Exception e) {
                // Any failure in the callback still ends the wait, with a null result.
                setResult(null);
            }
        }
    }
}
