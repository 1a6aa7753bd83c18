package com.fenvolia.common;

import T6.i_2;
import T6.j_2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import f7.l_2;

import g7.h_2;

/**
 * Owns one background HandlerThread that is created on first use. The holder, thread, Handler and
 * dispatcher are each built lazily, so constructing this object starts no thread.
 */
public class HandlerThreadHolder {

    private final String threadName;
    private final l_2 listener;
    private final SynchronizedLazy holder;
    private final i_2 dispatcher;
    private boolean started;

    public HandlerThreadHolder(String name, l_2 listener) {
        threadName = name;
        this.listener = listener;
        holder = LazyHandlers.createLazy(() -> {
            return createHolder(this);
        });
        dispatcher = j_2.a(() -> {
            return createDispatcher(this);
        });
    }

    /**
     * Mask bit 2 means no listener was supplied. The listener is then null, so the Handler is
     * created without a handleMessage override.
     */
    public HandlerThreadHolder(String str, l_2 listener, int mask, h_2 marker) {
        this(str, (mask & 2) != 0 ? null : listener);
    }

    /**
     * The thread name is prefixed, so the name "Sensors" gives "handlerSensors".
     */
    private final String handlerName() {
        return "handler" + threadName;
    }

    public final Handler getHandler() {
        started = true;
        return ((ThreadHolder) holder.getValue()).getHandler();
    }

    public final Looper getLooper2() {
        Looper looper = getHandler().getLooper();
        return looper;
    }

    /**
     * The first call builds the dispatcher from the Looper, which starts the thread if nothing has
     * started it yet.
     */
    public final w6.k_2 getDispatcher() {
        Object value = dispatcher.getValue();
        return (w6.k_2) value;
    }

    private static final class ThreadHolder {

        private final String name;
        private final l_2 listener;
        private final i_2 thread;
        private final i_2 handler;

        public ThreadHolder(String name, l_2 listener) {
            this.name = name;
            this.listener = listener;
            thread = j_2.a(() -> startThread(this));
            handler = j_2.a(() -> createHandler(this));
        }

        private static final HandlerThread startThread(ThreadHolder threadHolder) {
            // The value 10 is passed as the Android Process thread priority, not the Java Thread
            // priority.
            HandlerThread handlerThread = new HandlerThread(threadHolder.name, 10);
            handlerThread.start();
            return handlerThread;
        }

        private static final Handler createHandler(ThreadHolder threadHolder) {
            final l_2 listener = threadHolder.listener;
            // A Handler needs a Looper, so getThread() starts the thread before the Handler
            // exists. With a listener, each message's obj is passed to it on this thread.
            return listener == null ? new Handler(threadHolder.getThread().getLooper()) : new Handler(threadHolder.getThread().getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    listener.e(msg.obj);
                }
            };
        }

        public final Handler getHandler() {
            return (Handler) handler.getValue();
        }

        public final HandlerThread getThread() {
            return (HandlerThread) thread.getValue();
        }
    }

    private static final ThreadHolder createHolder(HandlerThreadHolder handlerThreadHolder) {
        return new ThreadHolder(handlerThreadHolder.handlerName(), handlerThreadHolder.listener);
    }

    private static final w6.k_2 createDispatcher(HandlerThreadHolder handlerThreadHolder) {
        return y6.a_2.a(handlerThreadHolder.getLooper2());
    }
}
